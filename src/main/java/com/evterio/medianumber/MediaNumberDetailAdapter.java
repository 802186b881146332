/*
 * Adapts a list of DynamicInfo items to a RecyclerView, and each item's articleType picks its row
 * view: 0 is a note, 1 is a left-text-right-picture row, 2 is a picture collection, 3 is a short
 * video, and any other value falls back to the left-text-right-picture row. The owner fills the
 * list through getDatas and setDatas and then notifies the adapter. onBindViewHolder chooses
 * binding by the row view's class, not by viewType. Note rows also get a share handler and a click
 * handler. The click handler records the position and tab page in the ViewCountApi and
 * DynamicDeleteUtils singletons before opening the dynamic detail screen.
 */
package com.evterio.medianumber;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.DynamicDeleteUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaNumberDetailAdapter extends RecyclerView.Adapter {
    /**
     * Null until getDatas creates it or setDatas(null) resets it; getItemCount treats null as an
     * empty list.
     */
    private List<DynamicInfo> datas;
    /**
     * Read only in the note click handler, where 0 becomes page code 4 and any other value becomes
     * 5.
     */
    private int page;//表示当前选择的哪个tab页

    /**
     * Fixed at construction and stamped on every non-null note item before it is bound.
     */
    private int identity;

    /**
     * Adds nothing to the base holder; binding works by casting itemView to its concrete class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MediaNumberDetailAdapter(int identity) {
        this.identity = identity;
    }

    /**
     * Creates the list on demand, so callers can clear or append to it before any data has
     * arrived.
     */
    public List<DynamicInfo> getDatas() {
        if(datas==null){
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * A non-null list is appended, not swapped in, so appending requires datas to exist already,
     * for example through getDatas; a null argument resets the list to null.
     */
    public void setDatas(List<DynamicInfo> datas) {
        if (datas==null) {
            this.datas = datas;
        }else {
            this.datas.addAll(datas);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType is the item's articleType, taken from getItemViewType.
        switch (viewType) {
            case 0:
                view = new NoteItemView(parent.getContext());
                break;
            case 1:
                view = new LeftTextRightPicView(parent.getContext());
                break;
            case 2:
                view = new PicsCollectionView(parent.getContext());
                break;
            case 3:
                view = new ShortVideoView(parent.getContext());
                break;
            // Also covers -1, which getItemViewType returns when datas is null.
            default:
                view = new LeftTextRightPicView(parent.getContext());
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        // Dispatches on the view's class, so each view type can take its own bind arguments, such
        // as position for short videos.
        if (view instanceof LeftTextRightPicView) {
            ((LeftTextRightPicView)view).setData(datas.get(position));
        }else if (view instanceof ShortVideoView) {
            ((ShortVideoView)view).setData(datas.get(position),position);
        }else if (view instanceof NoteItemView) {
            final NoteItemView noteItemView = (NoteItemView) view;

            DynamicInfo dynamicInfo = datas.get(position);
            // A null item is still passed to setDynamic below; only the identity stamp is skipped.
            if (dynamicInfo != null) {
                dynamicInfo.setIdentity(identity);
            }

            noteItemView.setDynamic(datas.get(position),1);
            noteItemView.setShareClickListener(new NoteItemView.ShareClickListener() {
                @Override
                public void doShare(DynamicInfo dynamicInfo, View v) {
                    share(v, dynamicInfo);
                }
            });

            // The listener reads datas at click time, so it sees whatever item is then at the
            // index captured during this bind.
            noteItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicInfo d = datas.get(position);
                    if (d != null) {
                        ViewCountApi.getInstance().setItemPosition(position);
                        DynamicDeleteUtils.getInstance().setPosition(position);
                        // Tab page 0 is recorded as page code 4, and any other tab as 5.
                        DynamicDeleteUtils.getInstance().setPage(page == 0 ? 4 : 5);
                        String circleId = d.getCircleId();
                        if (!TextUtils.isEmpty(circleId)) {
                            // Strips a JSON-array style wrapper, so ["abc"] becomes abc; a value
                            // without the brackets passes through unchanged.
                            circleId = circleId.replace("[\"", "").replace("\"]", "");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("docId",d.getDocid());
                        bundle.putString("circleId",circleId);
                        bundle.putString("userId",d.getUserid());
                        Router.launchDynamicdetailActivity(v.getContext(),bundle);
                    }
                }
            });
        }else if(view instanceof PicsCollectionView) {
            ((PicsCollectionView) view).setPicsColl(datas.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reached with null datas only if the list is called on while getItemCount reports 0; -1
        // then selects the default row.
        if (datas != null) {
            return datas.get(position).getArticleType();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return null==datas?0:datas.size();
    }

    /**
     * Despite its name, this stores the selected tab page read by the note click handler.
     */
    public void setPosition(int page) {
        this.page = page;
    }

    /**
     * 分享
     */
    private void share(View v, DynamicInfo dynamicInfo) {
        // A null item shares nothing and opens no dialog.
        if (null == dynamicInfo) {
            return;
        }
        // The doc id is appended directly after the H5 base URL, followed by fixed query
        // parameters and the comment type from RippleApi; the copy action below reuses this same
        // URL.
        final String pathUrl = CommonApi.getDynamicDetailH5Url() + dynamicInfo.getDocid() + "&downloadTips=true&isCache=" + RippleApi.getInstance().getCommentType() + "&stype=mthContent";
        String imgUrl = "";
        List<DynamicInfo.Image> images = dynamicInfo.getImages();
        // The first image, if any, becomes the share thumbnail; otherwise imgUrl stays an empty
        // string.
        if (null != images && images.size() > 0) {
            imgUrl = images.get(0).getIurl();
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = imgUrl;
        shareInfo.title = dynamicInfo.getSrcontent();
        // The description prefers the attached user's name and falls back to the author field when
        // no user is present.
        if (null == dynamicInfo.getUser()) {
            shareInfo.description = dynamicInfo.getAuthor();
        } else {
            shareInfo.description = dynamicInfo.getUser().getName();
        }
        shareInfo.pathUrl = pathUrl;
        shareInfo.isDynamic = true;

        // A new listener, with bodies that do nothing, is added to the share service on every
        // share call.
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {

            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        });
        // copyShow turns on the copy action, whose handler copies pathUrl to the clipboard and
        // shows a "copied successfully" toast.
        shareInfo.copyShow = true;
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                CopyUtils.copy(RippleApi.getInstance().getContext(),pathUrl);
                ToastUtils.show("复制成功");
            }
        });
        // The row's context is cast to Activity, so this adapter must be used in views whose
        // context is an Activity.
        IService.getService(IShare.class).share((Activity) v.getContext(), shareInfo);
    }
}
