/*
 * Shows one content item with its paged comments, and lets the user comment, reply, share, copy
 * the link and delete. initData reads the ids from the arguments, sets pageNo to 1 and calls
 * requestData. That loads the detail first; queryDetailSuccess stores it in data, fills the
 * header, then asks for comments and records a view. Later pages go from requestData straight to
 * queryComments. The field data gates sharing and the comment dialog, and beComment decides
 * whether the dialog posts a reply or a top-level comment. EventBus registration starts in
 * createPresenter, stops in onStop and returns in onStart so AddLikeEvent can play the like
 * animation.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.evterio.add_comment.CommentDialog;
import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.DynamicDeleteUtils;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.model.BeComment;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view of the detail presenter and as the click listener for the comment box; pageNo,
 * isNextPage, mPresenter, mRecyclerView and mSmartRefreshLayout are inherited fields.
 */
public class DynamicDetailFragment extends BaseFragment<DynamicDetailPresenterImpl> implements DynamicDetailConstant.DynamicDetailView, View.OnClickListener {

    private String docId;
    private String circleId;
    /**
     * Starts as the argument value, but queryDetailSuccess replaces it with the creator id of the
     * loaded item; doShare compares it with the logged-in user.
     */
    private String userId;
    private NewDetailHeaderView headerView;

    private CommentDialog commentDialog;
    /**
     * Null means the next comment is top-level; a reply click on a comment row fills it with that
     * comment's id, author id and author name.
     */
    private BeComment beComment;
    private CommonDialog commentDeleteDialog;
    private CommonDialog dynamicDeleteDialog;
    private ContentDetailModel data;
    /**
     * Compared against each page's result size to detect the last page, so it must stay equal to
     * the 10 sent as pageNum in queryComments.
     */
    private int pageNum = 10;
    private EditText commentContent;
    /**
     * The same list instance is handed to the adapter, so clearing or adding to it and then
     * notifying the adapter changes what is shown.
     */
    private List<CommentInfo> mComments;
    private DynamicDetailAdapter mAdapter;

    protected FrameLayout baseLikeAnimLayout;
    protected LottieAnimationView lottieView;

    /**
     * The keys put here must match the ones read back in initData.
     */
    public static DynamicDetailFragment newInstance(String docId, String circleId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        bundle.putString("circleId", circleId);
        bundle.putString("userId", userId);
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DynamicDetailPresenterImpl createPresenter() {
        // Registers for AddLikeEvent when the presenter is created. It is unregistered in onStop
        // and registered again in onStart.
        EventBus.getDefault().register(this);
        return new DynamicDetailPresenterImpl();
    }

    @Override
    public void onStart() {
        super.onStart();
        // createPresenter already registered once, and EventBus rejects a second registration of
        // the same subscriber. The check lets the first onStart pass and registers again after
        // onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // Without arguments each id becomes an empty string; a missing key still gives whatever
        // Bundle.getString returns for it.
        docId = getArguments() != null ? getArguments().getString("docId") : "";
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        userId = getArguments() != null ? getArguments().getString("userId") : "";
        // Page 1 makes requestData load the detail first; the first comment page only follows from
        // queryDetailSuccess.
        pageNo = 1;
        requestData();
        
    }

    private void addPv(String title, String cuserId) {
        mPresenter.addPv(docId, title, cuserId);
    }

    /**
     * The detail arrives in queryDetailSuccess or queryDetailFailed through the presenter.
     */
    private void queryDetail() {
        JSONObject jb = new JSONObject();
        jb.put("docid", docId);
        jb.put("isNew", "yes");
        mPresenter.queryContentByDocId(jb.toString());
    }

    private void initTitle(View view) {
        RelativeLayout commonTitle = view.findViewById(R.id.commonTitle);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        commonTitle.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText("详情");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the detail finishes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });

        ImageView rightButton = view.findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicDetailFragment.this.doShare();
            }
        });
        rightButton.setImageResource(R.drawable.new_threepoint);

        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.setPaddingSmart(getActivity(), commonTitle);
    }

    private void doShare() {
        // Title, description and image all come from the loaded detail, so sharing does nothing
        // until queryDetailSuccess has run.
        if (data == null) {
            return;
        }
        // The same link string is built as commentLink in buildBundle; changes to one should be
        // mirrored in the other.
        String url = CommonApi.getDynamicDetailH5Url() + docId + "&downloadTips=true" + "&isCache=" + RippleApi.getInstance().getCommentType() + "&stype=mthContent";
        List<ContentDetailModel.ImagesBean> images = data.getImages();
        String imgUrl = "";
        // Only the first image is shared; with a null or empty list imgUrl keeps its initial
        // value.
        if (images != null && images.size() > 0) {
            imgUrl = images.get(0).getIurl();
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = imgUrl;
        shareInfo.title = data.getSrcontent();
        shareInfo.description = data.getFansName();
        shareInfo.pathUrl = url;
        shareInfo.isDynamic = true;
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {
            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo sharedInfo) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }
        });
        shareInfo.copyShow = true;
        // The delete action is offered only when userId is non-empty and equals the logged-in
        // user's id. After the detail loads, that means the viewer is the creator.
        if (!TextUtils.isEmpty(userId) && userId.equals(IService.getService(IUserData.class).getUserId())) {
            shareInfo.deleteShow = true;
        } else {
            shareInfo.deleteShow = false;
        }
        // The copy action puts the share URL built above on the clipboard and shows a toast.
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                CopyUtils.copy(getActivity(), url);
                ToastUtils.show("复制成功");
            }
        });

        // Delete from the share panel does not delete at once; it opens the confirmation dialog
        // first.
        IService.getService(IShare.class).addDeleteListener(new IShare.IDeleteListener() {
            @Override
            public void onDelete() {
                showDynamicDeleteDialog();

            }
        });
        // The share, action and delete listeners are registered again on every share call, just
        // before the panel opens.
        IService.getService(IShare.class).share(getActivity(), shareInfo);
    }

    @Override
    protected void initViews(View view) {
        initTitle(view);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSmartRefreshLayout = view.findViewById(R.id.smartRefresh);
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mComments = new ArrayList<>();
        // Comment rows use the shared mComments list; the content itself sits in headerView, added
        // as the adapter header below.
        mAdapter = new DynamicDetailAdapter(R.layout.base_comment_item_view, mComments);
        mRecyclerView.setAdapter(mAdapter);
        headerView = new NewDetailHeaderView(getActivity());
        mAdapter.addHeaderView(headerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The click position indexes mComments directly, and the same position is later
                // stored on the item for deletion.
                CommentInfo item = mComments.get(position);
                if (id == R.id.add) {
                    // Replying to one's own comment is refused with a toast. Otherwise beComment
                    // takes the clicked comment's id as pid, plus its author id and name, and the
                    // dialog then posts a reply.
                    if (!IService.getService(IUserData.class).getUserId().equals(item.getDoCommentId())) {
                        beComment = new BeComment();
                        beComment.setPid(item.getCommentId());
                        beComment.setBeCommentedId(item.getDoCommentId());
                        beComment.setBeCommentedName(item.getDoCommentName());
                        showCommentDialog();
                    } else {
                        ToastUtils.show("不能回复自己～");
                    }
                } else if (id == R.id.delete) {
                    // The row index is saved on the item so deleteComment can drop that row once
                    // the server confirms.
                    item.setPosition(position);
                    showCommentDeleteDialog(item);
                }
            }
        });


        commentContent = view.findViewById(R.id.commentContent);
        commentContent.setOnClickListener(this);

        baseLikeAnimLayout = view.findViewById(com.evterio.base.R.id.baseLikeAnimLayout);
        lottieView = view.findViewById(com.evterio.base.R.id.lottieView);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the overlay that showLikeAnim made visible, once the animation finishes.
                baseLikeAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Only logged-in users are checked. Speak status enables the comment box or disables it
        // with a different hint. Logged-out users keep the box as the layout defines it.
        if (IService.getService(IUserData.class).isLogined()){
            IService.getService(IUserData.class).querySpeakStatus(new CallBack() {
                @Override
                public void status(boolean canSpeak) {
                    if (canSpeak){
                        commentContent.setEnabled(true);
                        commentContent.setHint("写评论...");
                    } else {
                        commentContent.setEnabled(false);
                        commentContent.setHint(getResources().getString(R.string.cannot_speak));
                    }
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_dynamicsdetail_layout;
    }

    private void showCommentDeleteDialog(CommentInfo commentInfo) {

        // The left button confirms and the right one cancels. Both dismiss the dialog, and only
        // confirm calls deleteComment with the captured comment.
        commentDeleteDialog = new CommonDialog(getActivity());
        commentDeleteDialog.setMessage("确定要删除吗？");
        commentDeleteDialog.setLeftButtonText("确定");
        commentDeleteDialog.setRightButtonText("取消");
        commentDeleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDeleteDialog.dismiss();
                deleteComment(commentInfo);
            }
        });
        commentDeleteDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDeleteDialog.dismiss();
            }
        });
        commentDeleteDialog.show();
    }

    private void showDynamicDeleteDialog() {

        // Same confirm and cancel layout as the comment dialog, but confirm deletes the whole item
        // through deleteDynamic.
        dynamicDeleteDialog = new CommonDialog(getActivity());
        dynamicDeleteDialog.setMessage("确定要删除吗？");
        dynamicDeleteDialog.setLeftButtonText("确定");
        dynamicDeleteDialog.setRightButtonText("取消");
        dynamicDeleteDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDeleteDialog.dismiss();
                deleteDynamic();
            }
        });
        dynamicDeleteDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicDeleteDialog.dismiss();
            }
        });
        dynamicDeleteDialog.show();
    }

    private void deleteDynamic() {
        JSONObject jb = new JSONObject();
        jb.put("docid", docId);
        IService.getService(IDynamic.class).trashContent(jb.toString(), new IDynamic.DynamicCallback() {
            @Override
            public void onTrash(boolean isSuccess) {
                // On success the activity closes, and the deleted docId plus a delete flag are
                // stored on the DynamicDeleteUtils singleton. On failure a toast is shown and the
                // screen stays.
                if (isSuccess) {
                    getActivity().finish();
                    DynamicDeleteUtils.getInstance().setDocId(docId);
                    DynamicDeleteUtils.getInstance().setDelete(true);
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    private void deleteComment(CommentInfo commentInfo) {
        JSONObject jsonObject = new JSONObject();
        // sid is the comment's own sid field, and commentId identifies the comment to remove.
        jsonObject.put("sid", commentInfo.getSid());
        jsonObject.put("commentId", commentInfo.getCommentId());
        IService.getService(IComment.class).deleteComment(jsonObject.toString(), new IComment.CommentDeleteCallback() {
            @Override
            public void onDelete(boolean isSuccess) {
                if (isSuccess) {
                    int position = commentInfo.getPosition();
                    // A negative stored position skips the local removal even when the server
                    // reports success.
                    if (position > -1) {
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(toast);
    }

    @Override
    public void requestData() {
        // Page 1 reloads the detail, which then fetches the first comments; any other page fetches
        // only comments for the current pageNo.
        if (pageNo == 1) {
            queryDetail();
        } else {
            queryComments();
        }

    }

    private void queryComments() {
        JSONObject jb = new JSONObject();
        jb.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        // Each request carries the current time in milliseconds, the access token constant, the
        // page size 10 and pageNo as currentPage.
        jb.put("timeStamp", System.currentTimeMillis());
        jb.put("pageNum", 10);
        jb.put("sid", docId);
        jb.put("currentPage", pageNo);
        mPresenter.queryComments(jb.toString());
    }

    @Override
    public void queryCommentsSuccess(ArrayList<CommentInfo> result) {
        if (result != null && result.size() > 0) {
            // The request always asks for 10 per page (see queryComments), and pageNum must stay
            // equal to that. A page of 7 marks the end. A full page of 10 assumes more; an empty
            // next page then ends paging.
            if (result.size() < pageNum) {
                isNextPage = false;
            } else {
                isNextPage = true;
            }
            // Page 1 replaces the list, so a refresh does not append duplicates; later pages
            // append.
            if (pageNo == 1) {
                mComments.clear();
            }
            mComments.addAll(result);
            mAdapter.notifyDataSetChanged();
            this.showFinish(true);
        } else {
            // An empty or null result ends paging and still finishes the loading state. On page 1
            // it also clears comments left from an earlier load.
            isNextPage = false;
            this.showFinish(true);
            if (pageNo == 1) {
                mComments.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void queryDetailFailed(String msg) {

    }

    @Override
    public void queryDetailSuccess(ContentDetailModel data) {
        this.data = data;
        headerView.setDetail(data);
        // userId now holds the creator id. The adapter is told whether the viewer is that creator,
        // and doShare uses it for the delete option.
        userId = data.getCuserId();
        mAdapter.setSelf(IService.getService(IUserData.class).getUserId().equals(userId));

        // Loads comments for the current pageNo, which is 1 after initData, then records a view
        // with the item's title and creator id.
        queryComments();
        addPv(data.getTitle(), data.getCuserId());
    }

    private void moveFirstAndRefresh() {
        // Both inherited views are null-checked, since this can run from the dialog callback
        // before or after the views are set.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mSmartRefreshLayout != null) {
            // The refresh scrolls to the top so a newly posted comment on page 1 is visible.
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.commentContent) {
            // The comment box writes a top-level comment, not a reply
            beComment = null;
            showCommentDialog();
        }
    }


    @Override
    public void addCommentSuccess(String msg, boolean isAddLike) {

    }

    /**
     * Set on each new dialog in showCommentDialog. After a successful post the dialog closes and
     * the list scrolls up and refreshes.
     */
    private CommentDialog.CommentResultListener resultListener = new CommentDialog.CommentResultListener() {
        @Override
        public void onSuccess() {
            commentDialog.dismiss();
            moveFirstAndRefresh();
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the isRegistered check in onStart, so a stopped fragment receives no
        // AddLikeEvent.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLikeAnimPlay(AddLikeEvent event) {
        // Only add == 1 plays the animation; any other value is ignored.
        if (event.add == 1) {
            showLikeAnim();
        }
    }

    protected void showLikeAnim() {
        // The overlay must be visible before playback; the animator listener in initViews hides it
        // again on end.
        baseLikeAnimLayout.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }


    /**
     * Reads the current beComment: null posts a top-level comment, and non-null posts a reply to
     * that comment. Does nothing until the detail has loaded, since the title comes from data.
     */
    private void showCommentDialog() {
        if (data == null) {
            return;
        }
        // The dialog's arguments come from buildBundle, so they reflect beComment as set at the
        // moment of the click.
        commentDialog = CommentDialog.newInstance(buildBundle());
        commentDialog.show(getChildFragmentManager(), "COMMENT");
        commentDialog.setListener(resultListener);
    }

    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("sid", docId);
        boolean isSecondComment = false;
        // For a top-level comment, pid is the docId itself and the commented id and name are
        // empty. For a reply to comment c1 by author u1, commentId is c1, beCommentedId is u1 and
        // secondComment is true.
        if (beComment == null) {
            bundle.putString("pid", docId);
            bundle.putString("beCommentedId", "");
            bundle.putString("beCommentedName", "");
        } else {
            isSecondComment = true;
            bundle.putString("commentId", beComment.getPid());
            bundle.putString("beCommentedId", beComment.getBeCommentedId());
            bundle.putString("beCommentedName", beComment.getBeCommentedName());
        }
        bundle.putBoolean("secondComment", isSecondComment);
        bundle.putString("stype", "mthContent");
        // The title is read from data, which showCommentDialog has already checked for null.
        bundle.putString("title", data.getSrcontent());
        // Matches the share URL built in doShare.
        bundle.putString("commentLink", CommonApi.getDynamicDetailH5Url() + docId + "&downloadTips=true" + "&isCache=" + RippleApi.getInstance().getCommentType() + "&stype=mthContent");
        bundle.putBoolean("oldInterface", false);
        bundle.putString("circleId", circleId);
        return bundle;
    }
}
