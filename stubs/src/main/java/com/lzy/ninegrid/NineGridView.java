package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for NineGridView (com.lzy.ninegrid.NineGridView): up to nine thumbnails in rows of
 * three (two for four images, one larger for a single image), drawn by the app-wide image loader;
 * a tap goes to the adapter.
 */
public class NineGridView extends ViewGroup {

    /**
     * Loads one url into one image view; set once for the whole app.
     */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    private static final int MAX_COUNT = 9;
    private static ImageLoader imageLoader;

    private final int gap;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 3dp and attrs are not read, whereas NineGridView takes spacing,
        // single-image size and the maximum count from its XML attributes.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Images past nine are dropped with no mark, whereas NineGridView shows the remaining
        // count on the last cell.
        int count = infos == null ? 0 : Math.min(infos.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 4 ? 2 : Math.min(count, 3);
    }

    private int cellSize(int width) {
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3;
        // A single image is a square of two cells plus a gap, whereas NineGridView sizes it from
        // its single-image size and ratio attributes.
        return getChildCount() == 1 ? 2 * cell + gap : cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int rows = (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
