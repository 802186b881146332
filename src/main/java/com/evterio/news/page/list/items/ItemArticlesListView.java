/*
 * Renders one news article row in a list, choosing between a title-with-right-image layout and a
 * three-picture layout, and opens the article when the row is tapped. setData keeps only the
 * article's images whose itype is "1" and picks the layout by how many remain. It then fills the
 * title, author, time and pictures, and colors the title gray when ScanUtils already records the
 * docid as read. onClick reads the data field that setData stores, so setData must run before the
 * row is tapped. A tap records the docid as read, and later setData calls pick that up.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticlesListInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemArticlesListView extends FrameLayout implements View.OnClickListener {

    /**
     * Stored by setData and read by onClick; it stays null until the first setData call.
     */
    private ArticlesListInfo data; // 单篇文章的数据

    /*left text*/
    private LinearLayout leftTextRightPicLayout;
    /**
     * Title of the single-image layout; onClick recolors this view, not title1.
     */
    private TextView title;
    private TextView viewCount;
    private TextView creator; // 作者
    private TextView time; // 发布时间
    private ImageView icon_pic; // 右侧图片
    private ImageView coners; // 右侧图片的四角
    private ImageView icon_video; // 右侧带视频图片时候的图标
    private FrameLayout imageLayout;

    /*some pics */
    private TextView title1;
    /**
     * Container of the three-picture layout; setData shows exactly one of it and
     * leftTextRightPicLayout.
     */
    private LinearLayout somePicsLayout;
    private LinearLayout imageLayout1;
    private TextView viewCount1;
    private TextView from;
    private TextView time1;
    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;


    public ItemArticlesListView(Context context) {
        this(context, null);
    }

    public ItemArticlesListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Full parent width and wrap-content height, so the row grows to fit whichever layout is
        // visible.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflates the row layout into this FrameLayout, so every findViewById below searches that
        // inflated content.
        View.inflate(context, R.layout.fehome_commonlist_item_articleslistview, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        leftTextRightPicLayout = findViewById(R.id.leftTextRightPicLayout);
        somePicsLayout = findViewById(R.id.somePicsLayout);

        title = findViewById(R.id.title);
        viewCount = findViewById(R.id.viewCount);
        creator = findViewById(R.id.creator);
        time = findViewById(R.id.time);
        icon_pic = findViewById(R.id.icon_pic);
        coners = findViewById(R.id.coners);
        icon_video = findViewById(R.id.icon_video);
        imageLayout = findViewById(R.id.imageLayout);


        title1 = findViewById(R.id.title1);
        imageLayout1 = findViewById(R.id.imageLayout1);
        viewCount1 = findViewById(R.id.viewCount1);
        from = findViewById(R.id.from);
        time1 = findViewById(R.id.time1);
        pic1 = findViewById(R.id.pic1);
        pic2 = findViewById(R.id.pic2);
        pic3 = findViewById(R.id.pic3);
        // The whole row is its own click target, which routes every tap to onClick.
        setOnClickListener(this);
    }

    /**
     * Returns a new list, never null, holding only the entries whose itype equals "1", in their
     * original order; a null or empty input gives an empty list. For example, itypes ["0", "1",
     * "1"] yield the second and third entries.
     */
    private List<ArticlesListInfo.ImagesBean> pickThumbnail(List<ArticlesListInfo.ImagesBean> images) {
        List<ArticlesListInfo.ImagesBean> filterImages = new ArrayList<>();
        if (images != null && images.size() > 0) {//筛选出缩略图
            for (ArticlesListInfo.ImagesBean imagesBean : images) {
                if ("1".equals(imagesBean.getItype())) {
                    filterImages.add(imagesBean);
                }
            }
        }
        return filterImages;
    }

    /**
     * pos is the adapter position and is stored as a tag on icon_pic to detect recycling. Fewer
     * than 3 filtered images selects the single-image layout using the first one. With 3 or more,
     * the three-picture layout binds the first three.
     */
    public void setData(ArticlesListInfo data, int pos) {
        this.data = data;
        List<ArticlesListInfo.ImagesBean> images = pickThumbnail(data.getImages());
        if (images != null) {
            // Example: 2 filtered images gives the single-image layout with images.get(0); 0
            // filtered images gives the same layout with the picture area hidden.
            if (images.size() < 3) {
                leftTextRightPicLayout.setVisibility(VISIBLE);
                somePicsLayout.setVisibility(GONE);
                if (data != null) {
                    // The tag holds the position this view last showed. When the view is reused
                    // for another position, the old picture is cleared so it does not linger while
                    // the new one loads.
                    Object obj = icon_pic.getTag(R.id.news_image_tag);
                    if (null != obj && (Integer) obj != pos) {
                        ImageBinder.clear(icon_pic);
                    }
                    title.setText(data.getTitle());
                    // The font size comes from a global setting on each bind, so a changed setting
                    // applies when rows are rebound.
                    int fontSize = RippleApi.getInstance().getCurrentFontSize();
                    title.setTextSize(fontSize);
                    // The read state is looked up by docid and copied onto data. A read article
                    // gets the gray title color, an unread one the normal title color.
                    boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
                    data.setScan(isScan);
                    if (isScan) {
                        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
                    } else {
                        title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
                    }
                    String iurl = "";
                    if (images.size() > 0 && images.get(0) != null) {
                        iurl = images.get(0).getIurl();
                    }
                    // A missing or empty URL hides the picture frame, leaving a text-only row.
                    if (TextUtils.isEmpty(iurl)) {
                        imageLayout.setVisibility(GONE);
                    } else {
                        imageLayout.setVisibility(VISIBLE);
                        ViewGroup.LayoutParams params = icon_pic.getLayoutParams();
                        params.width = DPUtils.dp2px(105);
                        // The height keeps a 324:211 ratio to the width using integer division; if
                        // dp2px(105) returns 315, the height is 315 * 211 / 324 = 205.
                        params.height = params.width * 211 / 324;
                        icon_pic.setLayoutParams(params);
                        // The corner overlay gets the same params object, so it stays the same
                        // size as the picture beneath it.
                        coners.setLayoutParams(params);

                        // GIFs go through bindGifFromNet with the raw URL. Other images go through
                        // bind with the URL that ImageSizeUtils.getLoadedImageSize returns for
                        // (iurl, 2).
                        if (UrlUtils.isGif(iurl)) {
                            ImageBinder.bindGifFromNet(icon_pic, iurl, R.drawable.default_img);
                        } else {
                            ImageBinder.bind(icon_pic, ImageSizeUtils.getLoadedImageSize(iurl, 2), R.drawable.default_img);
                        }
                    }

                    creator.setText(data.getAuthor());
                    // The push time is shown when present; otherwise the creation time is
                    // formatted instead.
                    time.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushtime()) ? data.getCtime() : data.getPushtime()));
                    // The tag is written after binding, so the next setData call can compare its
                    // position against this one.
                    icon_pic.setTag(R.id.news_image_tag, pos);
                }
            } else {
                leftTextRightPicLayout.setVisibility(GONE);
                somePicsLayout.setVisibility(VISIBLE);
                title1.setText(data.getTitle());

                int fontSize1 = RippleApi.getInstance().getCurrentFontSize();
                title1.setTextSize(fontSize1);

                final boolean isScan1 = ScanUtils.getInstance().isScan(data.getDocid());
                data.setScan(isScan1);
                if (isScan1) {
                    title1.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
                } else {
                    title1.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
                }

                time1.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushtime()) ? data.getCtime() : data.getPushtime()));
                // Concatenating with "" passes a String, because TextView.setText(int) would treat
                // the count as a resource id.
                viewCount1.setText("" + data.getViewCount());
                from.setText(data.getAuthor());
                if (images != null && images.size() >= 3) {
                    imageLayout.setVisibility(VISIBLE);

                    // The GIF check here compares only the ".gif" and ".GIF" suffixes, so a
                    // mixed-case suffix such as ".Gif" goes to the static-image path.
                    if (!TextUtils.isEmpty(images.get(0).getIurl()) && (images.get(0).getIurl().endsWith(".gif") || images.get(0).getIurl().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(images.get(1).getIurl()) && (images.get(1).getIurl().endsWith(".gif") || images.get(1).getIurl().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic2, images.get(1).getIurl(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(images.get(2).getIurl()) && (images.get(2).getIurl().endsWith(".gif") || images.get(2).getIurl().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic3, images.get(2).getIurl(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(2).getIurl(), 2), R.drawable.default_img);
                    }

                } else if (images != null && images.size() == 2) {

                    if (!TextUtils.isEmpty(images.get(0).getIurl()) && (images.get(0).getIurl().endsWith(".gif") || images.get(0).getIurl().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(images.get(1).getIurl()) && (images.get(1).getIurl().endsWith(".gif") || images.get(0).getIurl().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic2, images.get(1).getIurl(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(1).getIurl(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(data.getThumbnail()) && (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                } else if (images != null && images.size() == 1) {

                    if (!TextUtils.isEmpty(images.get(0).getIurl()) && (images.get(0).getIurl().endsWith(".gif") || images.get(0).getIurl().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic1, images.get(0).getIurl(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(data.getThumbnail()) && (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(data.getThumbnail()) && (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(images.get(0).getIurl(), 2), R.drawable.default_img);
                    }
                } else {

                    if (!TextUtils.isEmpty(data.getThumbnail()) && (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic1, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(data.getThumbnail()) && (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                    }

                    if (!TextUtils.isEmpty(data.getThumbnail()) && (data.getThumbnail().endsWith(".gif") || data.getThumbnail().endsWith(".GIF"))) {
                        ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
                    } else {
                        ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
                    }
                }
            }
        } else {
            leftTextRightPicLayout.setVisibility(VISIBLE);
            somePicsLayout.setVisibility(GONE);
            if (data != null) {
                Object obj = icon_pic.getTag(R.id.news_image_tag);
                if (null != obj && (Integer) obj != pos) {
                    ImageBinder.clear(icon_pic);
                }
                title.setText(data.getTitle());
                int fontSize = RippleApi.getInstance().getCurrentFontSize();
                title.setTextSize(fontSize);
                boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
                data.setScan(isScan);
                if (isScan) {
                    title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
                } else {
                    title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
                }
                imageLayout.setVisibility(GONE);
                creator.setText(data.getAuthor());
                time.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushtime()) ? data.getCtime() : data.getPushtime()));
                icon_pic.setTag(R.id.news_image_tag, pos);
            }
        }
    }

    /***
     * 详情页跳转
     */
    @Override
    public void onClick(View v) {
        // Without a source link the article opens in the native detail page by docid; with one it
        // opens in WebViewActivity with the title.
        String srclink = data.getSrclink();
        if (TextUtils.isEmpty(srclink)) {
            JumpUtils.jumpDetailNew(getContext(), data.getDocid());
        } else {
            WebViewActivity.launch(v.getContext(), srclink, data.getTitle());
        }
        // The read state is updated in three places: on the bound data, in the title color right
        // away, and in ScanUtils by docid, so a later rebind keeps the title gray.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
    }
}
