/*
 * Shows one post followed by its comments in a paged list, and deletes a comment after a confirm
 * dialog. newInstance stores the post and a type string as arguments; getDataFromBundle reads
 * them, builds the PostingDetailApi that requestData pages through, and registers for bus events
 * until onDestroy. onSuccess and onError rebuild the adapter's list on page 1, with the post as a
 * header row, and append on later pages.
 */
package com.evterio.ugc.ugcdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.ugc.model.DetailItemModel;
import com.evterio.ugc.model.UgcModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostingDetailFragment extends BaseRecyclerViewFragment implements PostingDetailApi.DetailListener {

    /**
     * Keys shared by newInstance and getDataFromBundle.
     */
    private static final String POSTING_INFO = "POSTING_INFO";
    private static final String TYPE = "TYPE";
    private UgcModel ugcModel;
    private UgcDetailAdapter adapter;
    private PostingDetailApi postingDetailApi;
    private String type;
    /**
     * Held in a field so the button listeners built in showDeleteDialog can dismiss it.
     */
    private CommonDialog commonDialog;


    public static PostingDetailFragment newInstance(UgcModel ugcModel, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(POSTING_INFO, ugcModel);
        bundle.putString(TYPE,type);
        PostingDetailFragment postingDetailFragment = new PostingDetailFragment();
        postingDetailFragment.setArguments(bundle);
        return postingDetailFragment;
    }

    @Override
    public void getDataFromBundle() {
        ugcModel = getArguments().getParcelable(POSTING_INFO);
        type = getArguments().getString(TYPE);
        // requestData relies on this object, so this method must run before any page is requested.
        postingDetailApi = new PostingDetailApi(ugcModel.getDocid(),type);
        postingDetailApi.setListener(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void requestData(int page) {
        postingDetailApi.queryCommentList(page);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new UgcDetailAdapter(getActivity());
        // The viewer owns the post when their user id equals the post's author id.
        String userId = IService.getService(IUserData.class).getUserId();
        adapter.setSelf(userId.equals(ugcModel.getUgc_userId()));
        adapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row's holder set in onBindViewHolder; its adapter position follows
                // rows removed above it.
                int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
                // getAdapterPosition gives -1 (NO_POSITION) when the holder no longer maps to a
                // row; such clicks are dropped.
                if (position >= 0) {
                    CommentInfo commentInfo = adapter.getmMessageList().get(position).getCommentInfo();
                    // Rows with no comment info, such as the header row, open no dialog.
                    if (commentInfo!=null) {
                        // Kept on the comment so the delete callback knows which row to remove.
                        commentInfo.setPosition(position);
                        showDeleteDialog(commentInfo);
                    }
                }
            }
        });
        return adapter;
    }

    private void showDeleteDialog(final CommentInfo commentInfo) {
        commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage("确定要删除吗？");
        commonDialog.setLeftButtonText("确定");
        commonDialog.setRightButtonText("取消");
        // The left button confirms and deletes; the right button only closes the dialog.
        commonDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                deleteComment(commentInfo);
            }
        });
        commonDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    private void deleteComment(final CommentInfo commentInfo) {
        JSONObject jsonObject = new JSONObject();
        // The request body carries the comment's sid and commentId as JSON.
        jsonObject.put("sid", commentInfo.getSid());
        jsonObject.put("commentId",commentInfo.getCommentId());
        IService.getService(IComment.class).deleteComment(jsonObject.toString(), new IComment.CommentDeleteCallback() {
            @Override
            public void onDelete(boolean success) {
                if (success) {
                    int pos = commentInfo.getPosition();
                    // Removes the row recorded at click time and animates only that row.
                    if (pos > -1) {
                        adapter.getmMessageList().remove(pos);
                        adapter.notifyItemRemoved(pos);
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    @Override
    public void onSuccess(int page, List<DetailItemModel> list) {
        if (list!=null&&list.size()>0) {
            // Page 1 clears the old rows and puts the post at index 0 as a type-1 header ahead of
            // the comments.
            if (page == 1) {
                requestComplete();
                adapter.getmMessageList().clear();
                adapter.notifyDataSetChanged();
                DetailItemModel itemModel = new DetailItemModel();
                itemModel.setType(1);
                itemModel.setUgcModel(ugcModel);
                list.add(0, itemModel);
            }
            // On page 1 the count includes the header, so 10 comments report 11.
            hasMoreData(list.size(), page);
            // After the page-1 clear the adapter already holds a list, so this appends the items
            // rather than adopting this list.
            adapter.setmMessageList(list);
            adapter.notifyDataSetChanged();
        } else {
            // With no comments, page 1 still shows the post alone as the header row and reports 0
            // items.
            if (page == 1) {
                requestComplete();
                adapter.getmMessageList().clear();
                adapter.notifyDataSetChanged();
                if (list == null) {
                    list = new ArrayList<>();
                }
                DetailItemModel itemModel = new DetailItemModel();
                itemModel.setType(1);
                itemModel.setUgcModel(ugcModel);
                list.add(0, itemModel);
                if (list.size() == 1) {
                    hasMoreData(0, page);
                } else {
                    hasMoreData(list.size() - 1, page);
                }
                adapter.setmMessageList(list);
                adapter.notifyDataSetChanged();
            } else {
                hasMoreData(0, page);
            }

        }
    }

    @Override
    public void onError(int page) {
        // A failed first load clears the rows and shows the empty state; a failed later page keeps
        // earlier rows and reports 0 items.
        if (page == 1) {
            adapter.getmMessageList().clear();
            requestEmpty();
        } else {
            hasMoreData(0, page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(AddLikeEvent ale) {
        // Only events with add equal to 1 play the like animation.
        if (ale.add == 1) {
            showLikeAnim();
        }
    }
}
