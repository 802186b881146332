/*
 * A profile page for one media account: a header with avatar, name, counts, description and a
 * follow button, over a tab pager of the account's content. onCreateView reads the two ids from
 * the arguments, builds MediaNumberDetailApi with them, registers detailDataListener, binds the
 * views and requests the detail; each onResume requests it again marked as a resume. The listener
 * fills the header, builds the pager when needed and, unless the signed-in user is this account,
 * queries the follow state. Follow taps call addFocus or cancelFocus by isFocused, and focusStatus
 * updates the button, the local fan count and FocusStateChageUtil. Arguments must be set, as
 * newInstance does.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.FocusChangeApi;
import com.evterio.base.business.FocusStateChageUtil;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.PageShowNotify;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.base.utils.ViewUtils;
import com.evterio.base.utils.imageShower.ImageShowerUtil;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.network.MediaNumberDetailApi;

import java.util.ArrayList;
import java.util.List;

public class UserMediaNumberDetailFragment extends Fragment{

    private TextView name;
    private TextView focus;
    private ImageView thumbnail;
    private ImageView adminImage;
    private TextView focusCount;
    private TextView likeCount;
    private TextView articleCount;
    private TextView fansCount;
    private TextView mediaNumDesc;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyMediaPagerAdapter pageAdapter;
    /**
     * Follow state as last reported by focusStatus; it decides whether the next tap follows or
     * unfollows.
     */
    private boolean isFocused = false;
    /**
     * Account identity from the detail response; 1 shows the admin badge, and the value is passed
     * to the pager adapter.
     */
    private int identity;
    /**
     * Local fan count, reset from each detail response and then moved by one per follow or
     * unfollow without another request.
     */
    private int currentFocusCount = 0;
    private String thumbnailUrl;

    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";

    private MediaNumberDetailApi detailApi;

    /**
     * Both ids go into the arguments bundle, which onCreateView and the listener read back with
     * getArguments.
     */
    public static UserMediaNumberDetailFragment newInstance(String mMediaNumId,String fansId){
        Bundle bundle = new Bundle();
        UserMediaNumberDetailFragment fragment = new UserMediaNumberDetailFragment();
        bundle.putString(MEDIA_NUM_ID, mMediaNumId);
        bundle.putString(FANS_ID,fansId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mn_fragment_user_medianum_detail_layout, container, false);
        String mMediaNumId = getArguments().getString(MEDIA_NUM_ID);
        String mFandId = getArguments().getString(FANS_ID);
        // One api instance serves detail, follow query, follow and unfollow for this page, all
        // reporting to detailDataListener.
        detailApi = new MediaNumberDetailApi(mMediaNumId,mFandId);
        detailApi.setDetailDataListener(detailDataListener);

        initViews(rootView);
        queryDetail(false);
        return rootView;
    }

    private void initPager(String mMediaNumId,String fansId) {
        // Child fragment manager, as the tab pages are nested inside this fragment.
        pageAdapter = new MyMediaPagerAdapter(getChildFragmentManager(), mMediaNumId, fansId, identity);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private MediaNumberDetailApi.DetailDataListener detailDataListener = new MediaNumberDetailApi.DetailDataListener() {
        @Override
        public void onDetailInfoSuccess(MediaNumberDetailInfo info,boolean isFromResume) {
            thumbnailUrl = info.getThumbnail();
            ImageBinder.bindCircleImage(thumbnail,info.getThumbnail(),R.drawable.default_img);
            name.setText(info.getColorfulCloudName());
            articleCount.setText(UtilsTools.numberFormatToString(info.getContentNum()));//内容数量
            likeCount.setText(UtilsTools.numberFormatToString(info.getLikeNum()));//获赞总量

            // Fans count is the account's volume of followed users, which the follow and unfollow
            // handlers then adjust locally.
            currentFocusCount = info.getVolumeOfFollowed();
            fansCount.setText(UtilsTools.numberFormatToString(currentFocusCount));//粉丝数
            focusCount.setText(UtilsTools.numberFormatToString(info.getVolumeOfAttention()));//关注数
            likeCount.setText(UtilsTools.numberFormatToString(info.getLikeNum()));//获赞总量
            mediaNumDesc.setText("简介: "+ (TextUtils.isEmpty(info.getUserDesc()) ? "还没有完善简介..." : info.getUserDesc()));
            // Must be set before initPager below, because the adapter is built with the current
            // identity.
            identity = info.getIdentity();
            if(identity == 1){
                adminImage.setVisibility(View.VISIBLE);
            }else {
                adminImage.setVisibility(View.GONE);
            }
            String mMediaNumId = getArguments().getString(MEDIA_NUM_ID);
            String mFandId = getArguments().getString(FANS_ID);
            // The pager is built on a non-resume load, or on the first load that succeeds. A resume
            // reload after that refreshes the header without recreating the tabs.
            if(!isFromResume || pageAdapter == null) {
                initPager(mMediaNumId, mFandId);
            }
            // When the signed-in user id equals this account's id, the follow button is hidden and
            // no follow query is sent.
            if(IService.getService(IUserData.class).getUserId().equals(getArguments().getString(MEDIA_NUM_ID))){//判读当前用户是不是博主，博主自己不能关注自己
                focus.setVisibility(View.GONE);
            }else{
                focus.setVisibility(View.VISIBLE);
                queryFocus();//判断当前用户是否已关注博主
            }
        }

        @Override
        public void onListSuccess(int page,List<DynamicInfo> infoList) {

        }

        @Override
        public void focusStatus(boolean isHttpRequest,boolean isFocus) {
            // Called both for the initial follow query and for user taps; isHttpRequest tells them
            // apart.
            isFocused = isFocus;
            focus.setSelected(isFocused);
            // Every reported state, including the initial query, is recorded as a change in
            // FocusStateChageUtil.
            focusStateChange(isFocused);
            if(isHttpRequest){//用户主动操作发起的请求
                if(isFocused) {
                    focus.setText("已关注");
                    // Example: 10 fans becomes 11 on follow and back to 10 on unfollow; at 0 an
                    // unfollow leaves 0, so the shown count never goes negative.
                    currentFocusCount++;
                    ToastUtils.show("关注成功");
                } else {
                    focus.setText("关注");
                    if(currentFocusCount > 0){
                        currentFocusCount--;
                    }
                    ToastUtils.show("取消关注");
                }
                fansCount.setText(UtilsTools.numberFormatToString(currentFocusCount));//粉丝数
            }else{//onCreate请求的
                if(isFocused) {
                    focus.setText("已关注");
                } else {
                    focus.setText("关注");
                }
            }
        }

        @Override
        public void onDetailInfoFail() {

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

    private void queryFocus() {
        detailApi.queryFocus();
    }

    /**
     * 记录关注状态的变化
     */
    private void focusStateChange(boolean isFocus){
        // Records which account changed, that a change happened, and the new follow state, in the
        // shared FocusStateChageUtil singleton.
        FocusStateChageUtil.getInstance().setUserId(getArguments().getString(MEDIA_NUM_ID));
        FocusStateChageUtil.getInstance().setFocusStateChange(true);
        FocusStateChageUtil.getInstance().setCurrentFocusState(isFocus);
    }


    private void initViews(View rootView) {
        name = rootView.findViewById(R.id.name);
        focus = rootView.findViewById(R.id.focus);
        thumbnail = rootView.findViewById(R.id.thumbnail);
        adminImage = rootView.findViewById(R.id.adminImage);
        focusCount = rootView.findViewById(R.id.focusCount);
        likeCount = rootView.findViewById(R.id.likeCount);
        articleCount = rootView.findViewById(R.id.articleCount);
        fansCount = rootView.findViewById(R.id.fansCount);
        mediaNumDesc = rootView.findViewById(R.id.mediaNumDesc);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The button shows not followed until focusStatus gives the real state. isFocused starts
        // false, so a tap before then sends addFocus, as the button shows.
        focus.setSelected(false);
        focus.setText("关注");
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the item for refresh before the request is sent, whether the request then
                // succeeds or fails.
                FocusChangeApi.getInstance().setRefreshItem(true);
                if(!isFocused) {
                    // The outcome arrives in focusStatus with isHttpRequest true, or in focusFail
                    // or cancelFocusFail.
                    detailApi.addFocus();
                }else{
                    detailApi.cancelFocus();
                }
            }
        });

        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout.setSelectedTabIndicatorColor(MainColorUtils.getMainColor(getActivity()));
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainColor(getActivity()));

        ViewUtils.bindSingleClick(rootView, R.id.thumbnail, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the image viewer with a single image at index 0, using the URL
                // saved by the last detail load.
                ArrayList<String>  urls = new ArrayList<String>();
                urls.add(thumbnailUrl);
                ImageShowerUtil util = new ImageShowerUtil(getActivity());
                util.show(urls, 0);
            }
        });
    }

    private void queryDetail(boolean isFromResume) {
        detailApi.queryDetail(isFromResume);
    }

    /**
     * Both page callbacks are empty, so showing or hiding a page has no effect here.
     */
    protected PageShowNotify pageShowNotify = new PageShowNotify() {
        @Override
        public void onPageShow(BasePageFragment fragment) {

        }

        @Override
        public void onPageHide(BasePageFragment fragment) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the header with isFromResume true, which leaves a built pager in place.
        queryDetail(true);
    }
}
