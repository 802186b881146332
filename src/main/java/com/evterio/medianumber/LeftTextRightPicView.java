/*
 * Shows one DynamicInfo as a list row with a title, an optional thumbnail, an optional author and
 * a relative push time; tapping the row opens a detail screen by doc id and marks the item as
 * read. The constructor inflates the layout and caches the child views, setData binds an item and
 * keeps it, and onClick acts on the kept item. Read state is shared through the ScanUtils
 * singleton: setData reads it to pick the title colour, and onClick adds to it. A clicked item
 * therefore stays grey when the row is bound again later.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.os.Bundle;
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
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.base.utils.UrlUtils;

public class LeftTextRightPicView extends LinearLayout implements View.OnClickListener {
    /**
     * The item last passed to setData; onClick returns early while it is null.
     */
    private DynamicInfo data;
    private TextView title,viewCount,creator,time;
    private ImageView icon_pic,icon_video,coners;
    private FrameLayout imageLayout;

    public LeftTextRightPicView(Context context) {
        // Delegates with null attributes, so code-created rows get the same setup as inflated
        // ones.
        this(context,null);
    }

    public LeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Full width and content height, so each row spans the list and grows with its text.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflates into this view itself, which is why the findViewById calls below find the
        // children.
        inflate(context, R.layout.mn_detail_item_lefttextrightpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        title = findViewById(R.id.title);
        viewCount = findViewById(R.id.viewCount);
        creator = findViewById(R.id.creator);
        time = findViewById(R.id.time);
        icon_pic = findViewById(R.id.icon_pic);
        icon_video = findViewById(R.id.icon_video);
        coners = findViewById(R.id.coners);
        imageLayout = findViewById(R.id.imageLayout);

        // The whole row is the click target rather than any single child.
        setOnClickListener(this);
    }

    /**
     * A null argument still replaces the kept item, which disables clicks, but it leaves the
     * previously bound text and images on screen.
     */
    public void setData(DynamicInfo data){
        this.data = data;
        if (data != null) {
            title.setText(data.getTitle());
            // The font size is read again on every bind, so a changed size setting shows up the
            // next time a row is bound.
            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            title.setTextSize(fontSize);
            // Copies the read flag from ScanUtils into the model so both agree before the title
            // colour is chosen.
            boolean scan = ScanUtils.getInstance().isScan(data.getDocid());
            data.setScan(scan);
            if (scan) {
                title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }
            if (TextUtils.isEmpty(data.getThumbnail())) {
                imageLayout.setVisibility(GONE);
            } else {
                imageLayout.setVisibility(VISIBLE);
                // The thumbnail is 105dp wide with height scaled by 211/324 using integer
                // division; for example, a width of 315px gives 315 * 211 / 324 = 205px.
                ViewGroup.LayoutParams layoutParams = icon_pic.getLayoutParams();
                layoutParams.width = DPUtils.dp2px(105);
                layoutParams.height = layoutParams.width * 211 / 324;
                icon_pic.setLayoutParams(layoutParams);
                // The corner overlay is given the same params object, so it always matches the
                // thumbnail size.
                coners.setLayoutParams(layoutParams);
                // GIF URLs are loaded as animated images at their given address, and other images
                // are loaded through ImageSizeUtils with argument 2; both fall back to
                // default_img.
                if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                    ImageBinder.bindGifFromNet(icon_pic,data.getThumbnail(), R.drawable.default_img);
                }else {
                    ImageBinder.bind(icon_pic, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(),2),R.drawable.default_img);
                }
            }
            // An empty or null author hides the creator label rather than showing blank text.
            if (TextUtils.isEmpty(data.getAuthor())){
                creator.setVisibility(GONE);
            }else {
                creator.setVisibility(VISIBLE);
                creator.setText(data.getAuthor());
            }
            // The push time is shown in relative form through RelativeDateFormat.
            time.setText(RelativeDateFormat.format(data.getPushtime()));
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing has been bound yet, or null was bound, so there is no doc id to open.
        if (data == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("DOC_ID",data.getDocid());
        Router.launchMediaNumNewsActivity(v.getContext(),bundle);
        // The item is marked read three ways: in the model, in the title colour at once, and in
        // ScanUtils so that later setData calls keep it grey.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
    }
}
