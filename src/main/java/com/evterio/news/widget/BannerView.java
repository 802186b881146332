/*
 * A banner that shows one center-cropped picture per url in a ViewPager and reports page selection
 * and taps by position to a BannerListener. setBannerData replaces the urls, resets the page count
 * that the adapter reads, rebuilds all pages and jumps to the first. Subclasses use the protected
 * caption and counter views, together with size, to show where the user is.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;

/**
 * Swipeable picture banner with a caption (bannerDesc) and a page counter (indecatorText) that
 * subclasses fill in BannerListener.currentSelect.
 */
public class BannerView extends FrameLayout {

    protected TextView bannerDesc;
    protected TextView indecatorText;
    /**
     * Page count shared by getCount and subclasses; always the length of the last urls array.
     */
    protected int size;
    private ViewPager bannerPager;
    /**
     * Starts empty, so the adapter has zero pages before any data arrives.
     */
    private String[] urls = new String[0];
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.news_widget_banner_layout, this);
        bannerPager = findViewById(R.id.bannerPager);
        bannerDesc = findViewById(R.id.bannerDesc);
        indecatorText = findViewById(R.id.indecatorText);
        // adapter is a field initializer, so it already exists when the constructor body reaches
        // this line.
        bannerPager.setAdapter(adapter);
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.currentSelect(position);
                }
            }
        });
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * One page per picture url, starting at the first.
     */
    public void setBannerData(String[] urls) {
        this.urls = urls;
        size = urls.length;
        adapter.notifyDataSetChanged();
        // Always jumps without animation, so a new data set starts on its first page.
        bannerPager.setCurrentItem(0, false);
        // Called directly because the pager fires no selection when it is already on page 0; an
        // empty array skips it.
        if (size > 0 && listener != null) {
            listener.currentSelect(0);
        }
    }

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageBinder.bind(imageView, urls[position], R.drawable.default_img);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position captured when the page was built is the one reported on
                        // tap.
                        listener.itemOnClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so pictures
            // from new urls replace the old ones.
            return POSITION_NONE;
        }
    };

    public interface BannerListener {
        void itemOnClick(int currentPosition);

        void currentSelect(int currentPosition);
    }
}
