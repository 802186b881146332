package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for NineGridView's adapter (com.lzy.ninegrid.NineGridViewAdapter): the images of one
 * grid, and what a tap on one of them does (here nothing; subclasses decide).
 */
public class NineGridViewAdapter {

    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
