/*
 * Shows one media number's profile header above its paged content list. onCreateView builds a
 * MediaNumberDetailApi from the two fragment arguments and attaches the listener. Each onResume
 * and each pull-to-refresh calls queryDetail. Every successful detail result fills the header and
 * requests list page 1, and a non-empty page 1 clears and refills the adapter. Later pages come
 * from NextPageControl calling requestNextPageData. Follow state lives in isFocused and
 * currentFocusCount, is set by the API's focusStatus callback, and is read by the follow button to
 * choose between following and unfollowing.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.FocusChangeApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.network.MediaNumberDetailApi;

import java.util.List;

public class MediaNumberDetailFragment extends Fragment implements NextPageControl.Listener{
    protected SmartRefreshLayout refreshLayout;
    protected DefaultRefreshView headerView;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingLayout;
    private TextView title;
    private ImageView topicImage,thumbnail;
    private TextView name,focus,focusCount,likeCount,publishCount;
    private RecyclerView recyclerView;
    private MediaNumberDetailAdapter adapter;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;
    /**
     * Last follow status reported by the API; the follow button reads it to decide between
     * addFocus and cancelFocus.
     */
    private boolean isFocused = false;
    /**
     * Seeded from each detail result and then adjusted locally on follow and unfollow, so the
     * shown count changes without another detail query.
     */
    private int currentFocusCount = 0;
    private MediaNumberDetailApi detailApi;

    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";
    /**
     * The fragment must be created here, because onCreateView and onResume read getArguments()
     * without a null check.
     */
    public static MediaNumberDetailFragment newInstance(String mediaNumId, String fansId) {
        Bundle bundle = new Bundle();
        MediaNumberDetailFragment fragment = new MediaNumberDetailFragment();
        bundle.putString(MEDIA_NUM_ID,mediaNumId);
        bundle.putString(FANS_ID,fansId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The callbacks write to views created in initViews, so they rely on onCreateView having run
     * first.
     */
    private MediaNumberDetailApi.DetailDataListener detailDataListener = new MediaNumberDetailApi.DetailDataListener() {
        @Override
        public void onDetailInfoSuccess(MediaNumberDetailInfo mediaNumberDetailInfo,boolean isFromResume) {
            String toolBarTitle = mediaNumberDetailInfo.getColorfulCloudName();
            collapsingLayout.setTitle(toolBarTitle);
            ImageBinder.bind(topicImage, mediaNumberDetailInfo.getColorfulCloudBackGround(), R.drawable.default_img);
            String nameT = toolBarTitle;
            // Names of 10 or more characters are cut to the first 9 plus "..."; for example, a
            // 12-character name shows 9 characters and the ellipsis, and a 9-character name is
            // shown whole.
            if (!TextUtils.isEmpty(nameT) && nameT.length() >= 10) {
                nameT = nameT.substring(0, 9) + "...";
            }
            name.setText(nameT);
            ImageBinder.bindCircleImage(thumbnail, mediaNumberDetailInfo.getThumbnail(), R.drawable.default_img);
            publishCount.setText(UtilsTools.numberFormatToString(mediaNumberDetailInfo.getContentNum()));
            likeCount.setText(UtilsTools.numberFormatToString(mediaNumberDetailInfo.getLikeNum()));
            // Replaces any local follow and unfollow adjustments with the server value.
            currentFocusCount = mediaNumberDetailInfo.getVolumeOfFollowed();
            focusCount.setText(UtilsTools.numberFormatToString(currentFocusCount));
            // Every detail success reloads list page 1, so each resume and each pull refresh also
            // refreshes the list.
            requestNextPageData(1);
        }

        @Override
        public void onDetailInfoFail() {

        }

        @Override
        public void onListSuccess(int page, List<DynamicInfo> list) {
            // On a non-empty page 1, the refresh ends and old items are cleared before the new
            // ones are appended; page size and number go to NextPageControl so it can track
            // paging.
            if (list != null && list.size() > 0) {
                if (page == 1){
                    refreshLayout.finishRefresh();
                    adapter.getDatas().clear();
                }
                nextPageControl.parsePageData(list.size(), page);
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty page 1 only ends the refresh and keeps the existing items; an empty
                // later page reports size 0 for that page to NextPageControl.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    nextPageControl.parsePageData(0, page);
                }
            }
        }

        @Override
        public void focusStatus(boolean action,boolean status) {
            // When action is true, the local count changes and a toast appears; when it is false,
            // only the button label is synced with status.
            isFocused = status;
            if (action) {
                if (isFocused) {
                    focus.setText("已关注");
                    currentFocusCount++;
                    ToastUtils.show("关注成功");
                } else {
                    focus.setText("关注");
                    // The count never drops below zero; 0 stays 0 on unfollow.
                    if (currentFocusCount > 0) {
                        currentFocusCount--;
                    }
                    ToastUtils.show("取消关注");
                }
                focusCount.setText(UtilsTools.numberFormatToString(currentFocusCount));
            }else {
                if (isFocused) {
                    focus.setText("已关注");
                } else {
                    focus.setText("关注");
                }
            }

        }

        @Override
        public void focusFail() {
            ToastUtils.show("关注失败");
        }

        @Override
        public void cancelFocusFail() {
            ToastUtils.show("取关失败");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mn_fragment_medianumber_detail_layout, container, false);
        // Both ids are read from the arguments set by newInstance.
        String mediaNumId = getArguments().getString(MEDIA_NUM_ID);
        String fansId = getArguments().getString(FANS_ID);
        detailApi = new MediaNumberDetailApi(mediaNumId,fansId);
        // The listener is attached before initViews, before any query can be issued.
        detailApi.setDetailDataListener(detailDataListener);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the follow button when the signed-in user's id equals the media number id, and
        // then skips the follow query.
        if (IService.getService(IUserData.class).getUserId().equals(getArguments().getString(MEDIA_NUM_ID))) {
            focus.setVisibility(View.GONE);
        } else {
            focus.setVisibility(View.VISIBLE);
            queryFocus();
        }
        // Runs on every resume, including the first, so the initial header and list load also
        // start here.
        queryDetail(true);
        // The list is redrawn only when ViewCountApi reports a change made on the FOCUS_FRAGMENT
        // page.
        if (ViewCountApi.getInstance().isStatusChange()) {
            if (ViewCountApi.FOCUS_FRAGMENT == ViewCountApi.getInstance().getPage()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void queryFocus() {
        detailApi.queryFocus();
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(com.evterio.base.R.id.list_root);
        headerView = new DefaultRefreshView(getContext(), refreshLayout);
        refreshLayout.setRefreshHeader(headerView);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setDragRate(1.0f);
        // The list stays scrollable and clickable while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));

        title = view.findViewById(R.id.title);

        topicImage = view.findViewById(R.id.topicImage);
        ViewGroup.LayoutParams layoutParams = topicImage.getLayoutParams();
        // The header image spans the screen width at 16:9 with integer division; for example, a
        // width of 1080px gives 1080 * 9 / 16 = 607px.
        layoutParams.width = DPUtils.getScreenWidth(getActivity());
        layoutParams.height = layoutParams.width * 9 / 16;
        topicImage.setLayoutParams(layoutParams);
        thumbnail = view.findViewById(R.id.thumbnail);
        name = view.findViewById(R.id.name);
        focus = view.findViewById(R.id.focus);
        focus.setTextColor(MainColorUtils.getMainColor(getActivity()));
        focusCount = view.findViewById(R.id.focusCount);
        likeCount = view.findViewById(R.id.likeCount);
        publishCount = view.findViewById(R.id.publishCount);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Identity 0 is stamped on every note item in this list.
        adapter = new MediaNumberDetailAdapter(0);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // HFRecyclerControl is attached to the RecyclerView together with the adapter, and
        // NextPageControl is linked to it below.
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);

        // NextPageControl watches the RecyclerView and calls requestNextPageData on this fragment
        // when it needs another page.
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);

        collapsingLayout = view.findViewById(R.id.collapsingLayout);

        collapsingLayout.setContentScrimColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Makes the refresh header visible as soon as a pull starts.
                headerView.setVisibility(View.VISIBLE);
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull refresh queries with isFromResume false. The list itself reloads when
                // onDetailInfoSuccess requests page 1.
                queryDetail(false);
            }
        });
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the FocusChangeApi refresh flag before sending the request; the result
                // comes back through focusStatus, focusFail or cancelFocusFail.
                FocusChangeApi.getInstance().setRefreshItem(true);
                if (!isFocused) {
                    detailApi.addFocus();
                } else {
                    detailApi.cancelFocus();
                }
            }
        });
    }

    /**
     * ViewCountApi is reset right after the query is issued, and in onResume this happens before
     * the isStatusChange check.
     */
    private void queryDetail(boolean isFromResume) {
        detailApi.queryDetail(isFromResume);
        ViewCountApi.getInstance().reset();
    }

    @Override
    public void requestNextPageData(int page) {
        detailApi.getContentOfficial4Page(page);
    }
}
