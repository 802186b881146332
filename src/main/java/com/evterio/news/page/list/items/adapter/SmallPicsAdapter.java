/*
 * Backs a RecyclerView of small picture cards whose content and tap action depend on each Model's
 * src code: "3" and "4" are topics, "2" live rooms and "5" media accounts. Each branch binds the
 * image (the raw URL for a GIF, otherwise the ImageSizeUtils size with argument 2), the title and
 * the status badge, then sets a click listener that captures that branch's model. getLiveStatus
 * turns a room's start and end times into the badge text. The model list is adopted on the first
 * setModels and appended to afterwards.
 */
package com.evterio.news.page.list.items.adapter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SmallPicsAdapter extends RecyclerView.Adapter<SmallPicsAdapter.SmallViewHolder> {
    List<Model> models;

    /**
     * Creates an empty list on first access so callers can add to it directly.
     */
    public List<Model> getModels() {
        if (models == null)
            models = new ArrayList<>();
        return models;
    }

    /**
     * The first call keeps the caller's list object; later calls append to it, so items
     * accumulate.
     */
    public void setModels(List<Model> models) {
        if (this.models == null)
            this.models = models;
        else
            this.models.addAll(models);
    }

    @Override
    public SmallPicsAdapter.SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_item, null);
        return new SmallPicsAdapter.SmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SmallPicsAdapter.SmallViewHolder holder, int position) {
        // Each branch sets the badge visibility itself because a holder can be reused for a
        // different kind of item; a src outside "2" to "5" leaves the holder as it was last bound.
        Model model = models.get(position);
        final String src = model.getSrc();
        if ("3".equals(src) || "4".equals(src)) {
            /*****专题****/
            final TopicInfoModel topicInfoModel = model.getTopicInfoModel();
            if(!TextUtils.isEmpty(topicInfoModel.getThumbnailUrl()) && UrlUtils.isGif(topicInfoModel.getThumbnailUrl())) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, topicInfoModel.getThumbnailUrl(), R.drawable.default_img);
            } else{
                ImageBinder.bind(holder.bigPicImage, ImageSizeUtils.getLoadedImageSize(topicInfoModel.getThumbnailUrl(), 2), R.drawable.default_img);
            }
            holder.itemTitle.setText(topicInfoModel.getName());
            holder.type.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String outerUrl = topicInfoModel.getOuterUrl();
                    if (TextUtils.isEmpty(outerUrl)) {
                        // With no outer URL the native topic page opens, with an empty string as
                        // the fourth argument and the last flag true only for src "3"; a non-empty
                        // outer URL opens a web page instead.
                        TopicDetailActivity.launch(v.getContext(), topicInfoModel.get_id(), topicInfoModel.getName(),
                                "", topicInfoModel.getThumbnailUrl(), "3".equals(src) ? true : false);
                    } else {
                        WebViewActivity.launch(v.getContext(), outerUrl, topicInfoModel.getName());
                    }
                }
            });
        } else if ("2".equals(src)) {
            /*****直播****/
            final LiveInfoModel liveInfoModel = model.getLiveInfoModel();
            if(!TextUtils.isEmpty(liveInfoModel.getListImg()) && UrlUtils.isGif(liveInfoModel.getListImg())) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, liveInfoModel.getListImg(), R.drawable.default_img);
            } else{
                ImageBinder.bind(holder.bigPicImage, ImageSizeUtils.getLoadedImageSize(liveInfoModel.getListImg(), 2), R.drawable.default_img);
            }
            holder.itemTitle.setText(liveInfoModel.getRoomName());
            holder.type.setVisibility(View.VISIBLE);
            // The badge text is worked out again on every bind against the current time.
            holder.type.setText(getLiveStatus(liveInfoModel.getStartTime(), liveInfoModel.getEndTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The room's type picks the screen: "stream" and "imgText" open native pages
                    // by id, and "H5" opens its h5url; any other type does nothing on tap.
                    String type = liveInfoModel.getType();
                    if ("stream".equals(type)) {
                        LiveDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    } else if ("H5".equals(type)) {
                        WebViewActivity.launch(v.getContext(), liveInfoModel.getH5url(), liveInfoModel.getRoomName());
                    }else if("imgText".equals(type)){
                        LiveImageDetailActivity.launch(v.getContext(), liveInfoModel.get_id());
                    }
                }
            });
        } else if ("5".equals(src)) {
        /*****自媒体号****/
            final MediaNumInfo mediaNumInfo =model.getMediaNumInfo();
            if(!TextUtils.isEmpty(mediaNumInfo.getThumbnail()) && UrlUtils.isGif(mediaNumInfo.getThumbnail())) {
                ImageBinder.bindGifFromNet(holder.bigPicImage, mediaNumInfo.getThumbnail(), R.drawable.default_img);
            } else{
                ImageBinder.bind(holder.bigPicImage, ImageSizeUtils.getLoadedImageSize(mediaNumInfo.getThumbnail(), 2), R.drawable.default_img);

            }
            holder.itemTitle.setText(mediaNumInfo.getNickname());
            // The status badge is only for live rooms, as in the topic branch.
            holder.type.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Packs the account id and fans id under the keys MEDIA_NUM_ID and FANS_ID and
                    // leaves the navigation to Router.
                    Bundle bundle = new Bundle();
                    bundle.putString("MEDIA_NUM_ID", mediaNumInfo.get_id());
                    bundle.putString("FANS_ID", mediaNumInfo.getFansId());
                    Router.launchMediaNumDetailActivity(v.getContext(), bundle);
                }
            });
        }
    }

    /**
     * 直播状态
     */
    private String getLiveStatus(String startTime, String endTime) {
        // Starts as 直播中 (live); if compareTwoTime(current, start) holds, it becomes 预告 (preview),
        // otherwise if compareTwoTime(end, current) holds, it becomes 回看 (replay). The first test
        // is checked first, so a time that passes both shows 预告.
        String status = "直播中";
        String currentTime = UtilsTools.getCurrentTime();
        if (UtilsTools.compareTwoTime(currentTime, startTime)) {
            status = "预告";
        } else if (UtilsTools.compareTwoTime(endTime, currentTime)) {
            status = "回看";
        }
        return status;
    }


    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {

        private ImageView bigPicImage;
        private TextView type;
        private TextView itemTitle;
        private View emptyView;

        public SmallViewHolder(View itemView) {
            super(itemView);
            bigPicImage = itemView.findViewById(R.id.bigPicImage);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            type = itemView.findViewById(R.id.type);
            emptyView = itemView.findViewById(R.id.emptyView);
            // Tints the badge background with the app's main colour; SRC_IN keeps the drawable's
            // shape and replaces its colour. This runs once per holder, when it is created, not on
            // each bind.
            type.getBackground().setColorFilter(MainColorUtils.getMainColor(itemView.getContext()), PorterDuff.Mode.SRC_IN);
        }

    }
}
