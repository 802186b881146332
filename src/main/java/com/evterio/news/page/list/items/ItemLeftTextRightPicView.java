/*
 * Shows a news row bound to an ArticleInfo, with the title and a meta line on the left and an
 * optional thumbnail on the right. setData lays out the row and takes the read state from
 * ScanUtils by docid, writing it into the model to choose the title color. onClick opens the
 * article and records the docid in ScanUtils, so the grey title survives later rebinds. A position
 * tag on the picture clears an image left by a recycled row.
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
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;

public class ItemLeftTextRightPicView extends LinearLayout implements View.OnClickListener {

    private TextView title;
    private TextView viewCount;
    private TextView creator;
    private TextView time;
    private ImageView icon_pic;
    private ImageView coners;
    private ImageView icon_video;
    private FrameLayout imageLayout;
    private ArticleInfo data;

    public ItemLeftTextRightPicView(Context context) {
        this(context,null);
    }

    public ItemLeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context,R.layout.fehome_commonlist_item_lefttextrightpic,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = findViewById(R.id.title);
        viewCount = findViewById(R.id.viewCount);
        creator = findViewById(R.id.creator);
        time = findViewById(R.id.time);
        icon_pic = findViewById(R.id.icon_pic);
        coners = findViewById(R.id.coners);
        icon_video = findViewById(R.id.icon_video);
        imageLayout = findViewById(R.id.imageLayout);
        setOnClickListener(this);
    }

    public void setData(ArticleInfo data,int position) {
        this.data = data;
        if(data != null){
            // A stored position that differs from this one means the view was recycled, so the old
            // thumbnail is cleared before the new load.
            Object cache = icon_pic.getTag(R.id.news_image_tag);
            if (cache != null && (int)cache != position){
                ImageBinder.clear(icon_pic);
            }
            title.setText(data.getTitle());
            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            title.setTextSize(fontSize);

            // The read state comes from ScanUtils on every bind and overwrites the model's flag,
            // so the store, not the model, decides the color.
            boolean isScan = ScanUtils.getInstance().isScan(data.getDocid());
            data.setScan(isScan);
            if (isScan){
                title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
            }else {
                title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }

            // With no thumbnail the whole image frame is hidden and the text takes the width.
            if(TextUtils.isEmpty(data.getThumbnail())){
                imageLayout.setVisibility(GONE);
            }else {
                imageLayout.setVisibility(VISIBLE);
                ViewGroup.LayoutParams layoutParams = icon_pic.getLayoutParams();
                // Height keeps a 324:211 ratio with integer division. If dp2px(105) gives 315 px,
                // the height is 315*211/324 = 66465/324 = 205.
                int width = DPUtils.dp2px(105);
                layoutParams.width = width;
                layoutParams.height = width*211/324;
                icon_pic.setLayoutParams(layoutParams);
                // coners receives the same LayoutParams object as icon_pic, so both views share
                // one size instance.
                coners.setLayoutParams(layoutParams);
                // GIFs load from the original URL; other thumbnails go through getLoadedImageSize
                // with 2.
                if(!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())){
                    ImageBinder.bindGifFromNet(icon_pic,data.getThumbnail(),R.drawable.default_img);
                }else {
                    ImageBinder.bind(icon_pic,ImageSizeUtils.getLoadedImageSize(data.getThumbnail(),2),R.drawable.default_img);
                }
            }

            viewCount.setText(data.getViewCount()+"");
            // Articles whose src is "6" credit the author; all others show the source field.
            if("6".equals(data.getSrc())){
                creator.setText(data.getAuthor());
            }else {
                creator.setText(data.getSource());
            }
            // The push time is preferred; when it is empty, the creation time is formatted
            // instead.
            time.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushTime())?data.getCtime():data.getPushTime()));
            icon_pic.setTag(R.id.news_image_tag, position);
        }
    }

    /**
     * Opens the article detail by docid when there is no source link, otherwise the link in a web
     * view. The row is then marked read at once, so the title turns grey without a rebind. A row
     * bound with null data does nothing.
     */
    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        String jumpLink = data.getSrclink();
        if (TextUtils.isEmpty(jumpLink)) {
            JumpUtils.jumpDetailNew(getContext(), data.getDocid());
        } else {
            WebViewActivity.launch(v.getContext(), jumpLink, data.getTitle());
        }
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        // Recording the docid here makes the isScan check in setData return true, so the row stays
        // grey after it is rebound.
        ScanUtils.getInstance().addScan(data.getDocid());
    }
}
