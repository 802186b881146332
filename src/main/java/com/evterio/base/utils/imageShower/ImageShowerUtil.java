/*
 * Opens a full-screen black dialog holding a ViewPager with one image per URL, starting at the
 * given index. The adapter builds each page as an ImageView when needed, loads it through
 * ImageBinder with a default placeholder, and removes it when the pager drops it. Tapping any
 * image dismisses the dialog.
 */
package com.evterio.base.utils.imageShower;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.R;
import com.evterio.base.ui.image.ImageBinder;

import java.util.ArrayList;

/**
 * Shows images full screen, one per page; a tap closes the viewer.
 */
public class ImageShowerUtil {

    private final Activity activity;

    public ImageShowerUtil(Activity activity) {
        this.activity = activity;
    }

    public void show(final ArrayList<String> urls, int index) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read from the list each time, and ViewPager throws if it changes
                // without notification, so the list must stay the same while the viewer is open.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageBinder.bindGifFromNet(imageView, urls.get(position), R.drawable.default_img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter is in place; ViewPager clamps an index past the end to the last
        // page.
        pager.setCurrentItem(index);
        dialog.setContentView(pager);
        dialog.show();
    }
}
