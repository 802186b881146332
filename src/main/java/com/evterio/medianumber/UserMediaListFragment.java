/*
 * Loads one tab of a user's content, ten items a page, by posting fansId, isDynamic, pageNo and
 * pageSize to Api.getContentOfficial4Page, and hands each parsed page to a
 * MediaNumberDetailAdapter. newInstance stores the arguments and getDataFromBundle reads them
 * back. getAdapter builds the adapter from identity and tab, so the arguments must be read before
 * the adapter is made. onPage runs from the request callback: it clears the list on page 1 and
 * reports empty, complete and has-more states to the base fragment.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.medianumber.network.MediaNumberDetailApi;
import com.evterio.seedingmaster.network.Api;

import java.util.List;

/**
 * One content tab of a user's page (MyMediaPagerAdapter): tab 0 the user's dynamics, tab 1 the
 * rest, 10 a page, drawn by MediaNumberDetailAdapter.
 */
public class UserMediaListFragment extends BaseRecyclerViewFragment {

    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";
    private static final String IDENTITY = "IDENTITY";
    private static final String TAB = "TAB";

    private String fansId;
    private int identity;
    private int tab;
    private MediaNumberDetailAdapter adapter;

    /**
     * Tab 0 asks for the user's dynamics; any other tab sends isDynamic "no".
     */
    public static UserMediaListFragment newInstance(String mediaNumId, String fansId, int identity, int tab) {
        Bundle bundle = new Bundle();
        bundle.putString(MEDIA_NUM_ID, mediaNumId);
        bundle.putString(FANS_ID, fansId);
        bundle.putInt(IDENTITY, identity);
        bundle.putInt(TAB, tab);
        UserMediaListFragment fragment = new UserMediaListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        fansId = getArguments().getString(FANS_ID);
        identity = getArguments().getInt(IDENTITY);
        tab = getArguments().getInt(TAB);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new MediaNumberDetailAdapter(identity);
        adapter.setPosition(tab);
        adapter.getDatas();
        return adapter;
    }

    @Override
    public void requestData(final int pageNo) {
        JSONObject params = new JSONObject();
        params.put("fansId", fansId);
        params.put("isDynamic", tab == 0 ? "yes" : "no");
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.getContentOfficial4Page(), params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                onPage(pageNo, MediaNumberDetailApi.contents(response));
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // A failed request is handled the same way as an empty page.
                onPage(pageNo, null);
            }
        });
    }

    private void onPage(int pageNo, List<DynamicInfo> list) {
        // The reply can arrive after the fragment has been removed. In that case the adapter and
        // the base fragment's state are left alone.
        if (!isAdded()) {
            return;
        }
        int count = list == null ? 0 : list.size();
        // Page 1 drops the old rows first. For example, an empty first page clears the list,
        // reports empty, and still calls hasMoreData(0, 1).
        if (pageNo == 1) {
            adapter.getDatas().clear();
            if (count > 0) {
                requestComplete();
            } else {
                requestEmpty();
            }
        }
        if (count > 0) {
            adapter.setDatas(list);
        }
        adapter.notifyDataSetChanged();
        hasMoreData(count, pageNo);
    }
}
