/*
 * Pages a ViewPager through a list of picture urls, inflating one image layout per position and
 * binding its url with a default placeholder.
 */
package com.evterio.news.page.piccollection;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

import java.util.ArrayList;

/**
 * One zoomable picture a page. Each page is tagged with its position, so the current one can be
 * found with findViewWithTag.
 */
public class PicturesCollectionPagerAdapter extends PagerAdapter {

    private ArrayList<String> imgUrls;

    public void setImgUrls(ArrayList<String> imgUrls) {
        // Only stores the list; the pager is not notified here, so callers must notify or set it
        // before attaching.
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        return imgUrls == null ? 0 : imgUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_pictures_collection, container, false);
        ImageBinder.bind((ImageView) page.findViewById(R.id.image), imgUrls.get(position), R.drawable.default_img);
        // The tag is the Integer position, so findViewWithTag needs an Integer of the same value
        // to match.
        page.setTag(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view instantiateItem returned, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
