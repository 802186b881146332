/*
 * Renders one list row as a large picture with a title and a meta line, bound to either a topic or
 * a live room. The host calls setSrc, then setTopicData or setLiveData with the row position. The
 * setter keeps its model in a field that the picture's click listener reads only when tapped. At
 * that point src chooses the model: "2" means the live one, any other value the topic one. Both
 * setters share a position tag on the picture, which lets a recycled row drop a stale image.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

public class ItemBigPicView extends LinearLayout {
    private ImageView bigPicImage;
    private LinearLayout liveBottomLayout;
    private LinearLayout bottomLayout;
    private TextView itemTitle;
    private TextView liveStatus;
    private TextView viewCount;
    private TextView liveTime;
    private TextView source;
    private ImageView videoPlayImage;
    /**
     * The two models and src are read at tap time, not at bind time, so a row shows and opens
     * whatever the last setters stored.
     */
    private LiveInfoModel liveData;
    private TopicInfoModel topicData;
    /**
     * "2" sends taps to the live branch; "3" becomes the boolean last argument of
     * TopicDetailActivity.launch; any other value opens the topic without that flag.
     */
    private String src;

    public ItemBigPicView(Context context) {
        this(context,null);
    }

    public ItemBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context,R.layout.fehome_commonlist_item_bigpic,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = findViewById(R.id.bigPicImage);
        videoPlayImage = findViewById(R.id.videoPlayImage);
        bottomLayout = findViewById(R.id.bottomLayout);
        liveBottomLayout = findViewById(R.id.liveBottomLayout);
        itemTitle = findViewById(R.id.itemTitle);
        liveStatus = findViewById(R.id.liveStatus);
        viewCount = findViewById(R.id.viewCount);
        liveTime = findViewById(R.id.time);
        source = findViewById(R.id.source);
        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends on src, not on which setter ran last, so setSrc has to match
                // the data that was bound.
                if("2".equals(src)){
                    String type = liveData.getType();
                    // Only "stream", "H5" and "imgText" open a screen; any other type, null
                    // included, does nothing, because each equals call is made on the literal.
                    if("stream".equals(type)){
                        LiveDetailActivity.launch(v.getContext(),liveData.get_id());
                    }else if("H5".equals(type)){
                        WebViewActivity.launch(v.getContext(),liveData.getH5url(),liveData.getRoomName());
                    }else if("imgText".equals(type)){
                        LiveImageDetailActivity.launch(v.getContext(),liveData.get_id());
                    }
                }else {
                    String outerUrl = topicData.getOuterUrl();
                    // Without an outer URL the in-app topic page opens, with src equal to "3" as
                    // its flag; otherwise the URL opens in a web view titled with the topic name.
                    if(TextUtils.isEmpty(outerUrl)){
                        TopicDetailActivity.launch(v.getContext(),topicData.get_id(),topicData.getName(),"",topicData.getThumbnailUrl(),"3".equals(src));
                    }else {
                        WebViewActivity.launch(v.getContext(),outerUrl,topicData.getName());
                    }
                }
            }
        });
    }

    public void setSrc(String src){
        this.src = src;
    }

    public void setTopicData(TopicInfoModel data,int position){
        topicData = data;
        if(topicData != null){
            // Each bind stores the row position under news_image_tag. If a recycled view held
            // position 3 and is now bound to 7, the old picture is cleared before loading; a
            // rebind to 3 keeps it. A first bind has no tag and skips the clear.
            Object cache = bigPicImage.getTag(R.id.news_image_tag);
            if (cache != null && (int)cache != position){
                ImageBinder.clear(bigPicImage);
            }
            // Topic rows hide the live-only bottom bar and the play icon and show the shared
            // bottom bar.
            liveBottomLayout.setVisibility(GONE);
            videoPlayImage.setVisibility(GONE);
            bottomLayout.setVisibility(VISIBLE);
            liveTime.setText(RelativeDateFormat.format(data.getUtime()));
            source.setText(OnAirConsts.COMPANY_NAME);
            viewCount.setText(data.getViewCount()+"");
            // Only an exact ".gif" or ".GIF" ending takes the animated loader; "a.Gif" goes
            // through the plain binder.
            if(!TextUtils.isEmpty(data.getThumbnailUrl()) && (data.getThumbnailUrl().endsWith(".gif") || data.getThumbnailUrl().endsWith(".GIF"))){
                ImageBinder.bindGifFromNet(bigPicImage,data.getThumbnailUrl(),R.drawable.default_img);
            }else {
                ImageBinder.bind(bigPicImage,data.getThumbnailUrl(),R.drawable.default_img);
            }
            itemTitle.setText(data.getName());
            // The tag is written after binding, so the next call compares against this position.
            bigPicImage.setTag(R.id.news_image_tag, position);
        }
    }

    public void setLiveData(LiveInfoModel data,int position){
        liveData = data;
        if(liveData != null){
            Object cache = bigPicImage.getTag(R.id.news_image_tag);
            if (cache != null && (int)cache != position){
                ImageBinder.clear(bigPicImage);
            }
            bottomLayout.setVisibility(VISIBLE);
            liveStatus.setVisibility(View.VISIBLE);
            videoPlayImage.setVisibility(GONE);
            if(!TextUtils.isEmpty(liveData.getListImg()) && (liveData.getListImg().endsWith(".gif") || liveData.getListImg().endsWith(".GIF"))){
                ImageBinder.bindGifFromNet(bigPicImage,data.getListImg(),R.drawable.default_img);
            }else {
                ImageBinder.bind(bigPicImage,data.getListImg(),R.drawable.default_img);
            }
            itemTitle.setText(data.getRoomName());
            // The title size follows the app-wide font size setting; the topic setter leaves the
            // size as it is.
            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            itemTitle.setTextSize(fontSize);
            liveTime.setText(RelativeDateFormat.formatYYMMddHHmm(data.getStartTime()));
            source.setText(OnAirConsts.COMPANY_NAME);
            LiveInfoModel.ViewSetBean viewSetBean = data.getViewSet();
            // When pvShow is "yes", the shown count is pvBase parsed as an int plus the real
            // count, so pvBase "100" with 25 views shows "125"; otherwise only the real count
            // shows.
            if(viewSetBean != null && "yes".equals(viewSetBean.getPvShow())){ //浏览量显示
                int viewBase = Integer.valueOf(viewSetBean.getPvBase());
                viewCount.setText((viewBase+data.getViewCount()) + "");
            }else {
                viewCount.setText(data.getViewCount()+"");
            }

            String status = getLiveStatus(data.getStartTime(),data.getEndTime());
            if (!TextUtils.isEmpty(status)){
                liveStatus.setVisibility(View.VISIBLE);
                liveStatus.setText(status);
            }else{
                liveStatus.setVisibility(View.GONE);
            }
            // SRC_IN keeps the badge background's shape and alpha and paints it in the main color.
            liveStatus.getBackground().setColorFilter(MainColorUtils.getMainColor(getContext()), PorterDuff.Mode.SRC_IN);
            bigPicImage.setTag(R.id.news_image_tag, position);
        }
    }

    /**
     * Checks run in order: compareTwoTime(current, start) gives "预告"; failing that,
     * compareTwoTime(end, current) gives "回看"; otherwise "直播".
     */
    private String getLiveStatus(String startTime,String endTime){
        String status ;
        String currentTime = UtilsTools.getCurrentTime();
        if(UtilsTools.compareTwoTime(currentTime,startTime)){
            status = "预告";
        }else if(UtilsTools.compareTwoTime(endTime,currentTime)){
            status = "回看";
        }else {
            status = "直播";
        }
        return status;
    }
}
