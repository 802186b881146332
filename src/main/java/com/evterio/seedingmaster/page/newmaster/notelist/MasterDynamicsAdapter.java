/*
 * Binds each DynamicInfo row of a feed list through BaseQuickAdapter: author, time, text with a
 * collapse rule, one media mode, like and comment counts, and a pinned marker. convert does the
 * full bind. The payload overload of onBindViewHolder lets a partial refresh rewrite only the like
 * count text. Taps on the like, share, video and avatar views are only registered here, and are
 * reported through the adapter's item-child click listener.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.SelectableTextHelper;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MasterDynamicsAdapter extends BaseQuickAdapter<DynamicInfo, BaseViewHolder> {


    /**
     * Passes the row layout id and the initial list straight to BaseQuickAdapter.
     */
    public MasterDynamicsAdapter(int layoutResId, @Nullable List<DynamicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means a full bind. Any payload at all only rewrites the like
        // count, whatever the payload holds.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            DynamicInfo contentModel = null;
            int itemViewType = holder.getItemViewType();
            // Header, loading, footer and empty views carry no data. Any other row's item index is
            // the adapter position minus the header count: position 3 with one header reads item
            // 2.
            if (itemViewType != 0) {
                // 头部、加载、底部、空布局没有对应数据
                if (itemViewType != HEADER_VIEW && itemViewType != LOADING_VIEW && itemViewType != FOOTER_VIEW && itemViewType != EMPTY_VIEW) {
                    contentModel = getItem(position - getHeaderLayoutCount());
                }
            } else {
                contentModel = getItem(position - getHeaderLayoutCount());
            }
            // Same count rule as convert: zero or less shows the fixed label, otherwise the
            // number.
            if (contentModel != null) {
                String likeStr = contentModel.getSupport() <= 0 ? "点赞" : contentModel.getSupport() + "";
                holder.setText(R.id.like, likeStr);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicInfo item) {
        //第一条数据显示标题栏
        int type = helper.getAdapterPosition() - getHeaderLayoutCount();
        // The index counts data rows only, excluding headers, so just the first data row (index 0)
        // shows the title bar.
        if (type == 0) {
            helper.getView(R.id.item_ll_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_ll_title).setVisibility(View.GONE);
        }
        View adminImage = helper.getView(R.id.adminImage);
        DynamicInfo.UserBean userBean = item.getUser();
        // A row with a user object takes its avatar, name and admin badge (identity 1) from that
        // object. Without one, it falls back to the author fields and always hides the badge.
        if (userBean != null) {
            if (userBean.getIdentity() == 1) {
                adminImage.setVisibility(View.VISIBLE);
            } else {
                adminImage.setVisibility(View.GONE);
            }
            ImageBinder.bindCircleImage(helper.getView(R.id.thumbnail), userBean.getThumbnail(), R.drawable.tx);
            helper.setText(R.id.name, userBean.getName());
        } else {
            ImageBinder.bindCircleImage(helper.getView(R.id.thumbnail), item.getAuthorThumbnail(), R.drawable.tx);
            helper.setText(R.id.name, item.getAuthor());
            adminImage.setVisibility(View.GONE);
        }
        helper.setText(R.id.time, RelativeDateFormat.format((item.getPushtime())));
        TextView expandTip = helper.getView(R.id.expandTip);
        NineGridView nineGrid = helper.getView(R.id.nineGrid);
        View videoLayout = helper.getView(R.id.videoLayout);
        ImageView videoImage1 = helper.getView(R.id.videoImage1);
        ImageView videoImage2 = helper.getView(R.id.videoImage2);
        // This is a static call on the player class, so the display type it sets is not tied to
        // this row. It is set again on every bind.
        JZVideoPlayerStandard.setVideoImageDisplayType(JZVideoPlayerStandard.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        if (!TextUtils.isEmpty(item.getSrcontent())) {
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.setText(R.id.content, item.getSrcontent());
            ((TextView) helper.getView(R.id.content)).setMaxLines(Integer.MAX_VALUE);
            // Max lines were reset to unlimited just before, so the count is measured on the whole
            // text, even for a recycled holder that kept a 3-line limit. The check is posted so it
            // runs after layout, when getLineCount is valid.
            helper.getView(R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    // Text of 10 or more lines is cut to 3 lines and the expand tip is shown; shorter
                    // text is shown whole.
                    if (((TextView) helper.getView(R.id.content)).getLineCount() >= 10) {
                        expandTip.setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.content)).setMaxLines(3);
                    } else {
                        expandTip.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            helper.getView(R.id.content).setVisibility(View.GONE);
            expandTip.setVisibility(View.GONE);
        }
        int imageCount = item.getImageCount();
        int videoCount = item.getVideoCount();
        // With neither images nor videos counted, both media views are hidden here. The branches
        // below decide again from the actual lists.
        if (imageCount == 0 && videoCount == 0) {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
        List<DynamicInfo.VideosBean> videos = item.getVideos();
        List<DynamicInfo.Image> imageList = item.getImages();
        // Images take priority over videos. Every thumbnail here uses the original URL, GIF or
        // not.
        if (imageList != null && imageList.size() > 0) {
            ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
            nineGrid.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            for (DynamicInfo.Image image : imageList) {
                ImageInfo imageInfo = new ImageInfo();
                if (UrlUtils.isGif(image.getIurl())) {
                    // GiF格式动图，需要加载大图，否则动图不显示
                    imageInfo.setThumbnailUrl(image.getIurl());
                } else {
                    imageInfo.setThumbnailUrl(image.getIurl());
                }
                imageInfo.setBigImageUrl(image.getIurl());
                imageInfoList.add(imageInfo);
            }
            nineGrid.setAdapter(new NineGridViewClickAdapter(helper.itemView.getContext(), imageInfoList));
        } else if (videos != null && videos.size() > 0) {
            // Only the first video's cover is used. Its size picks the portrait frame (half the
            // screen width, height x14/9) or the landscape frame (screen width less 28 dp, height
            // x9/16).
            if (!TextUtils.isEmpty(item.getVideos().get(0).getVthumburl())) {
                nineGrid.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                // The size callback is asynchronous. Until it runs, videoImage1 and videoImage2
                // keep whatever visibility and size this recycled holder had before.
                ImageBinder.getImageWH(helper.itemView, item.getVideos().get(0).getVthumburl(), new ImageBinder.GetWHListener() {
                    @Override
                    public void getWHSuccess(int width, int height) {
                        if (height > width) {
                            videoImage1.setVisibility(View.VISIBLE);
                            videoImage2.setVisibility(View.GONE);
                            //宽度减小为一半，高度等比例改变
                            ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
                            layoutParams.width = DPUtils.getScreenWidth(helper.itemView.getContext()) / 2;
                            layoutParams.height = layoutParams.width * 14 / 9;
                            videoImage1.setLayoutParams(layoutParams);
                            ImageBinder.bind(videoImage1, item.getVideos().get(0).getVthumburl(), R.drawable.default_img);
                        } else {
                            videoImage1.setVisibility(View.GONE);
                            videoImage2.setVisibility(View.VISIBLE);
                            //宽度为屏宽减两侧边距，高度等比例改变
                            ViewGroup.LayoutParams layoutParams = videoImage2.getLayoutParams();
                            layoutParams.width = DPUtils.getScreenWidth(helper.itemView.getContext()) - DPUtils.dp2px(14) * 2;
                            layoutParams.height = layoutParams.width * 9 / 16;
                            videoImage2.setLayoutParams(layoutParams);
                            ImageBinder.bind(videoImage2, item.getVideos().get(0).getVthumburl(), R.drawable.default_img);
                        }
                    }
                });
            } else {
                // Without a cover URL, the portrait frame is set at once, e.g. 540 x 840 px on a
                // 1080 px screen.
                nineGrid.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                videoImage1.setVisibility(View.VISIBLE);
                videoImage2.setVisibility(View.GONE);
                //宽度减小为一半，高度等比例改变
                ViewGroup.LayoutParams layoutParams = videoImage1.getLayoutParams();
                layoutParams.width = DPUtils.getScreenWidth(helper.itemView.getContext()) / 2;
                layoutParams.height = layoutParams.width * 14 / 9;
                videoImage1.setLayoutParams(layoutParams);
                ImageBinder.bind(videoImage1, item.getVideos().get(0).getVthumburl(), R.drawable.default_img);
            }
        } else {
            nineGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }

        // Counts of zero or less show fixed labels in place of numbers, for both likes and
        // comments.
        String likeStr = item.getSupport() <= 0 ? "点赞" : item.getSupport() + "";
        String commentNum = item.getCommentNum() <= 0 ? "评论" : item.getCommentNum() + "";
        helper.setText(R.id.like, likeStr);
        helper.setText(R.id.comment_size, commentNum);
        // The like icon follows the item's own checkFlag, so the list's like state comes from the
        // data, not from a service query.
        if (item.isCheckFlag()) {
            helper.setImageResource(R.id.likeImage, R.drawable.base_icon_like_select);
        } else {
            helper.setImageResource(R.id.likeImage, R.drawable.base_icon_like);
        }
        View isTop = helper.getView(R.id.isTop);
        // isTop equal to 1 shows the pinned marker; any other value hides it.
        if (item.getIsTop() == 1) {
            isTop.setVisibility(View.VISIBLE);
        } else {
            isTop.setVisibility(View.GONE);
        }
        // Registers these child views so their taps go to BaseQuickAdapter's item-child click
        // listener instead of being handled in this class.
        helper.addOnClickListener(R.id.likeLayout);
        helper.addOnClickListener(R.id.shareLayout);
        helper.addOnClickListener(R.id.videoLayout);
        helper.addOnClickListener(R.id.thumbnail);
        // 设置评论文本可选
        SelectableTextHelper.setTextSelectable(helper.getView(R.id.content));
        // A tap on the text only hides any selection handles the helper is showing.
        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectableTextHelper.hideShowingTextSelector();
            }
        });
    }
}
