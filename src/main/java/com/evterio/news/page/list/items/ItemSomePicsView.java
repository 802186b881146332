/*
 * Renders one news-list row with a title, three picture slots and a footer of view count, source
 * and relative push time, and opens the article when the row is tapped. setData fills the views
 * from an ArticleInfo and keeps that object, which onClick later reads to choose between the
 * in-app detail page and a web page. Read state is shared through the ScanUtils singleton keyed by
 * docid: setData reads it to grey the title, and onClick writes it, so the grey title survives
 * later rebinding. pickThumbnail narrows the image list before the three slots are filled.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemSomePicsView extends LinearLayout implements View.OnClickListener {

    private TextView title;
    private LinearLayout imageLayout;
    private TextView viewCount;
    private TextView from;
    private TextView time;

    private ImageView pic1;
    private ImageView pic2;
    private ImageView pic3;

    /**
     * Article last passed to setData; it is null until then, so a tap on the row relies on setData
     * having run first.
     */
    private ArticleInfo data;

    public ItemSomePicsView(Context context) {
        this(context, null);
    }

    /**
     * The row layout is inflated into this view itself, so the lookups in initView only work after
     * the inflate call; the 10dp side padding applies to the whole row, including the pictures.
     */
    public ItemSomePicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DPUtils.dp2px(10f);
        setPadding(padding, 0, padding, 0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_somepics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initView();
        setOnClickListener(this);
    }

    private void initView() {
        title = findViewById(R.id.title);
        imageLayout = findViewById(R.id.imageLayout);
        viewCount = findViewById(R.id.viewCount);
        from = findViewById(R.id.from);
        time = findViewById(R.id.time);

        pic1 = findViewById(R.id.pic1);
        pic2 = findViewById(R.id.pic2);
        pic3 = findViewById(R.id.pic3);
    }


    /**
     * Binds every visible field on each call, so a reused row never keeps text from an earlier
     * article; the title size comes from RippleApi's current font setting, and the read flag from
     * ScanUtils is also copied onto data through setScan.
     */
    public void setData(ArticleInfo data) {
        this.data = data;

        title.setText(data.getTitle());
        int size = RippleApi.getInstance().getCurrentFontSize();
        title.setTextSize(size);
        boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
        data.setScan(isScan);
        if (isScan)
            title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        else
            title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
        time.setText(RelativeDateFormat.format(data.getPushTime()));

        // Concatenating with an empty string turns the count into a String before it reaches
        // setText.
        viewCount.setText(data.getViewCount() + "");
        from.setText(data.getSource());
        // Only itype "1" images are used, and the branches below always fill all three slots,
        // reusing the first image or the article thumbnail when fewer than three remain. Example:
        // with two picked images pic1 shows image 0, pic2 shows image 1, and pic3 shows the
        // thumbnail if it is a GIF, otherwise image 0 again.
        List<ArticleInfo.Image> imagesList = pickThumbnail(data.getImages());
        if (null != imagesList && imagesList.size() >= 3) {
            imageLayout.setVisibility(VISIBLE);
            // A GIF URL goes unchanged to bindGifFromNet; any other URL, empty ones included, is
            // first passed through ImageSizeUtils.getLoadedImageSize with argument 2 and then to
            // ImageBinder.bind, with default_img as the placeholder. The same test repeats for
            // every slot below.
            if (!TextUtils.isEmpty(imagesList.get(0).getIurl()) && UrlUtils.isGif(imagesList.get(0).getIurl())) {
                ImageBinder.bindGifFromNet(pic1, imagesList.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(imagesList.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(imagesList.get(1).getIurl()) && UrlUtils.isGif(imagesList.get(1).getIurl())) {
                ImageBinder.bindGifFromNet(pic2, imagesList.get(1).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(imagesList.get(1).getIurl(), 2), R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(imagesList.get(2).getIurl()) && UrlUtils.isGif(imagesList.get(2).getIurl())) {
                ImageBinder.bindGifFromNet(pic3, imagesList.get(2).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(imagesList.get(2).getIurl(), 2), R.drawable.default_img);
            }
        } else if (null != imagesList && imagesList.size() == 2) {
            if (!TextUtils.isEmpty(imagesList.get(0).getIurl()) && UrlUtils.isGif(imagesList.get(0).getIurl())) {
                ImageBinder.bindGifFromNet(pic1, imagesList.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(imagesList.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(imagesList.get(1).getIurl()) && UrlUtils.isGif(imagesList.get(1).getIurl())) {
                ImageBinder.bindGifFromNet(pic2, imagesList.get(1).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(imagesList.get(1).getIurl(), 2), R.drawable.default_img);
            }
            // The thumbnail fills the third slot only when it is a GIF; otherwise the first picked
            // image is shown a second time.
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(imagesList.get(0).getIurl(), 2), R.drawable.default_img);
            }
        } else if (null != imagesList && imagesList.size() == 1) {
            // With a single picked image, pic1 shows it, and pic2 and pic3 take the article
            // thumbnail when that is a GIF, otherwise the same first image.
            if (!TextUtils.isEmpty(imagesList.get(0).getIurl()) && UrlUtils.isGif(imagesList.get(0).getIurl())) {
                ImageBinder.bindGifFromNet(pic1, imagesList.get(0).getIurl(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(imagesList.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(imagesList.get(0).getIurl(), 2), R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(imagesList.get(0).getIurl(), 2), R.drawable.default_img);
            }
        } else {
            // With no itype "1" image, all three slots show the article thumbnail, size-adjusted
            // unless it is a GIF.
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic1, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic1, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic2, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic2, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(pic3, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(pic3, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 2), R.drawable.default_img);
            }
        }
    }

    /**
     * 只保留itype为"1"的图片
     */
    private List<ArticleInfo.Image> pickThumbnail(List<ArticleInfo.Image> images) {
        // Returns a new list every time, empty for null or empty input and never null, and it
        // keeps the input order.
        List<ArticleInfo.Image> imageList = new ArrayList<>();
        if (null != images && images.size() > 0) {
            for (ArticleInfo.Image image : images) {
                if ("1".equals(image.getItype())) {
                    imageList.add(image);
                }
            }
        }
        return imageList;
    }

    @Override
    public void onClick(View v) {
        // A null or empty srclink opens the native detail page by docid; any other value opens
        // WebViewActivity with that link and the title.
        String srclink = data.getSrclink();
        if (TextUtils.isEmpty(srclink)) {
            JumpUtils.jumpDetailNew(getContext(), data.getDocid());
        } else {
            WebViewActivity.launch(getContext(), srclink, data.getTitle());
        }
        // The article is marked read in three places: the model flag, the title colour straight
        // away, and ScanUtils, so the next setData for this docid greys the title as well.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
    }

}
