/*
 * A feed row that plays one short video and shows its author, publish time, view count and like
 * count, with actions to like, share and open the detail screen. setData binds a DynamicInfo and
 * its list position, first taking over any like change that ViewCountApi holds for the same doc
 * id, then fills the player, avatar and counters. A like tap disables the like area and sends an
 * add or cancel request through IInteract, and supportCallback writes the returned state and count
 * back into data and the row. setData must run before any tap, because every click handler here
 * reads data.
 */
package com.evterio.medianumber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoView extends LinearLayout implements View.OnClickListener {

    private LinearLayout infoLayout;
    private TextView videoTitle;
    private TextView time;
    private TextView likeCount;
    private TextView viewCount;
    private ImageView share;
    private RelativeLayout likeLayout;
    private ImageView headpic;
    private ImageView likePic;
    private DynamicInfo data;
    private VideoPlayerStandard jz_video;
    private ImageView thumbnail;
    /**
     * Current liked state of this row; it picks add or cancel on the next tap and is set by
     * setData and by supportCallback.
     */
    private boolean isLike = false;
    /**
     * Stays -1 until setData; it is handed to ViewCountApi when the detail screen is opened.
     */
    private int position = -1;

    public ShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this view, so the findViewById calls below find the children of the
        // inflated layout.
        inflate(context, R.layout.mn_detail_item_shortvideo, this);
        jz_video = findViewById(R.id.jz_video);
        thumbnail = findViewById(R.id.thumbnail);
        infoLayout = findViewById(R.id.infoLayout);
        videoTitle = findViewById(R.id.videoTitle);
        time = findViewById(R.id.time);
        likeCount = findViewById(R.id.likeSize);
        viewCount = findViewById(R.id.viewCount);
        share = findViewById(R.id.sharePic);
        likeLayout = findViewById(R.id.likeLayout);
        headpic = findViewById(R.id.headpic);
        likePic = findViewById(R.id.likePic);
        headpic.setOnClickListener(this);
        infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("DOC_ID", data.getDocid());
                Router.launchVideodetailActivity(v.getContext(), bundle);
                // Records page, doc id and position so that a later setData can match
                // ViewCountApi's doc id against its own and take over the like count and state
                // kept there.
                ViewCountApi.getInstance().setPage(ViewCountApi.FOCUS_FRAGMENT);
                ViewCountApi.getInstance().setDocId(data.getDocid());
                ViewCountApi.getInstance().setItemPosition(position);
            }
        });
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
        ViewUtils.bindSingleClick(this, R.id.likeLayout, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View v) {
                // The like area stays disabled until addSupportSuccess, cancelSupportSuccess or
                // failed re-enables it, so repeated taps cannot send a second request while one is
                // pending; supportStatus does not re-enable it.
                likeLayout.setEnabled(false);
                if(isLike){
                    cancelLike();
                }else{
                    addLike();
                }
            }
        });
    }

    /**
     * 分享
     */
    private void doShare() {
        ShareInfo info = new ShareInfo();
        info.imgUrl = data.getThumbnail();
        info.title = data.getTitle();
        info.description = RippleApi.getInstance().getContext().getResources().getString(R.string.app_name);
        // The link is the H5 base plus the doc id, then "&isNew=yes" and "&downloadTips=true";
        // collectInfo builds the same string for its event.
        String shareUrl = CommonApi.getH5MNUrl() + data.getDocid() + "&isNew=yes";
        String tips = "&downloadTips=true";
        shareUrl = shareUrl + tips;
        info.pathUrl = shareUrl;
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                // Only a successful share is recorded and counted; start, error and cancel do
                // nothing.
                collectInfo(platform, "share");
                //分享完成增加分享数
                addShareCount();
            }
        });
        // getContext() must be an Activity here, otherwise the cast throws ClassCastException.
        IService.getService(IShare.class).share((Activity) getContext(), info);
    }

    /**
     * 分享事件埋点
     */
    private void collectInfo(IShare.Platform platform, String type) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.eventType = type;
        collectInfo.domain = OnAirConsts.H5_HOST;
        collectInfo.docid = data.getDocid();
        String shareUrl = CommonApi.getH5MNUrl() + data.getDocid() + "&isNew=yes";
        String tips = "&downloadTips=true";
        shareUrl = shareUrl + tips;
        collectInfo.url = shareUrl;
        collectInfo.content = data.getTitle();
        collectInfo.title = data.getTitle();
        // A null platform is sent as an empty share destination.
        collectInfo.shareDest = platform != null ? platform.toString() : "";
        IService.getService(ICollect.class).publishEvent(collectInfo);
    }

    /**
     * 分享数加1
     */
    private void addShareCount() {
        SupportInfo info = new SupportInfo();
        info.id = data.getDocid();
        info.name = data.getTitle();
        info.type = "content";
        info.countType = "share";
        info.sid = "";
        info.ACTION = 2;
        // Adds one to the share count with no callback, so the result is not shown in this row.
        IService.getService(IInteract.class).addOneCount(info, 1, null);
    }

    private SupportCallback supportCallback = new SupportCallback() {
        @Override
        public void supportStatus(boolean issupport, int supportnum) {
            // Takes the server's liked state and count as they are and redraws, without touching
            // the like area's enabled state.
            isLike = issupport;
            data.setLikeNum(supportnum);
            updateLike(isLike);
        }

        @Override
        public void addSupportSuccess(int supportnum) {
            likeLayout.setEnabled(true);
            isLike = true;
            data.setLikeNum(supportnum);
            updateLike(isLike);
            // Only an added like posts an AddLikeEvent with add set to 1; a cancelled like posts
            // nothing.
            AddLikeEvent event = new AddLikeEvent();
            event.add = 1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void cancelSupportSuccess(int supportnum) {
            likeLayout.setEnabled(true);
            isLike = false;
            data.setLikeNum(supportnum);
            updateLike(isLike);
        }

        @Override
        public void failed(boolean issupport) {
            likeLayout.setEnabled(true);
        }
    };

    public void setData(DynamicInfo data, int position) {
        this.data = data;
        this.position = position;
        // When ViewCountApi reports a change for this same doc id, its like count and liked flag
        // override the feed data; the flag goes into the statistic bean when one exists, otherwise
        // into isPushUp as "yes" or "no".
        if(ViewCountApi.getInstance().isStatusChange() && data.getDocid().equals(ViewCountApi.getInstance().getDocId())){
            data.setLikeNum(ViewCountApi.getInstance().getLikeCount());
            DynamicInfo.StatisticBean statisticBean = data.getStatistic();
            if(statisticBean == null){
                data.setIsPushUp(ViewCountApi.getInstance().isLiked()?"yes":"no");
            }else{
                statisticBean.setCheckFlag(ViewCountApi.getInstance().isLiked());
            }
            data.setStatistic(statisticBean);
        }

        if (data != null) {
            thumbnail.setVisibility(GONE);
            jz_video.setVisibility(VISIBLE);

            List<DynamicInfo.VideosBean> videoBeanList = data.getVideos();
            // GIF thumbnails go through the GIF binder at full URL; other thumbnails are loaded at
            // the size ImageSizeUtils returns for level 3.
            if (!TextUtils.isEmpty(data.getThumbnail()) && UrlUtils.isGif(data.getThumbnail())) {
                ImageBinder.bindGifFromNet(jz_video.thumbImageView, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(jz_video.thumbImageView, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(), 3), R.drawable.default_img);
            }
            String vmUrl = "";
            // Picks the first non-empty video URL, e.g. entries "", "a.mp4", "b.mp4" give "a.mp4";
            // a null or empty list leaves "", and a list with no usable URL leaves whatever the
            // last entry held.
            if(videoBeanList != null){
                int size = videoBeanList.size();
                for(int i = 0; i < size; i++){
                    vmUrl = videoBeanList.get(i).getVurl();
                    if(!TextUtils.isEmpty(vmUrl)) {
                        break;
                    }
                }
            }
            // Only "official" content shows the author avatar, which is also the tap target that
            // opens the author's page.
            if("official".equals(data.getContentType())){
                headpic.setVisibility(VISIBLE);
                ImageBinder.bind(headpic,data.getAuthorThumbnail(), R.drawable.default_img);
            }else{
                headpic.setVisibility(GONE);
            }
            TextView titleTextView =  jz_video.titleTextView;
            // The player title is kept to one line with 10dp margins on the left, right and top.
            titleTextView.setMaxLines(1);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = DPUtils.dp2px(10);
            lp.rightMargin = DPUtils.dp2px(10);
            lp.topMargin = DPUtils.dp2px(10);
            titleTextView.setLayoutParams(lp);
            jz_video.setUp(vmUrl, VideoPlayerStandard.SCREEN_WINDOW_LIST,data.getTitle());
            if (TextUtils.isEmpty(data.getAuthor())) {
                videoTitle.setVisibility(GONE);
            } else {
                videoTitle.setVisibility(VISIBLE);
                videoTitle.setText(data.getAuthor());
            }
            time.setText(RelativeDateFormat.format(data.getPushtime()));
            viewCount.setText(data.getViewCount()+"看过");


            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            jz_video.titleTextView.setTextSize(fontSize);
            // A statistic bean's check flag takes precedence; only without one does isPushUp "yes"
            // mark the row as liked.
            boolean isLiked = false;
            if(data.getStatistic() != null){
                isLiked = data.getStatistic().isCheckFlag();
            }else if("yes".equals(data.getIsPushUp())){
                isLiked = true;
            }
            isLike = isLiked;
            updateLike(isLike);
        }
    }

    private void updateLike(boolean isLiked){
        if(isLiked){
            // Both states show the same count text, blank when the count is zero or less, and
            // differ only in the icon.
            likeCount.setText(data.getLikeNum() > 0 ? data.getLikeNum()+"":"");
            likePic.setImageResource(R.drawable.base_icon_like_select);
        }else{
            likeCount.setText(data.getLikeNum() > 0 ? data.getLikeNum()+"":"");
            likePic.setImageResource(R.drawable.base_icon_like);
        }
    }

    /**
     * Sends a "support" request for this doc; supportCallback receives the outcome and re-enables
     * the like area.
     */
    private void addLike() {
        SupportInfo info = new SupportInfo();
        info.id = data.getDocid();
        info.name = data.getTitle();
        info.type = "content";
        info.countType = "support";
        IService.getService(IInteract.class).addSupportNew(info,supportCallback);
    }

    /**
     * Same request fields as addLike, sent as a cancel; the outcome also comes back through
     * supportCallback.
     */
    private void cancelLike() {
        SupportInfo info = new SupportInfo();
        info.id = data.getDocid();
        info.name = data.getTitle();
        info.type = "content";
        info.countType = "support";
        IService.getService(IInteract.class).cancelSupportNew(info,supportCallback);
    }

    @Override
    public void onClick(View v) {
        if(v == headpic){
            Bundle bundle = new Bundle();
            // The author's user id goes in as both the media number id and the fans id.
            bundle.putString("MEDIA_NUM_ID", data.getUserid());
            bundle.putString("FANS_ID", data.getUserid());
            Router.launchUserMediaNumDetailActivity(v.getContext(), bundle);
        }
    }
}
