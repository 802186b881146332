/*
 * Builds a two-tab pager for the circle named in the fragment arguments, with the pages supplied
 * by NewMasterPagerAdapter, and uses the publish icon inherited from BaseTabFragment. onPageInit
 * fills the adapter from the arguments and wires the icon's click and a page listener. That
 * listener shows the icon on the first page and hides it on the other. A tap first requires login,
 * then asks the server for the user's speak status in a fixed circle, and either opens the post
 * editor or shows a toast.
 */
package com.evterio.seedingmaster.page.newmaster;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.SpeakStatusModel;
import com.evterio.seedingmaster.model.SpeakStatusResult;
import com.evterio.seedingmaster.model.TabInfo;
import com.evterio.seedingmaster.network.Api;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/seedingmaster/NewMasterHomeFragment")
public class NewMasterHomeFragment extends BaseTabFragment {

    /**
     * Kept so requestTab can fill it. requestTab uses it without a null check, so getPagerAdapter
     * must have run before onPageInit reaches requestTab.
     */
    private NewMasterPagerAdapter adapter;

    /**
     * Argument keys, written by newInstance and read back in requestTab.
     */
    public static final String CIRCLE_ID = "CIRCLE_ID";
    public static final String FIRST_TAB = "FIRST_TAB";
    public static final String SECOND_TAB = "SECOND_TAB";
    public static final String MODULE_NAME_PINYIN = "MODULE_NAME_PINYIN";


    /**
     * Overwritten by each successful reply in querySpeakStatus and read right after, in the same
     * callback.
     */
    private int status = 0;

    private int speakStatus = 0;

    /**
     * requestTab calls getArguments() without a null check, so the fragment needs its arguments
     * set as done here. Any of the four strings may be null and is passed on as is.
     */
    public static NewMasterHomeFragment newInstance(String circleId, String firstTab, String secondTab, String moduleNamePinyin) {
        NewMasterHomeFragment fragment = new NewMasterHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        bundle.putString(FIRST_TAB, firstTab);
        bundle.putString(SECOND_TAB, secondTab);
        bundle.putString(MODULE_NAME_PINYIN, moduleNamePinyin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        adapter = new NewMasterPagerAdapter(getChildFragmentManager());
        return adapter;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        requestTab();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Skips the page change when there is no icon to update.
                if (publishIcon == null) return;
                // Position 0 is the MasterDynamicsFragment page, because requestTab puts the type
                // 2 entry first. The other page hides the icon.
                if (position == 0) {
                    isMediaNum();
                } else {
                    publishIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void requestTab() {
        String circleId = getArguments().getString(CIRCLE_ID);
        String firstTab = getArguments().getString(FIRST_TAB);
        String secondTab = getArguments().getString(SECOND_TAB);
        String pinyin = getArguments().getString(MODULE_NAME_PINYIN);
        List<TabInfo> tabInfos = new ArrayList<>();
        TabInfo tabInfo = new TabInfo();
        tabInfo.setTitle(firstTab);
        tabInfo.setType(1);
        TabInfo tabInfo2 = new TabInfo();
        tabInfo2.setTitle(secondTab);
        tabInfo2.setType(2);
        // Order matters: the type 2 entry goes first. Example: firstTab "A", secondTab "B" gives
        // [B (type 2), A (type 1)]. Page 0 is MasterDynamicsFragment titled "B", and page 1 is
        // MastersFragment titled "A".
        tabInfos.add(tabInfo2);
        tabInfos.add(tabInfo);
        adapter.setCircleId(circleId, pinyin);
        adapter.setTabInfos(tabInfos);
        // Needed so the pager re-reads the count and the titles after the list changes.
        adapter.notifyDataSetChanged();
        publishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login, and no request is made.
                if (!IService.getService(IUserData.class).isLogined()) {
                    Router.launchLoginActivity(v.getContext());
                    return;
                }
                querySpeakStatus(v);
            }
        });
    }

    private void isMediaNum() {
        // Both branches show the icon, so it appears on the first page whatever the login state.
        // Login is checked on tap instead.
        if (IService.getService(IUserData.class).isLogined()) {
            publishIconVisibility(true);
        } else {
            publishIconVisibility(true);
        }
    }

    /**
     * Shows the icon, then lays out the tab strip. The indicator is centred horizontally at its
     * content width, the strip gets the main color, and a fixed color and the white resource are
     * passed to changeTabStyle.
     */
    @Override
    public void handleTabLocation() {
        isMediaNum();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(params);
        indecatorLayoutMain.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        changeTabStyle(Color.parseColor("#A8C1F7"), getActivity().getResources().getColor(R.color.white));
    }

    private void publishIconVisibility(boolean isVisible) {
        if (publishIcon == null) return;
        if (isVisible) {
            publishIcon.setVisibility(View.VISIBLE);
        } else {
            publishIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the fixed circle id, not the CIRCLE_ID argument. status 1 with nonzero speakStatus
     * opens the editor with type 2 and that id. status 1 with speakStatus 0 shows the muted toast.
     * Any other reply shows the join-circle toast. A request error is logged and shown in a toast.
     */
    private void querySpeakStatus(View v) {
        String url = Api.getDetailByMemberIdAndCircleId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", "5db7a4e5947b6cb03ab5fa0c");
        // memberId is the current user's id; the click handler has already required login.
        jsonObject.put("memberId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                SpeakStatusResult speakStatusResult = JSON.parseObject(response, SpeakStatusResult.class);
                if (speakStatusResult != null && speakStatusResult.getCode() == 0 && speakStatusResult.getData() != null) {
                    SpeakStatusModel statusModel = speakStatusResult.getData();
                    if (statusModel != null) {
                        speakStatus = statusModel.getSpeakStatus();
                        status = statusModel.getStatus();
                    }

                    // Example: status 1 with speakStatus 2 opens the editor. Status 1 with
                    // speakStatus 0 stops at the muted toast. Status 0 gets the join-circle toast
                    // whatever speakStatus is.
                    if (status == 1) {
                        if (speakStatus == 0) {
                            ToastUtils.show("您已被禁言");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("id", "5db7a4e5947b6cb03ab5fa0c");
                        bundle.putString("isCache", "no");
                        // v is used only for its context, to start the editor.
                        Router.launchUgcCreateActivity(v.getContext(), bundle);
                    } else {
                        ToastUtils.show("请加入圈子");
                    }

                } else {
                    ToastUtils.show("请加入圈子");
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
                ToastUtils.show("请求失败, 请稍后重试");
            }
        });
    }
}
