/*
 * Renders a recommendation strip: a row of picture cards built from a list of topics or of live
 * rooms, under a title and divider in the main color. Each setter removes the old cards and
 * inflates one card per model. It tags each card's container with its model, and one shared
 * onClick reads that tag to decide what opens. src is read only when a topic card is tapped.
 * Whichever setter ran last with a non-empty list decides what shows.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

import java.util.List;

public class ItemHoriPicsView extends LinearLayout implements View.OnClickListener {
    private LinearLayout horiPicsContent;
    /**
     * These lists are only stored; clicks find their data through each card's tag.
     */
    private List<TopicInfoModel> topicInfoModels;
    private List<LiveInfoModel> liveInfoModels;
    private TextView typeName;
    /**
     * "3" becomes the boolean last argument of TopicDetailActivity.launch when a topic card is
     * tapped.
     */
    private String src;

    public ItemHoriPicsView(Context context) {
        this(context,null);
    }

    public ItemHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context,R.layout.fehome_commonlist_item_horipics,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        horiPicsContent = findViewById(R.id.horiPicsContent);
        // The divider and the title are tinted once here, with the main color at construction
        // time.
        findViewById(R.id.lineView).setBackgroundColor(MainColorUtils.getMainColor(context));
        typeName = findViewById(R.id.typeName);
        typeName.setTextColor(MainColorUtils.getMainColor(context));
    }


    public void setSrc(String src){
        this.src = src;
    }

    public void setTopicData(List<TopicInfoModel> dataList){
        topicInfoModels = dataList;
        // A null or empty list returns at once, leaving the previous cards and header untouched.
        if(topicInfoModels != null && topicInfoModels.size() > 0){
            typeName.setVisibility(VISIBLE);
            typeName.setText("专题推荐");
            // Old cards are removed first, so repeated binds replace cards rather than adding
            // more.
            horiPicsContent.removeAllViews();
            for(TopicInfoModel infoModel:topicInfoModels){
                // The card is inflated without a parent, so its root's layout_* attributes are not
                // applied; addView then gives it horiPicsContent's default layout params.
                View view = View.inflate(getContext(),R.layout.fehome_commonlist_horipic_topicitem_layout,null);
                FrameLayout containerLayout = view.findViewById(R.id.containerLayout);
                ImageView picView = view.findViewById(R.id.picView);
                TextView topicTitle = view.findViewById(R.id.topicTitle);
                if(!TextUtils.isEmpty(infoModel.getThumbnailUrl()) && UrlUtils.isGif(infoModel.getThumbnailUrl())){
                    ImageBinder.bindGifFromNet(picView,infoModel.getThumbnailUrl(),R.drawable.default_img);
                }else {
                    // Non-GIF URLs pass through ImageSizeUtils.getLoadedImageSize with 2 before
                    // loading; GIFs load from the original URL.
                    ImageBinder.bind(picView, ImageSizeUtils.getLoadedImageSize(infoModel.getThumbnailUrl(),2),R.drawable.default_img);
                }
                topicTitle.setText(infoModel.getName());
                // The model tag on the container is the only link from a click back to its data.
                containerLayout.setTag(infoModel);
                horiPicsContent.addView(view);
                // This strip is the listener for every card, so the click dispatch below has to
                // cover both model types.
                containerLayout.setOnClickListener(this);
            }
        }
    }

    public void setLiveData(List<LiveInfoModel> dataList){
        liveInfoModels = dataList;
        if(liveInfoModels != null && liveInfoModels.size() > 0){
            typeName.setVisibility(VISIBLE);
            // Same building steps as the topic setter, with the live card layout, the list image
            // and the room name.
            typeName.setText("直播推荐");
            horiPicsContent.removeAllViews();
            for(final LiveInfoModel infoModel:liveInfoModels){
                View view = View.inflate(getContext(),R.layout.fehome_commonlist_horipic_live_item_layout,null);
                FrameLayout containerLayout = view.findViewById(R.id.containerLayout);
                ImageView picView = view.findViewById(R.id.picView);
                TextView liveTitle = view.findViewById(R.id.liveTitle);
                if(!TextUtils.isEmpty(infoModel.getListImg()) && UrlUtils.isGif(infoModel.getListImg())){
                    ImageBinder.bindGifFromNet(picView,infoModel.getListImg(),R.drawable.default_img);
                }else {
                    ImageBinder.bind(picView, ImageSizeUtils.getLoadedImageSize(infoModel.getListImg(),2),R.drawable.default_img);
                }
                liveTitle.setText(infoModel.getRoomName());
                containerLayout.setTag(infoModel);
                horiPicsContent.addView(view);
                containerLayout.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views with the containerLayout id are handled; clicks from any other view are
        // ignored.
        if(v.getId() == R.id.containerLayout){
            Object tag = v.getTag();
            if(tag instanceof TopicInfoModel){
                TopicInfoModel infoModel = (TopicInfoModel) tag;
                String outerUrl = infoModel.getOuterUrl();
                if(TextUtils.isEmpty(outerUrl)){
                    // With no outer URL the in-app topic page opens, flagged when src is "3";
                    // otherwise the URL opens in a web view.
                    TopicDetailActivity.launch(v.getContext(),infoModel.get_id(),infoModel.getName(),"",infoModel.getThumbnailUrl(),"3".equals(src));
                }else {
                    WebViewActivity.launch(v.getContext(),outerUrl,infoModel.getName());
                }
            }else if(tag instanceof LiveInfoModel){
                LiveInfoModel infoModel = (LiveInfoModel) tag;
                String type = infoModel.getType();
                // "stream", "H5" and "imgText" each open their own screen; any other live type
                // does nothing.
                if("stream".equals(type)){
                    LiveDetailActivity.launch(v.getContext(),infoModel.get_id());
                }else if("H5".equals(type)){
                    WebViewActivity.launch(v.getContext(),infoModel.getH5url(),infoModel.getRoomName());
                }else if("imgText".equals(type)){
                    LiveImageDetailActivity.launch(v.getContext(),infoModel.get_id());
                }
            }else {
                // A tag that is neither model shows the "未知类型" toast instead of opening anything.
                ToastUtils.show("未知类型");
            }
        }
    }
}
