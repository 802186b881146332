/*
 * Renders the header of a note detail screen from a ContentDetailModel and drives its like toggle.
 * setDetail stores the model and picks one media mode: an image grid, a single video cover, or
 * nothing. It then fills in the author, time and text, and asks the IInteract service for the
 * current like state. Every service reply arrives through the shared supportCallback, which
 * updates checkFlag, the model's like count, and the like icon and text. The like click, the
 * avatar click and the like requests all read the stored model, so setDetail must run before any
 * of them.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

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

import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.seedingmaster.R;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewDetailHeaderView extends LinearLayout {
    private TextView name;
    private NineGridView nineGridView;
    private ImageView userPic;
    private TextView likeNum;
    private ImageView adminImage;
    private TextView createTime;
    private TextView content;
    private TextView commentTitle;
    private ImageView likeImage;
    private ContentDetailModel data;
    private FrameLayout videoLayout;
    private ImageView videoImage1;
    private ImageView videoImage2;
    private LinearLayout likeLayout;
    /**
     * True when the current user has liked the note. Only supportCallback sets it, and the like
     * click reads it to choose between add and cancel.
     */
    private boolean checkFlag = false;
    /**
     * One callback instance serves the status query and both like requests, so every reply lands
     * in the same fields. Each method writes the server count into the model before calling
     * updateLike, which reads the count back from the model.
     */
    private SupportCallback supportCallback = new SupportCallback() {
        @Override
        public void supportStatus(boolean flag, int support) {
            checkFlag = flag;
            data.setLikeNum(support);
            updateLike(checkFlag);
        }

        @Override
        public void addSupportSuccess(int support) {
            likeLayout.setEnabled(true);
            checkFlag = true;
            data.setLikeNum(support);
            updateLike(true);
            // Records the change, liked state and the new count in ViewCountApi for the lists.
            ViewCountApi.getInstance().setStatusChange(true);
            ViewCountApi.getInstance().setLiked(true);
            ViewCountApi.getInstance().setLikeCount(support);
            // Only this path posts an event: an AddLikeEvent with add set to 1 on the default
            // EventBus. cancelSupportSuccess updates ViewCountApi but posts nothing.
            AddLikeEvent event = new AddLikeEvent();
            event.add =1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void cancelSupportSuccess(int support) {
            // Mirrors addSupportSuccess with the liked state cleared; the count still comes from
            // the server reply.
            likeLayout.setEnabled(true);
            checkFlag = false;
            data.setLikeNum(support);
            updateLike(false);
            ViewCountApi.getInstance().setStatusChange(true);
            ViewCountApi.getInstance().setLiked(false);
            ViewCountApi.getInstance().setLikeCount(support);
        }
        @Override
        public void failed(boolean flag)
        {
            // A failed request only re-enables the button. checkFlag, the count and the icon stay
            // as they were, so the next click repeats the same add or cancel.
            likeLayout.setEnabled(true);
        }
    };

    public NewDetailHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the header layout into this vertical LinearLayout and binds its child views. Both
     * constructors end here, so the click listeners are attached before any data is set.
     */
    public NewDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.sm_detail_header_item, this);
        initViews();
    }

    private void initViews() {
        name = findViewById(R.id.name);
        likeNum = findViewById(R.id.like);
        createTime = findViewById(R.id.time);
        userPic = findViewById(R.id.thumbnail);
        adminImage = findViewById(R.id.adminImage);
        videoImage1 = findViewById(R.id.videoImage1);
        videoImage2 = findViewById(R.id.videoImage2);
        likeImage = findViewById(R.id.likeImage);
        nineGridView = findViewById(R.id.nineGrid);
        content = findViewById(R.id.comment);
        commentTitle = findViewById(R.id.commentTitle);
        videoLayout = findViewById(R.id.videoLayout);
        likeLayout = findViewById(R.id.likeLayout);

        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a success or failure reply re-enables it, so a
                // second tap cannot send a duplicate request while one is pending.
                likeLayout.setEnabled(false);
                if (checkFlag) {
                    cancelLike();
                } else {
                    addLike();
                }
            }
        });
        // 设置评论文本可选
        SelectableTextHelper.setTextSelectable(content);
        // A tap on the text dismisses any selection handles left by the selectable-text helper.
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectableTextHelper.hideShowingTextSelector();
            }
        });

        userPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the status-change flag before opening the author's page. The same author
                // id is passed under both bundle keys.
                ViewCountApi.getInstance().setStatusChange(false);
                Bundle bd = new Bundle();
                bd.putString("MEDIA_NUM_ID", data.getCuserId());
                bd.putString("FANS_ID", data.getCuserId());
                Router.launchUserMediaNumDetailActivity(v.getContext(), bd);
            }
        });
    }

    /**
     * Images win over videos: with a non-empty image list, the video block is hidden whatever the
     * video list holds. With neither, both media views are hidden.
     */
    public void setDetail(ContentDetailModel data) {
        this.data = data;
        List<ContentDetailModel.ImagesBean> gridInfoList = data.getImages();
        List<ContentDetailModel.VideosBean> videos = data.getVideos();
        if (gridInfoList != null && gridInfoList.size() > 0) {
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            nineGridView.setVisibility(VISIBLE);
            videoLayout.setVisibility(GONE);
            for (ContentDetailModel.ImagesBean imagesBean : gridInfoList) {
                ImageInfo imageInfo = new ImageInfo();
                // A GIF URL keeps the full image as its thumbnail; any other URL goes through
                // ImageSizeUtils with size argument 2.
                if (UrlUtils.isGif(imagesBean.getIurl())) {
                    // GiF格式动图，需要加载大图，否则动图不显示
                    imageInfo.setThumbnailUrl(imagesBean.getIurl());
                } else {
                    imageInfo.setThumbnailUrl(ImageSizeUtils.getLoadedImageSize(imagesBean.getIurl(), 2));
                }
                imageInfo.setBigImageUrl(imagesBean.getIurl());
                imageInfoList.add(imageInfo);
            }
            nineGridView.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfoList));
        } else if (videos != null && videos.size() > 0) {
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(VISIBLE);
            String videoPath = "";
            String imagePath = "";
            // Takes the first video whose URL and cover URL are both non-empty. If none qualifies,
            // the loop ends holding the last video's values, which may be empty.
            for (ContentDetailModel.VideosBean vb : videos) {
                videoPath = vb.getVurl();
                imagePath = vb.getVthumburl();
                if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(imagePath)) {
                    break;
                }
            }
            // The cover's real size is fetched first so the frame can follow its orientation. The
            // listener runs later, after setDetail has returned.
            if (!TextUtils.isEmpty(imagePath)) {
                final String finalImagePath = imagePath;
                ImageBinder.getImageWH(this, imagePath, new ImageBinder.GetWHListener() {
                    @Override
                    public void getWHSuccess(int width, int height) {
                        // Portrait covers use videoImage1 at half the screen width, with height
                        // width*14/9; a 1080 px screen gives 540 x 840. A square cover falls to
                        // the landscape branch.
                        if (height > width) {
                            videoImage1.setVisibility(VISIBLE);
                            videoImage2.setVisibility(GONE);
                            //宽度减小为一半，高度等比例改变
                            ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
                            layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
                            layoutParams.height = layoutParams.width * 14 / 9;
                            videoImage1.setLayoutParams(layoutParams);
                            ImageBinder.bind(videoImage1, finalImagePath, R.drawable.default_img);
                        } else {
                            videoImage1.setVisibility(GONE);
                            videoImage2.setVisibility(VISIBLE);
                            //宽度为屏宽减两侧边距，高度等比例改变
                            ViewGroup.LayoutParams layoutParams = videoImage2.getLayoutParams();
                            // Landscape width is the screen width less 14 dp on each side, and
                            // height is width*9/16 by integer division. At 1080 px and 3x density
                            // that is 1080-84 = 996 wide and 996*9/16 = 560 high.
                            layoutParams.width = DPUtils.getScreenWidth(getContext()) - DPUtils.dp2px(14) * 2;
                            layoutParams.height = layoutParams.width * 9 / 16;
                            videoImage2.setLayoutParams(layoutParams);
                            ImageBinder.bind(videoImage2, finalImagePath, R.drawable.default_img);
                        }
                    }
                });
            } else {
                // With no cover URL, the portrait frame is used at once, and the empty path is
                // bound with default_img as the fallback resource.
                videoImage1.setVisibility(VISIBLE);
                videoImage2.setVisibility(GONE);
                //宽度减小为一半，高度等比例改变
                ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
                layoutParams.width = DPUtils.getScreenWidth(getContext()) / 2;
                layoutParams.height = layoutParams.width * 14 / 9;
                videoImage1.setLayoutParams(layoutParams);
                ImageBinder.bind(videoImage1, imagePath, R.drawable.default_img);
            }
            //点击事件
            final String finalVideoPath = videoPath;
            // Opens the path chosen by the loop above, possibly empty, in the JZ player in
            // fullscreen.
            videoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZVideoPlayerStandard.startFullscreen(v.getContext(), JZVideoPlayerStandard.class,
                            finalVideoPath);
                }
            });
        } else {
            nineGridView.setVisibility(GONE);
            videoLayout.setVisibility(GONE);
        }
        ImageBinder.bindCircleImage(userPic, data.getFansThumbnail(), R.drawable.tx);
        createTime.setText(RelativeDateFormat.format((data.getCtime())));
        name.setText(data.getFansName());
        // Null or empty text hides the content view rather than leaving a blank line.
        if (!TextUtils.isEmpty(data.getSrcontent())) {
            content.setVisibility(VISIBLE);
            content.setText(data.getSrcontent());
        } else {
            content.setVisibility(GONE);
        }
        // Identity 1 shows the admin badge; any other value hides it.
        if (data.getIdentity() == 1) {
            adminImage.setVisibility(VISIBLE);
        } else {
            adminImage.setVisibility(GONE);
        }
        commentTitle.setVisibility(VISIBLE);
        // Runs last, after the model is stored, because the reply writes into that model through
        // supportCallback.
        checkLike();
    }

    /**
     * A count of zero or less shows the fixed label instead of a number, otherwise the count
     * itself. The flag only picks the selected or plain icon.
     */
    private void updateLike(boolean checkFlag) {
        if (checkFlag) {
            likeNum.setText(data.getLikeNum() <= 0 ? "点赞" : data.getLikeNum() + "");
            likeImage.setImageResource(com.evterio.base.R.drawable.base_icon_like_select);
        } else {
            likeNum.setText(data.getLikeNum() <= 0 ? "点赞" : data.getLikeNum() + "");
            likeImage.setImageResource(com.evterio.base.R.drawable.base_icon_like);
        }
    }

    /**
     * 查询点赞状态
     */
    private void checkLike() {
        // Asks the service for this note's like state by docid; the answer arrives in
        // supportCallback.supportStatus.
        IInteract contentService = IService.getService(IInteract.class);
        contentService.checkSupport(data.getDocid(), supportCallback);
    }

    /**
     * 添加点赞
     */
    private void addLike() {
        // Builds the request from the stored model: docid as id, title as name, type content,
        // count type support, and the author id as sid.
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = data.getDocid();
        supportInfo.name = data.getTitle();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        supportInfo.sid = data.getCuserId();
        IInteract contentService = IService.getService(IInteract.class);
        contentService.addSupportNew(supportInfo, supportCallback);
    }

    /**
     * 取消点赞
     */
    private void cancelLike() {
        // Same fields as addLike except sid, which is not set here.
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = data.getDocid();
        supportInfo.name = data.getTitle();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        IInteract contentService = IService.getService(IInteract.class);
        contentService.cancelSupportNew(supportInfo, supportCallback);
    }

    boolean hasComment = false;

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }
}
