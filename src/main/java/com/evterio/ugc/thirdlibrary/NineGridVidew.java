/*
 * A single static instance whose init() sets NineGridView's global image loader. After that, every
 * grid loads its urls through ImageBinder, with default_img as the placeholder.
 */
package com.evterio.ugc.thirdlibrary;

import android.content.Context;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.ugc.R;
import com.lzy.ninegrid.NineGridView;

/**
 * Sets up the NineGridView picture grids of the app: their pictures load through ImageBinder.
 */
public class NineGridVidew {

    private static final NineGridVidew instance = new NineGridVidew();

    private NineGridVidew() {
    }

    public static NineGridVidew getInstance() {
        return instance;
    }

    /**
     * Each call replaces the loader, so calling it again has the same effect as calling it once.
     */
    public void init() {
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                ImageBinder.bind(imageView, url, R.drawable.default_img);
            }
        });
    }
}
