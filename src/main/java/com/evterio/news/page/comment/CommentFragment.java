/*
 * Shows a paged list of comments for one document id inside the `BaseRecyclerViewFragment` flow,
 * filling its `getDataFromBundle`, `getAdapter` and `requestData` hooks. Pages of 10 come from
 * `QueryCommentsUtils`; page 1 replaces the adapter's list, and later pages are appended to it. A
 * `CommentsUpdateEvent` scrolls the list to the top and starts a refresh. Deleting a comment goes
 * through a confirm dialog and the `IComment` service, and the row is then removed locally without
 * a reload.
 */
package com.evterio.news.page.comment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.event.CommentsUpdateEvent;
import com.evterio.news.model.CommentResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends BaseRecyclerViewFragment {
    private String isCache;
    private static final String TYPE = "TYPE";
    private static final String ID = "ID";
    private static final String SELF = "SELF";
    private String id;
    private String type;
    private CommentDetailAdapter adapter;
    private boolean self;

    /**
     * `id` is the document id used for querying comments. `self` is passed on to each
     * `CommentView`.
     */
    public static CommentFragment newInstance(String id, String type,boolean self) {
        CommentFragment fragment = new CommentFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ID, id);
        arguments.putString(TYPE, type);
        arguments.putBoolean(SELF,self);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        id = getArguments().getString(ID);
        type = getArguments().getString(TYPE);
        self = getArguments().getBoolean(SELF);
        // Registers for `CommentsUpdateEvent` here, once for a view made again; `onDestroy`
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void commentsUpdate(CommentsUpdateEvent event){
        // The list is scrolled only when it has items. `adapter` is dereferenced here, so the
        // event is expected after `getAdapter` has run.
        if (recyclerView != null && adapter.getComments().size() > 0 ){
            recyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void requestData(final int pageNo) {
        // Always asks for 10 items per page. For example, page 2 returning 10 rows calls
        // `hasMoreData(10, 2)`.
        QueryCommentsUtils.queryComments(id, pageNo, 10, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                CommentResult commentResult = JSON.parseObject(response, CommentResult.class);
                Log.d("TAG", "data===" + response);
                if (commentResult != null && commentResult.getCode() == 0  && commentResult.getData() != null && commentResult.getData().size() > 0) {
                    // On page 1 the old rows are cleared before the new ones are added. Because
                    // `getComments` has already created the list, `setComments` appends into it
                    // rather than replacing it.
                    if (pageNo == 1) {
                        requestComplete();
                        adapter.getComments().clear();
                        adapter.notifyDataSetChanged();
                    }
                    List<CommentInfo> data = commentResult.getData();
                    // `data` was already checked non-null above, so this always passes the real
                    // size.
                    hasMoreData(data != null ? data.size() : 0, pageNo);
                    adapter.setComments(data);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page, a non-zero code or an unparsable reply lands here. Page 1
                    // empties the list and shows the empty state, while a later page reports that
                    // there is no more data.
                    if (pageNo == 1) {
                        adapter.getComments().clear();
                        adapter.notifyDataSetChanged();
                        requestEmpty();
                    } else {
                        hasMoreData(0, pageNo);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", "" + e.getMessage());
                e.printStackTrace();
                // A failed page 1 ends the refresh and shows the empty view with its retry; a
                // failed later page ends paging.
                if (pageNo == 1) {
                    requestEmpty();
                } else {
                    hasMoreData(0, pageNo);
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // A new adapter is made on each call and stored in the field. It takes `self` as it stands
        // at that moment.
        adapter = new CommentDetailAdapter();
        adapter.setSelf(self);
        adapter.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // The tag is the row position set in `onBindViewHolder`, and it is unboxed to an
                // index into the adapter's list.
                int index = (int) tag;
                if (index >= 0){
                    CommentInfo commentInfo = adapter.getComments().get(index);
                    if (commentInfo != null){
                        showDeleteDialog(commentInfo);
                    }
                }
            }
        });
        return adapter;
    }

    private CommonDialog commonDialog;
    private void showDeleteDialog(final CommentInfo commentInfo) {
        commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage("确定要删除吗？");
        // The left button confirms and the right button cancels; each one closes the dialog first.
        commonDialog.setLeftButtonText("确定");
        commonDialog.setRightButtonText("取消");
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

    /**
     * Asks the comment service to delete by `sid` and `commentId`. On success, the item's current
     * row is removed locally without reloading. On failure, a toast is shown and the
     * list is left unchanged.
     */
    private void deleteComment(final CommentInfo commentInfo) {
        String sid = commentInfo.getSid();
        String commentId = commentInfo.getCommentId();
        JSONObject object = new JSONObject();
        // The service receives `{"sid":...,"commentId":...}` as a JSON string.
        object.put("sid",sid);
        object.put("commentId",commentId);

        IService.getService(IComment.class).deleteComment(object.toString(), new IComment.CommentDeleteCallback() {
            @Override
            public void onDelete(boolean isSuccess) {
                if (isSuccess){
                    // The item is looked up again instead of using the tapped position, so the
                    // correct row is removed even if the list shifted while the dialog was open.
                    // -1 means it is no longer in the list, and nothing is removed.
                    int position = adapter.getComments().indexOf(commentInfo);
                    if (position > -1){
                        adapter.getComments().remove(position);
                        adapter.notifyItemRemoved(position);
                        // rebind the following rows so their delete tags match the new indices
                        adapter.notifyItemRangeChanged(position, adapter.getComments().size() - position);
                    }
                }else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

}
