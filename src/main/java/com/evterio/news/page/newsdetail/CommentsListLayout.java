/*
 * Keeps a paged comment list for one document id. setDocId loads page 1 and optionally the count,
 * and scrolling to the end requests the next page while a flag blocks overlapping loads. The page
 * number and the more-pages flag move only when a page succeeds. A confirmed delete removes the
 * comment from the list, reloads the count and tells the delete listener. The close button only
 * calls the close listener.
 */
package com.evterio.news.page.newsdetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.CommentResult;
import com.evterio.news.network.CommentApi;
import com.evterio.news.page.comment.CommentDetailAdapter;

/**
 * The slide-up comment panel of a content detail: the comment count, a close button and the
 * comments, 10 a page, the next page loading when the list reaches its end. A comment can be
 * deleted (after a confirm) where its row shows the delete button.
 */
public class CommentsListLayout extends LinearLayout {

    /**
     * One page holds ten comments. The same number is asked for in each request and used to judge
     * whether more pages exist.
     */
    private static final int PAGE_SIZE = 10;

    private TextView commentsCount;
    private RecyclerView recyclerView;
    private CommentDetailAdapter adapter;
    private String docId;
    private int pageNo;
    private boolean hasMore;
    private boolean loading;
    private OnDeleteListener onDeleteListener;
    private CloseListener closeListener;

    public CommentsListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot set places the layout's children directly inside this
        // vertical LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.news_comments_list_layout, this, true);
        commentsCount = findViewById(R.id.commentsCount);
        findViewById(R.id.commentsClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.close();
                }
            }
        });
        recyclerView = findViewById(R.id.commentsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentDetailAdapter();
        adapter.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked delete button's tag is read as the row index into the adapter's
                // comments, which picks the comment to confirm.
                showDeleteDialog(adapter.getComments().get((int) v.getTag()));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) being false means the list is at its bottom. For example,
                // with page 2 shown, more pages left and no load running, page 3 is requested.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    queryComments(pageNo + 1);
                }
            }
        });
    }

    public void setSelf(boolean self) {
        adapter.setSelf(self);
    }

    /**
     * Shows the first page of docId's comments; isFirst also loads the count (otherwise the caller
     * does).
     */
    public void setDocId(String docId, boolean isFirst) {
        this.docId = docId;
        if (isFirst) {
            queryCommentsCount(docId);
        }
        // Each call restarts from page 1, so switching document ids replaces the list.
        queryComments(1);
    }

    public void queryCommentsCount(String docId) {
        CommentApi.getCommentSizeTaskNew(docId, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // On code 0 the header shows the label followed by the count in brackets, for
                // example a num of 12 appends (12). Other replies leave the header unchanged.
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    commentsCount.setText(getResources().getString(R.string.detail_comments)
                            + "(" + jsonObject.getJSONObject("data").getInteger("num") + ")");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void queryComments(final int page) {
        // The flag is raised before the request so that the scroll listener does not start a
        // second load for the same page.
        loading = true;
        QueryCommentsUtils.queryComments(docId, page, PAGE_SIZE, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // The flag is cleared before the reply is checked, so a rejected reply also allows
                // the next scroll to try again.
                loading = false;
                CommentResult commentResult = JSON.parseObject(result, CommentResult.class);
                if (commentResult == null || commentResult.getCode() != 0 || commentResult.getData() == null) {
                    return;
                }
                // Only a first page empties the current comments before the new rows are handed to
                // the adapter, so a reload does not start from the old list.
                if (page == 1) {
                    adapter.getComments().clear();
                }
                // pageNo changes only on a successful page, so a failed page is requested again
                // the next time the end is reached.
                pageNo = page;
                // A full page suggests more may follow. For example, 10 rows keeps paging on, and
                // 7 rows stops it.
                hasMore = commentResult.getData().size() >= PAGE_SIZE;
                adapter.setComments(commentResult.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(Throwable throwable) {
                loading = false;
                throwable.printStackTrace();
            }
        });
    }

    private void showDeleteDialog(final CommentInfo commentInfo) {
        final CommonDialog dialog = new CommonDialog(getContext());
        dialog.setMessage("确定要删除吗？");
        // The left button confirms and the right one cancels. Both close the dialog first.
        dialog.setLeftButtonText("确定");
        dialog.setRightButtonText("取消");
        dialog.setLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteComment(commentInfo);
            }
        });
        dialog.setRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteComment(final CommentInfo commentInfo) {
        JSONObject params = new JSONObject();
        params.put("sid", commentInfo.getSid());
        params.put("commentId", commentInfo.getCommentId());
        IService.getService(IComment.class).deleteComment(params.toString(), new IComment.CommentDeleteCallback() {
            @Override
            public void onDelete(boolean isSuccess) {
                if (isSuccess) {
                    // The comment is removed locally instead of reloading the list. The count is
                    // then fetched again so the header matches the server.
                    adapter.getComments().remove(commentInfo);
                    adapter.notifyDataSetChanged();
                    queryCommentsCount(docId);
                    if (onDeleteListener != null) {
                        onDeleteListener.onDelete();
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public interface CloseListener {
        void close();
    }
}
