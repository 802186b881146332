/*
 * Renders one record as a vertical feed item: a comment (CommentInfo), a post (PostModel) or a
 * dynamic (DynamicInfo), all drawn into the same inflated layout of avatar, name, relative time,
 * collapsible text, image grid or video thumbnail, and a like/comment/share bar. Whichever setter
 * ran last sets isNew and itemType, and the click handlers, like requests and shared callback read
 * those fields to pick the model. A like tap disables the like bar and calls addLike or cancelLike
 * according to checkFlag. The IInteract service then answers through supportCallback, which writes
 * the count back into the model, redraws the bar and re-enables it. Share taps are forwarded to
 * whichever share listeners were set.
 */
package com.evterio.base.business.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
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

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.R;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.base.utils.ViewUtils;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteItemView extends LinearLayout {

    protected ImageView thumbnail;
    private FrameLayout videoLayout;
    private LinearLayout likeLayout;
    private ImageView likeImage;
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    private ImageView videoImage1;
    private ImageView videoImage2;
    private ImageView adminImage;
    private ImageView isTop;
    /**
     * Dynamic bound by setDynamic. When isNew is true, the video click, like requests and
     * supportCallback read it.
     */
    private DynamicInfo item;
    protected TextView name;
    protected TextView time;
    protected TextView comment, expandTip;
    protected TextView like;
    protected TextView location;
    protected TextView comment_size;
    protected NineGridView nineGrid;

    /**
     * True while the text is cut to 3 lines with 展开 showing. The post runnables set it after
     * measuring, and onClickListener flips it on each tap.
     */
    private boolean isClose = false;
    private PostModel postModel;
    /**
     * Stays 0 until a setter changes it. setDynamic(item, 1) makes a dynamic use its own
     * likeNum/commentNum instead of its statistic. The comment and post setters set 2 and 3, and
     * the avatar click only opens the user page while it is 0.
     */
    private int itemType;
    private CommentInfo data;
    private String type;
    /**
     * True selects item (DynamicInfo) and false selects postModel in every branch that reads it.
     * It starts true.
     */
    private boolean isNew = true;
    /**
     * Whether the current user has liked the shown record. Only supportCallback writes it, and the
     * like click reads it to choose cancel or add.
     */
    private boolean checkFlag;
    /**
     * Only setPostData reads this, where 3 hides the comment bar, so it must be set before
     * setPostData to take effect.
     */
    private int labelType;
    private  ShareOnclickListener shareOnclickListener;
    private  ShareClickListener shareClickListener;


    public NoteItemView(Context context) {
        this(context, null);
    }

    /**
     * Affects only later setPostData calls. It does not change a view that is already bound.
     */
    public void setLabelType(int labelType){
        this.labelType = labelType;
    }

    public NoteItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));
        // Inflates into this view itself. initViews must then run before the listeners below,
        // because they dereference videoLayout, shareLayout and expandTip.
        inflate(context, R.layout.base_note_item_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the first non-empty video URL. A null bean leaves url unchanged, so if no
                // entry has a URL the player gets an empty string.
                String url = "";
                if (isNew) {
                    for (DynamicInfo.VideosBean bean : item.getVideos()) {
                        if (bean != null) {
                            url = bean.getVurl();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            break;
                        }
                    }
                } else {
                    for (String temp : postModel.getVideos()) {
                        url = temp;
                        if (!TextUtils.isEmpty(url)) {
                            break;
                        }
                    }
                }

                // Both are static fields of the player class, so every player started later also
                // opens in portrait.
                JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class, url);
            }
        });
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners fire if both are set. Each gets its own model field, which is
                // null for the kind of record not bound here.
                if(shareOnclickListener != null)
                    shareOnclickListener.doShare(postModel, v);
                if(shareClickListener != null)
                    shareClickListener.doShare(item, v);
            }
        });

        ViewUtils.bindSingleClick(this, R.id.likeLayout, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View view) {
                // Disabled until addSupportSuccess, cancelSupportSuccess or failed re-enables it,
                // so a second tap cannot send another request while one is pending.
                view.setEnabled(false);
                if (checkFlag) {
                    cancelLike();
                } else {
                    addLike();
                }
            }
        });
        // Tapping the tip toggles between the collapsed and full text.
        expandTip.setOnClickListener(onClickListener);
    }


    private void initViews() {
        thumbnail = findViewById(R.id.thumbnail);
        videoLayout = findViewById(R.id.videoLayout);
        likeLayout = findViewById(R.id.likeLayout);
        commentLayout = findViewById(R.id.commentLayout);
        shareLayout = findViewById(R.id.shareLayout);
        videoImage1 = findViewById(R.id.videoImage1);
        videoImage2 = findViewById(R.id.videoImage2);
        adminImage = findViewById(R.id.adminImage);
        likeImage = findViewById(R.id.likeImage);
        isTop = findViewById(R.id.isTop);
        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        comment = findViewById(R.id.comment);
        expandTip = findViewById(R.id.expandTip);
        // Gives the expand tip the app's main colour.
        expandTip.setTextColor(MainColorUtils.getMainColor(getContext()));
        like = findViewById(R.id.like);
        location = findViewById(R.id.location);
        comment_size = findViewById(R.id.comment_size);
        nineGrid = findViewById(R.id.nineGrid);
        // Makes the text selectable. A plain tap on it only hides any open selection handles.
        SelectableTextHelper.setTextSelectable(comment);
        comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectableTextHelper.hideShowingTextSelector();
            }
        });
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only itemType 0 opens the user page. This is a dynamic bound through the
                // one-argument setDynamic before any other setter changed itemType. The user id is
                // passed under both keys.
                if(itemType == 0){
                    Bundle bundle =new Bundle();
                    bundle.putString("MEDIA_NUM_ID", item.getUserid());
                    bundle.putString("FANS_ID",item.getUserid());
                    Router.launchUserMediaNumDetailActivity(v.getContext(),bundle);
                }

            }
        });
    }

    public void setCommentData(CommentInfo data, String type) {
        // A comment has no like or share actions. checkLike is never called here, and the like and
        // share bars are only made INVISIBLE so they keep their space.
        isNew = false;
        itemType = 2;
        this.data = data;
        this.type = type;
        shareLayout.setVisibility(View.INVISIBLE);
        likeLayout.setVisibility(View.INVISIBLE);
        ImageBinder.bindCircleImage(thumbnail, data.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(data.getDoCommentName());
        time.setText(RelativeDateFormat.format(data.getCtime()));

        if (!TextUtils.isEmpty(data.getContent())) {
            comment.setVisibility(View.VISIBLE);
            comment.setText(data.getContent());
            // Removes any 3-line cap left from an earlier bind of this view before measuring.
            // Without it getLineCount could report at most 3, and the expand tip would never
            // appear.
            comment.setMaxLines(Integer.MAX_VALUE);
            // The line count is only known after layout, hence the post. Text of 10 or more lines
            // is collapsed to 3 with the expand tip shown. Shorter text is shown whole.
            comment.post(new Runnable() {
                @Override
                public void run() {
                    if (comment.getLineCount() >= 10) {//大于等于10行显示为可点击
                        expandTip.setVisibility(View.VISIBLE);
                        expandTip.setText("展开");
                        comment.setMaxLines(3);
                        isClose = true;
                    } else {
                        expandTip.setVisibility(View.GONE);
                        isClose = false;
                    }
                }
            });
        } else {
            comment.setVisibility(View.GONE);
            expandTip.setVisibility(View.GONE);
        }
        // A null or empty list hides the grid. GIF URLs are used as-is for the thumbnail, other
        // URLs go through getLoadedImageSize with 2, and the full-size view always uses the
        // original URL.
        List<String> images = data.getImages();
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            for (String item : images) {
                ImageInfo imageInfo1 = new ImageInfo();
                if (UrlUtils.isGif(item)) {
                    imageInfo1.setThumbnailUrl(item);
                } else {
                    imageInfo1.setThumbnailUrl(ImageSizeUtils.getLoadedImageSize(item, 2));
                }
                imageInfo1.setBigImageUrl(item);
                imageInfo.add(imageInfo1);
            }

            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            nineGrid.setAdapter(adapter);
        } else {
            nineGrid.setVisibility(View.GONE);
        }
    }

    public void setPostData(PostModel item) {

        isNew = false;
        itemType = 3;
        postModel = item;
        // Unlike setCommentData, the like bar's visibility is not touched here, so it keeps
        // whatever state an earlier bind left.
        shareLayout.setVisibility(View.VISIBLE);
        ImageBinder.bindCircleImage(thumbnail, item.getReleasePortrait(), R.drawable.default_img);

        name.setText(item.getReleaseName());
        time.setText(RelativeDateFormat.format(item.getCtime()));

        if (!TextUtils.isEmpty(item.getContent())) {
            comment.setVisibility(View.VISIBLE);
            comment.setText(item.getContent());
            // Same reset-then-measure collapse rule as in setCommentData.
            comment.setMaxLines(Integer.MAX_VALUE);
            comment.post(new Runnable() {
                @Override
                public void run() {
                    if (comment.getLineCount() >= 10) {//大于等于10行显示为可点击
                        expandTip.setVisibility(View.VISIBLE);
                        expandTip.setText("展开");
                        comment.setMaxLines(3);
                        isClose = true;
                    } else {
                        expandTip.setVisibility(View.GONE);
                        isClose = false;
                    }
                }
            });
        } else {
            comment.setVisibility(View.GONE);
            expandTip.setVisibility(View.GONE);
        }

        List<String> images = item.getImages();
        List<String> videos = item.getVideos();
        // Images win over videos. A post with both shows only the grid, and with neither the grid
        // and video area are both hidden.
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            for (String url : images) {
                ImageInfo imageInfo1 = new ImageInfo();
                if (UrlUtils.isGif(url)) {
                    imageInfo1.setThumbnailUrl(url);
                } else {
                    imageInfo1.setThumbnailUrl(ImageSizeUtils.getLoadedImageSize(url, 2));
                }

                imageInfo1.setBigImageUrl(url);
                imageInfo.add(imageInfo1);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            nineGrid.setAdapter(adapter);
        } else if (videos != null && videos.size() > 0) {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            // Portrait box of half the screen width at 9:14. For example, a 1080 px wide screen
            // gives 540 × 840, with integer division.
            ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
            layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
            layoutParams.height = layoutParams.width * 14 / 9;
            videoImage1.setLayoutParams(layoutParams);
            // Only the first video URL is used, and its thumbnail is taken from the video itself
            // rather than a separate image URL.
            ImageBinder.bindThumbFromVideo(videoImage1, postModel.getVideos().get(0), R.drawable.default_img);

        } else {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }

        // The badge shows only when releaseType is exactly "user". The constant is on the left, so
        // a null type just hides it.
        if ("user".equals(item.getReleaseType())) {
            adminImage.setVisibility(View.VISIBLE);
        } else {
            adminImage.setVisibility(View.GONE);
        }
        // A count of 0 or less gives an empty like text and the word 评论 for comments. For example,
        // likeNum 5 and commentNum 0 show "5" and "评论".
        String likeText = "";
        if (item.getLikeNum() > 0) {
            likeText += (item.getLikeNum());
        }
        String commentText = "";
        if (item.getCommentNum() <= 0) {
            commentText += "评论";
        } else {
            commentText += item.getCommentNum();
        }
        like.setText(likeText);
        comment_size.setText(commentText);

        if (item.getIsTop() == 1) {
            isTop.setVisibility(View.VISIBLE);
        } else {
            isTop.setVisibility(View.GONE);
        }

        if(labelType == 3){
            commentLayout.setVisibility(View.GONE);
        }else {
            commentLayout.setVisibility(View.VISIBLE); //让其默认显示
        }

        // Asks the service for the current like state. The answer arrives in
        // supportCallback.supportStatus, which sets checkFlag and the icon.
        checkLike();
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // isClose true means the text is collapsed, so the tap expands it and offers 收起.
            // Otherwise it collapses back to 3 lines.
            if (isClose) {
                expandTip.setText("收起");
                comment.setMaxLines(Integer.MAX_VALUE);
            } else {
                expandTip.setText("展开");
                comment.setMaxLines(3);
            }
            isClose = !isClose;
        }
    };

    /**
     * Both branches set the same text, a count or 点赞 when it is 0 or less. Only the icon differs.
     * A dynamic of itemType 1 shows likeNum, other dynamics their statistic; with no statistic the
     * text is left as it is.
     */
    private void updateLike(boolean flag) {
        if (flag) {//true
            if (isNew) {
                if (itemType == 1) {
                    like.setText(item.getLikeNum() <= 0 ? "点赞" : "" + item.getLikeNum());
                } else if (item.getStatistic() != null) {
                    like.setText(item.getStatistic().getSupport() <= 0 ? "点赞" : "" + item.getStatistic().getSupport());
                }
            } else {
                like.setText(postModel.getLikeNum() <= 0 ? "点赞" : "" + postModel.getLikeNum());
            }
            // The filled icon marks a liked record.
            likeImage.setImageResource(R.drawable.base_icon_like_select);
        } else {
            if (isNew) {
                if (itemType == 1) {
                    like.setText(item.getLikeNum() <= 0 ? "点赞" : "" + item.getLikeNum());
                } else if (item.getStatistic() != null) {
                    like.setText(item.getStatistic().getSupport() <= 0 ? "点赞" : "" + item.getStatistic().getSupport());
                }
            } else {
                like.setText(postModel.getLikeNum() <= 0 ? "点赞" : "" + postModel.getLikeNum());
            }
            likeImage.setImageResource(R.drawable.base_icon_like);
        }
    }


    private SupportCallback supportCallback = new SupportCallback() {
        @Override
        public void supportStatus(boolean checkFlag, int support) {
            // Answer to checkLike. It stores the flag and count, then redraws without touching
            // likeLayout's enabled state.
            NoteItemView.this.checkFlag = checkFlag;
            if (isNew) {
                if (itemType == 1) {
                    item.setLikeNum(support);
                } else {
                    // Other dynamics keep their count in the statistic. One is created when
                    // absent, so later reads in updateLike find it.
                    DynamicInfo.StatisticBean statisticBean = item.getStatistic();
                    if (statisticBean == null) {
                        statisticBean = new DynamicInfo.StatisticBean();
                    }
                    statisticBean.setSupport(support);
                    item.setStatistic(statisticBean);
                }
            } else {
                postModel.setLikeNum(support);
            }

            updateLike(checkFlag);
        }

        @Override
        public void addSupportSuccess(int support) {
            // Re-enables the bar that the like click disabled, marks the record liked and stores
            // the server's new count.
            likeLayout.setEnabled(true);
            checkFlag = true;
            if (isNew) {
                if (itemType == 1) {
                    item.setLikeNum(support);
                } else {
                    DynamicInfo.StatisticBean statisticBean = item.getStatistic();
                    if (statisticBean == null) {
                        statisticBean = new DynamicInfo.StatisticBean();
                    }

                    statisticBean.setSupport(support);
                    item.setStatistic(statisticBean);
                }
            } else {
                postModel.setLikeNum(support);
            }
            updateLike(true);

            // Tells EventBus subscribers that one like was added. Cancelling posts no event.
            AddLikeEvent event = new AddLikeEvent();
            event.add = 1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void cancelSupportSuccess(int support) {
            likeLayout.setEnabled(true);
            checkFlag = false;
            if (isNew) {
                if (itemType == 1) {
                    item.setLikeNum(support);
                } else {
                    DynamicInfo.StatisticBean statisticBean = item.getStatistic();
                    if (statisticBean == null) {
                        statisticBean = new DynamicInfo.StatisticBean();
                    }
                    statisticBean.setSupport(support);
                    item.setStatistic(statisticBean);
                }
            } else {
                postModel.setLikeNum(support);
            }
            updateLike(false);

        }

        @Override
        public void failed(boolean checkFlag) {
            // Only re-enables the bar. checkFlag, the count and the icon stay as they were before
            // the tap.
            likeLayout.setEnabled(true);
        }
    };

    private void checkLike() {
        if (isNew) {
            // A dynamic is looked up by docid and a post by postId.
            IService.getService(IInteract.class).checkSupport(item.getDocid(), supportCallback);
        } else {
            IService.getService(IInteract.class).checkSupport(postModel.getPostId(), supportCallback);
        }

    }


    private void addLike() {
        SupportInfo supportInfo = new SupportInfo();
        // Both kinds send type "content" and countType "support". A dynamic is identified by docid
        // with circleId as sid and goes through addSupportNew. A post uses postId with its first
        // parent as sid and goes through addSupport.
        supportInfo.type = "content";
        supportInfo.countType = "support";
        if (isNew) {
            supportInfo.id = item.getDocid();
            supportInfo.name = item.getSrcontent();
            supportInfo.sid = item.getCircleId();
            IService.getService(IInteract.class).addSupportNew(supportInfo, supportCallback);
        } else {
            supportInfo.id = postModel.getPostId();
            supportInfo.name = postModel.getContent();
            supportInfo.sid = postModel.getParents().get(0);
            IService.getService(IInteract.class).addSupport(supportInfo, supportCallback);
        }
    }

    private void cancelLike() {
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        // Same fields as addLike except sid, which is not set for cancelling. The same New/plain
        // service split applies.
        if (isNew) {
            supportInfo.id = item.getDocid();
            supportInfo.name = item.getSrcontent();
            IService.getService(IInteract.class).cancelSupportNew(supportInfo, supportCallback);
        } else {
            supportInfo.id = postModel.getPostId();
            supportInfo.name = postModel.getContent();
            IService.getService(IInteract.class).cancelSupport(supportInfo, supportCallback);
        }
    }

    /**
     * Share callback for posts, called with postModel from the share click.
     */
    public interface ShareOnclickListener{
        void doShare(PostModel item, View v);
    }

    /**
     * Share callback for dynamics, called with item from the share click.
     */
    public interface ShareClickListener{
        void doShare(DynamicInfo item, View v);
    }

    public void setShareOnclickListener(ShareOnclickListener shareOnclickListener) {
        this.shareOnclickListener = shareOnclickListener;
    }

    public ShareClickListener getShareClickListener() {
        return shareClickListener;
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setDynamic(DynamicInfo  item) {
        // itemType is not reset here, so a value left from an earlier setter or from the
        // two-argument overload still steers the avatar, count and thumbnail-click branches.
        isNew = true;
        this.item = item;
        shareLayout.setVisibility(View.VISIBLE);
        DynamicInfo.UserBean userBean = item.getUser();
        if (userBean != null) {
            // With a user object, the identity of 1 shows the admin badge and the avatar and name
            // come from that object.
            if (userBean.getIdentity() == 1) {
                adminImage.setVisibility(View.VISIBLE);
            } else {
                adminImage.setVisibility(View.GONE);
            }
            ImageBinder.bindCircleImage(thumbnail, userBean.getThumbnail(), R.drawable.default_img);
            name.setText(userBean.getName());
        } else {
            adminImage.setVisibility(View.GONE);
            // With no user object, only itemType 1 uses the author thumbnail. Otherwise an empty
            // URL is bound with the default_img placeholder.
            if(itemType == 1){
                ImageBinder.bindCircleImage(thumbnail, item.getAuthorThumbnail(), R.drawable.default_img);
            }
            else
                ImageBinder.bindCircleImage(thumbnail, "", R.drawable.default_img);

                // Runs in both cases, because the else above covers only the avatar call. The
                // badge is then decided by the dynamic's own identity.
                name.setText(item.getAuthor());
            if( item.getIdentity() == 1)
                adminImage.setVisibility(View.VISIBLE);
            else
                adminImage.setVisibility(View.GONE);
        }

        time.setText(RelativeDateFormat.format(item.getCtime()));
        if (!TextUtils.isEmpty(item.getSrcontent())) {
            comment.setVisibility(View.VISIBLE);
            comment.setText(item.getSrcontent());
            // Same reset-then-measure collapse rule as in setCommentData.
            comment.setMaxLines(Integer.MAX_VALUE);
            comment.post(new Runnable() {
                @Override
                public void run() {
                    if (comment.getLineCount() >= 10) {//大于等于10行显示为可点击
                        expandTip.setVisibility(View.VISIBLE);
                        expandTip.setText("展开");
                        comment.setMaxLines(3);
                        isClose = true;
                    } else {
                        expandTip.setVisibility(View.GONE);
                        isClose = false;
                    }
                }
            });
        } else {
            comment.setVisibility(View.GONE);
            expandTip.setVisibility(View.GONE);
        }

        List<DynamicInfo.Image> images = item.getImages();
        List<DynamicInfo.VideosBean> videos = item.getVideos();
        if (images != null && images.size() > 0) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            for (DynamicInfo.Image image : images) {
                ImageInfo imageInfo1 = new ImageInfo();
                if(UrlUtils.isGif(image.getIurl()))
                    imageInfo1.setThumbnailUrl( image.getIurl());
                else
                imageInfo1.setThumbnailUrl(ImageSizeUtils.getLoadedImageSize(image.getIurl(), 2));
                imageInfo1.setBigImageUrl(image.getIurl());
                imageInfo.add(imageInfo1);
            }

            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfo);
            nineGrid.setAdapter(adapter);
        } else if (videos != null && videos.size() > 0) {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            // Keeps the thumbnail URL of the last bean read. The loop stops at the first bean that
            // has both a video URL and a thumbnail, and otherwise can end with an empty path.
            String videoImagePath= "";
            for (DynamicInfo.VideosBean bean : videos) {
                 String videoPath = bean.getVurl();
                videoImagePath = bean.getVthumburl();
                if(!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(videoImagePath))
                    break;
            }

            if(!TextUtils.isEmpty(videoImagePath)){
                final String finalImagePath = videoImagePath;
                // portrait thumbnails go to videoImage1, landscape ones to videoImage2
                ImageBinder.getImageWH(this, videoImagePath, new ImageBinder.GetWHListener() {
                    @Override
                    public void getWHSuccess(int width, int height) {
                        // Only a thumbnail taller than wide goes in the half-width 9:14 box.
                        // Square and landscape ones fill the width minus 14 dp on each side at
                        // 16:9. For example, 1080 px minus 2 × 42 px gives 996 × 560.
                        if(height>width){
                            videoImage1.setVisibility(View.VISIBLE);
                            videoImage2.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
                            layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
                            layoutParams.height = layoutParams.width * 14 / 9;
                            videoImage1.setLayoutParams(layoutParams);
                            ImageBinder.bind(videoImage1,  finalImagePath, R.drawable.default_img);
                        }else {
                            videoImage1.setVisibility(View.GONE);
                            videoImage2.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layoutParams = videoImage2.getLayoutParams();
                            layoutParams.width = DPUtils.getScreenWidth(getContext()) - DPUtils.dp2px(14)*2;
                            layoutParams.height = layoutParams.width * 9 / 16;
                            videoImage2.setLayoutParams(layoutParams);
                            ImageBinder.bind(videoImage2, finalImagePath, R.drawable.default_img);
                        }
                    }
                });
            }else {
                // With no thumbnail, the portrait box is used and bound with an empty path.
                videoImage1.setVisibility(View.VISIBLE);
                videoImage2.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
                layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
                layoutParams.height = layoutParams.width * 14 / 9;
                videoImage1.setLayoutParams(layoutParams);
                ImageBinder.bind(videoImage1, videoImagePath, R.drawable.default_img);
            }

        } else {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
        // itemType 1 reads the dynamic's own counts. Others read its statistic, and with no
        // statistic show an empty like text and 评论.
        if(itemType == 1){
            String likeText = "";
            if (item.getLikeNum() > 0) {
                likeText += (item.getLikeNum());
            }
            String commentText = "";
            if (item.getCommentNum() <= 0) {
                commentText += "评论";
            } else {
                commentText += item.getCommentNum();
            }
            like.setText(likeText);
            comment_size.setText(commentText);

        }else {
            if ( item.getStatistic() != null) {
                String likeText = "";
                if (item.getStatistic().getSupport() > 0) {
                    likeText += (item.getStatistic().getSupport());
                }
                String commentText = "";
                if (item.getStatistic().getCommentNum() <= 0) {
                    commentText += "评论";
                } else {
                    commentText += item.getStatistic().getCommentNum();
                }
                like.setText(likeText);
                comment_size.setText(commentText);
            } else {
                like.setText("");
                comment_size.setText("评论");
            }
        }

        if( item.getIsTop() == 1)
            isTop.setVisibility(View.VISIBLE);
        else
            isTop.setVisibility(View.GONE);

        // The comment bar is shown for every dynamic. labelType is ignored here.
        commentLayout.setVisibility(View.VISIBLE); //让其默认显示

        if (isNew) {
            // The first icon comes from the statistic's checkFlag, and is unliked when there is no
            // statistic. The checkFlag field is not changed here. It stays as before until
            // checkLike's supportStatus arrives.
            updateLike(item.getStatistic() != null ? item.getStatistic().isCheckFlag() : false);
        } else {
            updateLike(item.getSupport() == 1 ? true : false);//以前点赞
        }

            checkLike();

    }

    /**
     * Sets itemType before delegating, so the one-argument method's avatar, count and like
     * branches see the new value. isNew and item are set again inside.
     */
    public void setDynamic(DynamicInfo item, int itemType) {
        isNew = true;
        this.item = item;
        this.itemType = itemType;
        setDynamic(item);
    }


}
