/*
 * A list row that plays one short video inline in a 16:9 player and shows its author or source,
 * relative publish time, view count, like and comment counts, and a follow button. setData stores
 * the model and row position and binds every view; the click handler and the like handler then act
 * on that stored model, so setData must run before any tap. Likes go through the IInteract
 * service, and one shared SupportCallback updates isLike, the model's like count and the icon. A
 * successful follow or unfollow is recorded in FocusStateChageUtil and announced on EventBus, and
 * setData reads that record to override the follow state of rows by the same author. Sharing
 * builds an H5 link from the docid, and a successful share is reported as a collect event and
 * added to the share count.
 */
package com.evterio.news.page.list.items;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.FocusStateChageUtil;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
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
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.ViewUtils;
import com.evterio.news.R;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.page.list.FocusStatusEvent;
import com.evterio.news.page.videodetail.VideoDetailActivity;
import com.evterio.news.utils.JumpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemShortVideoView extends LinearLayout implements View.OnClickListener{
    /**
     * Mirrors the model's isPushUp at bind time and decides whether a tap on the like area cancels
     * or adds a like; after that only supportCallback changes it.
     */
    private boolean isLike = false;
    /**
     * Set from the model's isFollow in setData and flipped only after the server confirms a follow
     * or unfollow; decides which of the two requests a tap on focusLayout sends.
     */
    private boolean isFollowed = false;
    private ImageView thumbnail;//封面图
    private ImageView adminImage;
    private LinearLayout infoLayout;//点击播放区域
    private TextView videoTitle;//标题
    private TextView time;
    private TextView viewCount;
    private ImageView likePic;
    private ImageView share;
    private FrameLayout bottomLayout;//数目区域
    private RelativeLayout likeLayout;
    private TextView likeSize;
    private TextView commentsSize;
    private TextView focusBtn;
    private RelativeLayout focusLayout;//关注区域
    private ImageView headpic;//发起人头像

    /**
     * Row position from setData; stored as an image tag to detect rebinding to a different row,
     * and passed to ViewCountApi when the detail page opens.
     */
    private int position;
    private VideoPlayerStandard jz_video;
    private ShortVideoInfoModel data;
    private FrameLayout headpicLayout;
    /**
     * Description of the video picked in setData, used as the share description; reset to empty on
     * each bind.
     */
    private String describe = "";

    public ItemShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ItemShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_shortvideo, this);
        jz_video = findViewById(R.id.jz_video);
        //设置视频比例
        FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) jz_video.getLayoutParams();
        // Player height is width * 9 / 16 with integer division, e.g. a 1080 px wide screen gives
        // 1080 * 9 / 16 = 607 px.
        videoLayoutParams.width = DPUtils.getScreenWidth(context);
        videoLayoutParams.height = videoLayoutParams.width * 9 / 16;
        jz_video.setLayoutParams(videoLayoutParams);

        // The player's cover image gets the same 16:9 box, and FIT_XY stretches any source image
        // to fill it exactly.
        ViewGroup.LayoutParams fullScreenLayoutParams = jz_video.thumbImageView.getLayoutParams();
        fullScreenLayoutParams.width = DPUtils.getScreenWidth(context);
        fullScreenLayoutParams.height = fullScreenLayoutParams.width * 9 / 16;
        jz_video.thumbImageView.setLayoutParams(fullScreenLayoutParams);
        jz_video.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);


        // The standalone thumbnail gets the same 16:9 box, but setData hides it and shows the
        // player instead.
        thumbnail = findViewById(R.id.thumbnail);
        ViewGroup.LayoutParams picsLayoutParams = thumbnail.getLayoutParams();
        picsLayoutParams.width = DPUtils.getScreenWidth(context);
        picsLayoutParams.height = picsLayoutParams.width * 9 / 16;
        thumbnail.setLayoutParams(picsLayoutParams);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

        infoLayout = findViewById(R.id.infoLayout);
        videoTitle = findViewById(R.id.videoTitle);
        time = findViewById(R.id.time);
        viewCount = findViewById(R.id.viewCount);
        share = findViewById(R.id.sharePic);
        bottomLayout = findViewById(R.id.bottomLayout);


        likeLayout = findViewById(R.id.likeLayout);
        likeSize = findViewById(R.id.likeSize);
        commentsSize = findViewById(R.id.commentsSize);
        headpic = findViewById(R.id.headpic);
        likePic = findViewById(R.id.likePic);
        focusLayout = findViewById(R.id.focusLayout);
        focusBtn = findViewById(R.id.focusBtn);
        adminImage = findViewById(R.id.adminImage);
        headpicLayout = findViewById(R.id.headpicLayout);
        headpic.setOnClickListener(this);

        infoLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        ViewUtils.bindSingleClick(this, R.id.likeLayout, new ViewUtils.SingleOnClicklistener() {


            @Override
            public void onClick(View v) {
                // Disabling the like area blocks further taps until supportCallback reports
                // success or failure and enables it again.
                likeLayout.setEnabled(false);
                if(isLike){
                    cancelLike();
                }else{
                    addLike();
                }
            }
        });
        share.setOnClickListener(this);
        jz_video.setPlayLisenter(new VideoPlayerStandard.PlayLisenter() {
            @Override
            public void onPlay() {
                // These orientation fields are static on JZVideoPlayer, so setting them on each
                // play affects every player: landscape in full screen, portrait after leaving it.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // The counts row is hidden while the video plays and shown again on completion or
                // error, or when setData binds the row to a player that no longer plays.
                bottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Link base depends on content type: "official" content uses getH5MNUrl, all other content
     * uses getH5Url; the docid and "&isNew=yes" are appended, then "&downloadTips=true". A
     * successful share triggers collectInfo and addShareCount.
     */
    private void doShare(){
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = data.getThumbnail();
        shareInfo.title = data.getTitle();
        shareInfo.description = describe;
        shareInfo.pathUrl = "official".equals(data.getContentType()) ? CommonApi.getH5MNUrl() + data.getDocid() + "&isNew=yes" : CommonApi.getH5Url() + data.getDocid() + "&isNew=yes";

        shareInfo.pathUrl += "&downloadTips=true";
        shareInfo.reportShow = false;
        shareInfo.copyShow = true;
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {

            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                collectInfo(platform, "share");
                addShareCount();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        });
        // Final copy of the link so the copy action can put it on the clipboard.
        final String finalCurrentUrl = shareInfo.pathUrl;

        shareInfo.copyShow = true;
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                CopyUtils.copy(getContext(), finalCurrentUrl);
                ToastUtils.show("复制成功");
            }

        });
        // The view's context is cast to Activity, so this row must be hosted directly in an
        // Activity context.
        IService.getService(IShare.class).share((Activity) getContext(), shareInfo);

    }

    /**
     * Builds the same link as doShare in a single string; shareDest is the platform's text or
     * empty when the platform is null.
     */
    private void collectInfo(IShare.Platform platform, String eventType) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.eventType = eventType;
        collectInfo.domain = OnAirConsts.H5_HOST;
        collectInfo.docid = data.getDocid();
        collectInfo.url = "official".equals(data.getContentType()) ? CommonApi.getH5MNUrl() + data.getDocid() + "&isNew=yes&downloadTips=true" : CommonApi.getH5Url() +  data.getDocid() + "&isNew=yes&downloadTips=true";
        collectInfo.content = data.getTitle();
        collectInfo.title = data.getTitle();
        collectInfo.shareDest = platform != null ? platform.toString() : "";
        IService.getService(ICollect.class).publishEvent(collectInfo);
    }

    /**
     * The sid is the cbid of the first cibiao entry when that list is non-empty, otherwise the
     * docid; the count is raised by 1 and no callback is passed.
     */
    private void addShareCount() {
        SupportInfo supportInfoRes = new SupportInfo();
        supportInfoRes.id = data.getDocid();
        supportInfoRes.name = data.getTitle();
        supportInfoRes.type = "content";
        supportInfoRes.countType = "share";
        supportInfoRes.sid = data.getCibiao() != null && data.getCibiao().size() > 0 ? data.getCibiao().get(0).getCbid() : data.getDocid();
        supportInfoRes.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(supportInfoRes, 1, null);
    }

    /**
     * A null item only stores null and the position; the views keep whatever they showed before.
     */
    public void setData(ShortVideoInfoModel item, int position) {
        this.data = item;
        this.position = position;
        if (item != null) {
            // When a follow change was recorded for the same user as this item's author, the
            // item's isFollow is overwritten with "yes" or "no" before binding, so this row shows
            // a follow made from another row. A null item user id never matches, because equals is
            // called on the recorded id.
            if (FocusStateChageUtil.getInstance().isFocusStateChange() && !TextUtils.isEmpty(FocusStateChageUtil.getInstance().getUserId())) {
                String itemUserId = item.getUserid();
                String changeUserId = FocusStateChageUtil.getInstance().getUserId();
                if (changeUserId.equals(itemUserId)) {
                    item.setIsFollow(FocusStateChageUtil.getInstance().isCurrentFocusState() ? "yes" : "no");
                }
            }
            thumbnail.setVisibility(GONE);
            jz_video.setVisibility(VISIBLE);
            List<ShortVideoInfoModel.VideosBean> videos = item.getVideos();
            Object tag = jz_video.thumbImageView.getTag(R.id.news_image_tag);
            // The tag holds the position this cover was last bound for; a different position means
            // the row is being reused, so the old image is cleared before the new one loads.
            if (tag != null && ((Integer) tag) != position){
                ImageBinder.clear(jz_video.thumbImageView);
            }
            // GIF URLs are loaded through bindGifFromNet; all others, including an empty URL, go
            // through bind with the default_img placeholder.
            if (!TextUtils.isEmpty(item.getThumbnail()) && UrlUtils.isGif(item.getThumbnail())) {
                ImageBinder.bindGifFromNet(jz_video.thumbImageView, item.getThumbnail(), R.drawable.default_img);
            } else {
                ImageBinder.bind(jz_video.thumbImageView, item.getThumbnail(), R.drawable.default_img);
            }
            // Takes the first video with a non-empty vh5url. describe is overwritten on each pass,
            // so it comes from that same video, or from the last one if none has a URL. With a
            // null video list it is empty.
            String videoUrl = "";
            describe = "";
            if (videos != null) {
                for (int i = 0; i< videos.size(); i++) {
                    ShortVideoInfoModel.VideosBean videosBean = videos.get(i);
                    videoUrl = videosBean.getVh5url();
                    describe = videosBean.getDescribe();
                    if(!TextUtils.isEmpty(videoUrl)){
                        break;
                    }
                }
            }

            String headPath =  item.getAuthorThumbnail();
            // Official content shows the author avatar, the follow area and the author name as
            // heading; any other content hides both areas and shows the source.
            if ("official".equals(item.getContentType())) {
                headpicLayout.setVisibility(VISIBLE);
                ImageBinder.bind(headpic, headPath, R.drawable.default_img);
                focusLayout.setVisibility(View.VISIBLE);
                videoTitle.setText(item.getAuthor());
            } else {
                headpicLayout.setVisibility(GONE);
                focusLayout.setVisibility(View.GONE);
                videoTitle.setText(item.getSource());
            }

            // Counts of zero or less show blank text instead of a number.
            likeSize.setText(item.getLikeNum() > 0 ? "" + item.getLikeNum() : "");
            commentsSize.setText(item.getCommentNum() > 0 ? "" + item.getCommentNum() : "");

            // The title overlay on the player is limited to one line with 10 dp margins on the
            // left, right and top.
            jz_video.titleTextView.setMaxLines(1);
            RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            titleLayoutParams.leftMargin = DPUtils.dp2px(10);
            titleLayoutParams.rightMargin = DPUtils.dp2px(10);
            titleLayoutParams.topMargin = DPUtils.dp2px(10);
            jz_video.titleTextView.setLayoutParams(titleLayoutParams);

            // videoUrl is empty when no video carried a URL; the model's title is shown on the
            // player.
            jz_video.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_LIST, item.getTitle());
            // A player that is not playing this video (new, or released) shows the counts row again.
            if (jz_video.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL) {
                bottomLayout.setVisibility(VISIBLE);
            }

            // Applied after setUp, so the current font size setting overrides the title size.
            int fontSize = RippleApi.getInstance().getCurrentFontSize();
            jz_video.titleTextView.setTextSize(fontSize);

            time.setText(RelativeDateFormat.format(item.getPushTime()));
            viewCount.setText(item.getViewCount() + "看过");
            // Both views are tagged with this position so the next setData can compare it.
            jz_video.thumbImageView.setTag(R.id.news_image_tag, position);
            thumbnail.setTag(R.id.news_image_tag, position);
            // Read after the possible override above, so the button reflects the latest recorded
            // follow change.
            isFollowed = "yes".equals(item.getIsFollow());
            updateFocusBtn();
            isLike = "yes".equals(item.getIsPushUp());
            updateLike(isLike);
            // The follow button is hidden when the item's author is the signed-in user.
            if (IService.getService(IUserData.class).getUserId().equals(item.getUserid())) {
                focusBtn.setVisibility(GONE);
            } else {
                focusBtn.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the stored fields.
        if (v == headpic) {
            Bundle bundle = new Bundle();
            // The author's user id is passed under both keys.
            bundle.putString("MEDIA_NUM_ID", data.getUserid());
            bundle.putString("FANS_ID", data.getUserid());
            Router.launchUserMediaNumDetailActivity(v.getContext(), bundle);
        } else if (v == share) {
            doShare();
        } else if (v == infoLayout) {
            // The shared follow-change record is reset, and page, docid and row position are
            // stored in ViewCountApi, before the detail screen opens.
            FocusStateChageUtil.getInstance().reset();
            int type = data.getType();

            ViewCountApi.getInstance().setPage(ViewCountApi.COMMONLIST_FRAGMENT);
            ViewCountApi.getInstance().setDocId(data.getDocid());
            ViewCountApi.getInstance().setItemPosition(position);

            // Type 6 opens through JumpUtils.jumpDetailNew; every other type opens
            // VideoDetailActivity; both receive the docid.
            if(type == 6){
                JumpUtils.jumpDetailNew(v.getContext(), data.getDocid());
            } else {
                VideoDetailActivity.launch(v.getContext(), data.getDocid());
            }
        }  else if (v == focusLayout) {
            // The tap only sends the request; isFollowed and the button change in the success
            // callback.
            if (isFollowed) {
                cancelFocus();
                return;
            }
            addFocus();
        }

    }
    /**
     * Followed shows "已关注" in gray; not followed shows "关注" in the app's main color.
     */
    private void updateFocusBtn() {
        if (isFollowed) {
            focusBtn.setText("已关注");
            focusBtn.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        } else {
            focusBtn.setText("关注");
            focusBtn.setTextColor(MainColorUtils.getMainColor(getContext()));
        }
    }
    /**
     * Posts JSON with the signed-in user as fansId, the company id and the author as
     * attentionFansId. A response with code 0 marks the author followed, refreshes the button and
     * records the change; anything else, or a request error, only shows a failure toast.
     */
    private void addFocus() {
        String url = CommonApi.attention();
        JSONObject param = new JSONObject();
        param.put("fansId", IService.getService(IUserData.class).getUserId());
        param.put("companyId", OnAirConsts.COMPANY_ID);
        param.put("attentionFansId", data.getUserid());
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + param.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, param.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.d("TAG", "/queryColorfulFansAttentionStatus: " + result);
                JSONObject jsonObj = JSON.parseObject(result);
                if (jsonObj != null && jsonObj.getInteger("code") == 0) {
                    ToastUtils.show("关注成功");
                    isFollowed = true;
                    updateFocusBtn();
                    saveMedianumFocus(true);
                } else {
                    ToastUtils.show("关注失败");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", "" + throwable.getMessage());
                throwable.printStackTrace();
                ToastUtils.show("关注失败");
            }
        });
    }

    /**
     * Same request body as addFocus sent to the unsubscribe endpoint, but success needs both code
     * 0 and a data value of 1; any other combination leaves isFollowed unchanged and shows a
     * failure toast.
     */
    private void cancelFocus() {
        String url = CommonApi.unsubscribe();
        JSONObject param = new JSONObject();
        param.put("fansId", IService.getService(IUserData.class).getUserId());
        param.put("companyId", OnAirConsts.COMPANY_ID);
        param.put("attentionFansId", data.getUserid());
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + param.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, param.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                Log.d("TAG", "/queryColorfulFansAttentionStatus: " + result);
                JSONObject jsonObj = JSON.parseObject(result);
                if (jsonObj != null && jsonObj.getInteger("code") == 0) {
                    // This local int hides the data field for the rest of the callback.
                    int data = jsonObj.getInteger("data");
                    if (data == 1) {
                        ToastUtils.show("取消关注");
                        isFollowed = false;
                        updateFocusBtn();
                        saveMedianumFocus(false);
                    } else {
                        ToastUtils.show("取消关注失败");
                    }
                } else {
                    ToastUtils.show("取消关注失败");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", "" + throwable.getMessage());
                throwable.printStackTrace();
                ToastUtils.show("取消关注失败");
            }
        });
    }
    /**
     * Records the author id, a changed flag and the new state in the FocusStateChageUtil
     * singleton, where setData reads them, then posts a FocusStatusEvent with refresh 1 on the
     * default EventBus.
     */
    private void saveMedianumFocus(boolean focus) {
        FocusStateChageUtil.getInstance().setUserId(data.getUserid());
        FocusStateChageUtil.getInstance().setFocusStateChange(true);
        FocusStateChageUtil.getInstance().setCurrentFocusState(focus);
        FocusStatusEvent event = new FocusStatusEvent();
        event.refresh = 1;
        EventBus.getDefault().post(event);
    }

    /**
     * Shared by addLike, cancelLike and checkLike. Every handler except supportStatus re-enables
     * the like area; supportStatus and the two success handlers copy the server's count into the
     * model before redrawing. failed only re-enables, so the like state and count stay as they
     * were.
     */
    private SupportCallback supportCallback = new SupportCallback() {

        @Override
        public void supportStatus(boolean like, int count) {
            isLike = like;
            data.setLikeNum(count);
            updateLike(isLike);
        }

        @Override
        public void addSupportSuccess(int count) {
            likeLayout.setEnabled(true);
            isLike = true;
            data.setLikeNum(count);
            updateLike(true);
            // Only adding a like posts AddLikeEvent; cancelling posts nothing.
            AddLikeEvent event = new AddLikeEvent();
            event.add = 1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void cancelSupportSuccess(int count) {
            likeLayout.setEnabled(true);
            isLike = false;
            data.setLikeNum(count);
            updateLike(false);
        }

        @Override
        public void failed(boolean isChecked) {
            likeLayout.setEnabled(true);
        }
    };

    /**
     * The server's like state and count for this docid arrive in supportStatus.
     */
    private void checkLike() {
        IService.getService(IInteract.class).checkSupport(data.getDocid(), supportCallback);
    }
    private void addLike() {
        SupportInfo supportInfoRes = new SupportInfo();
        supportInfoRes.id = data.getDocid();
        supportInfoRes.name = data.getTitle();
        supportInfoRes.type = "content";
        supportInfoRes.countType = "support";
        // Adding a like sets sid to the author's user id; cancelLike leaves sid unset.
        supportInfoRes.sid = data.getUserid();
        IService.getService(IInteract.class).addSupportNew(supportInfoRes, supportCallback);
    }
    private void cancelLike() {
        SupportInfo supportInfoRes = new SupportInfo();
        supportInfoRes.id = data.getDocid();
        supportInfoRes.name = data.getTitle();
        supportInfoRes.type = "content";
        supportInfoRes.countType = "support";
        IService.getService(IInteract.class).cancelSupportNew(supportInfoRes, supportCallback);
    }

    /**
     * Both branches format the count the same way, e.g. 0 gives blank and 12 gives "12"; only the
     * icon differs.
     */
    private void updateLike(boolean like) {
        if (like) {
            likeSize.setText(data.getLikeNum() <= 0 ? "" : (data.getLikeNum() + ""));
            likePic.setImageResource(R.drawable.base_icon_like_select);
        } else {
            likeSize.setText(data.getLikeNum() <= 0 ? "" : (data.getLikeNum() + ""));
            likePic.setImageResource(R.drawable.base_icon_like);
        }
    }
}
