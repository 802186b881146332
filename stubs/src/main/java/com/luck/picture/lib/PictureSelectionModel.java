package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for PictureSelector's request (com.luck.picture.lib.PictureSelectionModel): opens the
 * system's picker (ACTION_GET_CONTENT) for the chosen kind, one item or several.
 */
public class PictureSelectionModel {

    private static final int SINGLE = 1;

    private final Activity activity;
    private final String mimeType;
    private int selectionMode = SINGLE;

    PictureSelectionModel(Activity activity, String mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /**
     * The size of the picker's thumbnails: the system picker draws its own.
     */
    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode != SINGLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
