/*
 * Shows one circle's dynamics in a RecyclerView fed by MasterDynamicsPresenterImpl, which posts
 * the circle id and calls back queryDynamicsSuccess with the whole list or null. The fragment owns
 * the dynamics list the adapter draws and replaces its contents on each reply. A tap on a row goes
 * to the detail screen; taps on child views inside a row go to like, share, video or the author's
 * page. The loaded flag makes onResume reload only after a first list has arrived.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamics of one circle: pull to refresh, like, share, play a video, open the author or the
 * dynamic's detail. The list reloads each time the page comes back, so a post just published or
 * deleted shows.
 */
public class MasterDynamicsFragment extends BaseFragment<MasterDynamicsPresenterImpl> implements MasterDynamicsConstant.MasterDynamicView {

    private static final String CIRCLE_ID = "CIRCLE_ID";

    private String circleId;
    private List<DynamicInfo> dynamics = new ArrayList<>();
    private MasterDynamicsAdapter adapter;
    /**
     * Set by the first non-null reply; until then onResume sends no requests of its own.
     */
    private boolean loaded = false;

    /**
     * The circle id travels in the arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static MasterDynamicsFragment newInstance(String circleId) {
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        MasterDynamicsFragment fragment = new MasterDynamicsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MasterDynamicsPresenterImpl createPresenter() {
        return new MasterDynamicsPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_master_dynamics;
    }

    @Override
    protected void initViews(View view) {
        // Without arguments the id is an empty string, which is still sent in the request.
        circleId = getArguments() != null ? getArguments().getString(CIRCLE_ID) : "";
        mSmartRefreshLayout = view.findViewById(R.id.smartRefresh);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MasterDynamicsAdapter(R.layout.sm_item_master_dynamics, dynamics);
        mRecyclerView.setAdapter(adapter);
        // A tap on a row opens the dynamic's detail.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The listener is set each time a row is attached, replacing the one from its
                // earlier use, and it reads the position at click time, so a recycled row opens
                // the right dynamic.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adapter positions count the header rows, so those are subtracted: with
                        // one header, adapter position 3 is dynamics index 2.
                        int position = mRecyclerView.getChildAdapterPosition(v) - adapter.getHeaderLayoutCount();
                        // Header and footer rows, and a view no longer bound (position -1 before
                        // subtracting), fall outside the list and open nothing.
                        if (position < 0 || position >= dynamics.size()) {
                            return;
                        }
                        DynamicInfo item = dynamics.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("docId", item.getDocid());
                        bundle.putString("circleId", circleId);
                        bundle.putString("userId", item.getUserid());
                        Router.launchDynamicdetailActivity(v.getContext(), bundle);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into dynamics; like() adds the header
                // count back when it refreshes the row.
                DynamicInfo item = dynamics.get(position);
                int id = view.getId();
                if (id == R.id.likeLayout) {
                    like(view, item, position);
                } else if (id == R.id.shareLayout) {
                    share(view, item);
                } else if (id == R.id.videoLayout) {
                    // The first non-empty video URL is played; if every URL is empty, the last one
                    // read goes to the player, or an empty string when the list is empty.
                    String url = "";
                    for (DynamicInfo.VideosBean bean : item.getVideos()) {
                        url = bean.getVurl();
                        if (!TextUtils.isEmpty(url)) {
                            break;
                        }
                    }
                    JZVideoPlayerStandard.startFullscreen(view.getContext(), JZVideoPlayerStandard.class, url);
                } else if (id == R.id.thumbnail) {
                    // The author's user id fills both the media-number key and the fans key of the
                    // author page.
                    Bundle bundle = new Bundle();
                    bundle.putString("MEDIA_NUM_ID", item.getUserid());
                    bundle.putString("FANS_ID", item.getUserid());
                    Router.launchUserMediaNumDetailActivity(view.getContext(), bundle);
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a first list has arrived, the inherited page number goes back to 1 and the list is
        // fetched again on every return to the page.
        if (loaded) {
            pageNo = 1;
            requestData();
        }
    }

    @Override
    public void requestData() {
        mPresenter.getDynamicsOfCircleByOrder(circleId);
    }

    @Override
    public void queryDynamicsSuccess(ArrayList<DynamicInfo> dataList) {
        // showFinish gets whether a list arrived, so the refresh ends on a failed request too; a
        // null list then leaves the rows as they were.
        showFinish(dataList != null);
        if (dataList == null) {
            return;
        }
        loaded = true;
        // The request carries no page number and each reply replaces the whole list, so there is
        // never a next page.
        isNextPage = false;
        dynamics.clear();
        dynamics.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void queryMastersSuccess(List<MemberModel> memberModelList) {
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(toast);
    }

    /**
     * Adds or cancels the user's like; the row then shows the server's count and the icon.
     */
    private void like(final View likeLayout, final DynamicInfo item, final int position) {
        // The like area stays disabled until a callback arrives, so a second tap cannot send a
        // second request while the first is pending.
        likeLayout.setEnabled(false);
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = item.getDocid();
        supportInfo.name = item.getSrcontent();
        supportInfo.type = "content";
        supportInfo.countType = "support";
        SupportCallback callback = new SupportCallback() {
            @Override
            public void supportStatus(boolean isSupport, int support) {
            }

            @Override
            public void addSupportSuccess(int support) {
                update(true, support);
            }

            @Override
            public void cancelSupportSuccess(int support) {
                update(false, support);
            }

            @Override
            public void failed(boolean isAdd) {
                likeLayout.setEnabled(true);
            }

            // Stores the server's state on the item and redraws only that row, with the payload
            // "like"; the header count turns the data index into an adapter position.
            private void update(boolean liked, int support) {
                likeLayout.setEnabled(true);
                item.setCheckFlag(liked);
                item.setSupport(support);
                ((ImageView) likeLayout.findViewById(R.id.likeImage)).setImageResource(liked ? R.drawable.base_icon_like_select : R.drawable.base_icon_like);
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), "like");
            }
        };
        // The item's checkFlag chooses the call: a liked item is cancelled, otherwise a like is
        // added, and only an add carries the circle id as sid.
        if (item.isCheckFlag()) {
            IService.getService(IInteract.class).cancelSupportNew(supportInfo, callback);
        } else {
            supportInfo.sid = circleId;
            IService.getService(IInteract.class).addSupportNew(supportInfo, callback);
        }
    }

    private void share(View v, DynamicInfo item) {
        // The H5 detail link is the base URL followed by the doc id and fixed query parameters;
        // the same string is what copy puts on the clipboard.
        final String pathUrl = CommonApi.getDynamicDetailH5Url() + item.getDocid() + "&downloadTips=true&isCache=" + RippleApi.getInstance().getCommentType() + "&stype=mthContent";
        ShareInfo shareInfo = new ShareInfo();
        // The first image is the share picture, or an empty string when there are none; the
        // description is the user's name, or the author field when no user object is present.
        shareInfo.imgUrl = item.getImages() != null && item.getImages().size() > 0 ? item.getImages().get(0).getIurl() : "";
        shareInfo.title = item.getSrcontent();
        shareInfo.description = item.getUser() != null ? item.getUser().getName() : item.getAuthor();
        shareInfo.pathUrl = pathUrl;
        shareInfo.isDynamic = true;
        shareInfo.copyShow = true;
        // The copy listener must be in place before share() opens the panel; the share service
        // holds one action listener, so this replaces whatever the last share set.
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                CopyUtils.copy(RippleApi.getInstance().getContext(), pathUrl);
                ToastUtils.show("复制成功");
            }
        });
        IService.getService(IShare.class).share((Activity) v.getContext(), shareInfo);
    }
}
