/*
 * Shows one circle's page: a title bar whose text comes from a circle lookup, a publish icon, and
 * a child feed fragment for the same fixed circle id. Both the icon's visibility and its click
 * depend on the status and speakStatus fields, which querySpeakStatus fills from the server. While
 * the user is logged in, onResume refreshes these fields each time the page returns; when logged
 * out, it hides the icon instead. A tap opens the post editor only if the cached values already
 * allow it. Otherwise the tap triggers a fresh query, and the user must tap again.
 */
package com.evterio.seedingmaster.page.newmaster;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleResult;
import com.evterio.seedingmaster.model.SpeakStatusModel;
import com.evterio.seedingmaster.model.SpeakStatusResult;
import com.evterio.seedingmaster.network.Api;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterDynamicsFragment;

public class NewMasterFragment extends BasePageFragment {
    /**
     * Membership status from the last successful speak-status reply. It is 0 until then, so a tap
     * before any reply never opens the editor.
     */
    private int status = 0;

    /**
     * Posting permission from the same reply. 0 leads to the muted toast on a tap-mode query; the
     * field starts at 0.
     */
    private int speakStatus = 0;

    private TextView title;

    private ImageView publishIcon;



    public static NewMasterFragment newInstance() {
        NewMasterFragment fragment = new NewMasterFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sm_fragment_new_master_layout, container, false);

        View commonTitlelayout = rootView.findViewById(R.id.commonTitle);
        StatusBarUtil.setPaddingSmart(getActivity(), commonTitlelayout);
        commonTitlelayout.setVisibility(View.VISIBLE);
        Toolbar titleBar = rootView.findViewById(R.id.toolbar);
        titleBar.setNavigationIcon(null);
        commonTitlelayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));

        title = rootView.findViewById(R.id.title);
        publishIcon = rootView.findViewById(R.id.publishIcon);
        // This default title is shown until queryCircle's reply replaces it, and it stays if that
        // request fails.
        title.setText("主播圈");
        publishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cached values are checked here. Example: the first tap sees status 0,
                // speakStatus 0 and calls querySpeakStatus(false). If that returns status 1,
                // speakStatus 1, the cache is updated but nothing opens; the next tap passes this
                // check and opens the editor.
                if (status == 1 && speakStatus != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("id", "5db7a4e5947b6cb03ab5fa0c");
                    bundle.putString("isCache", "no");
                    Router.launchUgcCreateActivity(v.getContext(), bundle);
                } else {
                    querySpeakStatus(false);
                }
            }
        });
        queryCircle("5db7a4e5947b6cb03ab5fa0c");
        // commitAllowingStateLoss lets the commit go through even after state has been saved. The
        // feed fragment is added once; a view made again shows the one kept by the child manager.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, MasterDynamicsFragment.newInstance("5db7a4e5947b6cb03ab5fa0c")).commitAllowingStateLoss();
        }
        return rootView;
    }

    /**
     * Posts {"id": circleId} as JSON. On code 0 the title becomes the circle name, or the default
     * text when data is null. A null parse or a nonzero code leaves the title as set in
     * onCreateView.
     */
    private void queryCircle(String circleId) {
        String url = Api.getCircleById();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", circleId);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                CircleResult circleResult = JSON.parseObject(response, CircleResult.class);
                if (circleResult == null) return;
                if (circleResult.getCode() == 0) {
                    String circleName = "主播圈";
                    if (circleResult.getData() != null) {
                        circleName = circleResult.getData().getCircleName();
                    }
                    title.setText(circleName);
                }
            }

            // Errors are ignored, so the title keeps its default text.
            @Override
            public void onResponseError(Throwable throwable) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logged out: hide the icon without sending a request. Logged in: query again on every
        // resume, so the icon follows the latest status each time the page comes back.
        if (!IService.getService(IUserData.class).isLogined()) {
            publishIconVisibility(false);
        } else {
            querySpeakStatus(true);
        }
    }

    /**
     * With isCheck true, only sets icon visibility: visible when status is 1, hidden on status
     * other than 1, a bad reply or an error. With isCheck false (from a tap), it only updates the
     * cache and may show the muted toast, or a failure toast on an error.
     */
    private void querySpeakStatus(boolean isCheck) {
        String url = Api.getDetailByMemberIdAndCircleId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", "5db7a4e5947b6cb03ab5fa0c");
        // The request pairs the fixed circle id with the current user's id.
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
                    if (isCheck) {
                        if (status == 1) {
                            publishIconVisibility(true);
                            return;
                        }
                        publishIconVisibility(false);
                    } else {
                        // Tap mode does not check status here. Any reply with speakStatus 0 shows
                        // the muted toast, even with status 0. A nonzero speakStatus shows nothing
                        // and leaves the decision to the next tap.
                        if (speakStatus == 0) {
                            ToastUtils.show("您已被禁言");
                            return;
                        }
                    }
                } else if (isCheck) {
                    // Reached only in check mode, after a null parse, a nonzero code or missing
                    // data. The cached fields keep their previous values.
                    publishIconVisibility(false);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
                if (isCheck) {
                    publishIconVisibility(false);
                } else {
                    ToastUtils.show("请求失败, 请稍后重试");
                }
            }
        });
    }

    private void publishIconVisibility(boolean isVisible) {
        // publishIcon is set only in onCreateView, so before that this call does nothing.
        if (publishIcon == null) return;
        if (isVisible) {
            publishIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE, not INVISIBLE, so the icon also gives up its space in the title bar.
            publishIcon.setVisibility(View.GONE);
        }
    }
}
