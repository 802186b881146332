/*
 * Shows, page by page, the content of the media accounts the logged-in user follows. Each page is
 * requested by posting fansId, pageNo and pageSize to Api.getContentOfficial4PageV2 and is handed
 * to a MediaNumberDetailAdapter built with identity 0. The base fragment's list and a login prompt
 * are stacked in one FrameLayout. onResume shows the prompt only while logged out, and restarts
 * loading when the logged-in user differs from the one the list was last loaded for. requestData
 * records that user in loadedUserId. showPage runs from the request callback: it clears the list
 * on page 1 and reports empty, complete and has-more states to the base fragment.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.medianumber.network.MediaNumberDetailApi;
import com.evterio.seedingmaster.network.Api;

import java.util.List;

/**
 * 首页关注: the contents of the media accounts the user follows, drawn like a media account's
 * list. Logged out, it asks to log in instead.
 */
@Route(path = "/medianum/FocusFragment")
public class FocusFragment extends BaseRecyclerViewFragment {

    /**
     * Sent as pageSize with every request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Assigned only in getAdapter, and dereferenced without a check by onResume and showPage.
     */
    private MediaNumberDetailAdapter adapter;
    private View loginLayout;
    /**
     * Id of the user the list was last requested for. It is null before the first request, so the
     * first resume while logged in starts a refresh.
     */
    private String loadedUserId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The prompt is added after the list, so it sits on top of it, and hiding the prompt
        // reveals the list underneath.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(super.onCreateView(inflater, root, savedInstanceState));
        // Inflated without attaching so it gets the FrameLayout's layout params; it is added to
        // the root explicitly below.
        loginLayout = inflater.inflate(R.layout.news_focus_login_layout, root, false);
        loginLayout.findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.launchLoginActivity(v.getContext());
            }
        });
        root.addView(loginLayout);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        IUserData userData = IService.getService(IUserData.class);
        loginLayout.setVisibility(userData.isLogined() ? View.GONE : View.VISIBLE);
        // Refreshes on the first resume after login, or when another account has logged in since
        // the last load. Coming back as the same user keeps the pages already loaded.
        if (userData.isLogined() && !userData.getUserId().equals(loadedUserId)) {
            startRefresh();
        }
        // A like changed in the detail of a short video opened from here: ShortVideoView copies
        // it onto its row when rebound.
        if (ViewCountApi.getInstance().isStatusChange() && ViewCountApi.FOCUS_FRAGMENT == ViewCountApi.getInstance().getPage()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new MediaNumberDetailAdapter(0);
        return adapter;
    }

    @Override
    public void requestData(final int pageNo) {
        IUserData userData = IService.getService(IUserData.class);
        // While logged out, no request is sent and the base fragment is told the list is empty.
        if (!userData.isLogined()) {
            requestEmpty();
            return;
        }
        // Recorded before the request is sent, so onResume compares against the user this load is
        // for even before the reply arrives.
        loadedUserId = userData.getUserId();
        JSONObject params = new JSONObject();
        params.put("fansId", loadedUserId);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.getContentOfficial4PageV2(), params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // contents returns null unless the reply has code 0 and a data object.
                showPage(pageNo, MediaNumberDetailApi.contents(response));
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
                // A failure goes through showPage as a null page. On page 1 that clears the list
                // and shows the empty state; on a later page it reports no more data and keeps the
                // rows already loaded.
                showPage(pageNo, null);
            }
        });
    }

    private void showPage(int pageNo, List<DynamicInfo> list) {
        // Page 1 replaces whatever was shown before.
        if (pageNo == 1) {
            adapter.getDatas().clear();
            if (list == null || list.isEmpty()) {
                adapter.notifyDataSetChanged();
                requestEmpty();
                return;
            }
            requestComplete();
        }
        // For example, page 2 returning 3 items calls hasMoreData(3, 2), and a null list counts as
        // 0.
        hasMoreData(list == null ? 0 : list.size(), pageNo);
        if (list != null) {
            adapter.setDatas(list);
        }
        adapter.notifyDataSetChanged();
    }
}
