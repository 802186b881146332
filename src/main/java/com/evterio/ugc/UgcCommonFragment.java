/*
 * Loads a UGC column's posts page by page from the queryPost4page endpoint into UgcCommonAdapter's
 * list. The base recycler fragment calls requestData with a page number. Each reply, or an error
 * as null, goes through onPage. onPage clears the list on page 1, appends the rows, and hands the
 * page's row count to the base class.
 */
package com.evterio.ugc;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.seedingmaster.network.Api;
import com.evterio.ugc.model.UgcModel;

import java.util.List;

/**
 * The posts of one UGC column (labelId), 10 a page. The list reloads when the page comes back,
 * so a post just published shows.
 */
public class UgcCommonFragment extends BaseRecyclerViewFragment {

    private static final String LABEL_ID = "LABEL_ID";
    private static final String WORD_TYPE = "WORD_TYPE";

    private String labelId;
    private UgcCommonAdapter adapter;
    /**
     * Set by the first reply, success or failure, so onResume refreshes only once a first load has
     * been handled.
     */
    private boolean loaded = false;

    public static UgcCommonFragment newInstance(String labelId, String wordType) {
        Bundle bundle = new Bundle();
        bundle.putString(LABEL_ID, labelId);
        bundle.putString(WORD_TYPE, wordType);
        UgcCommonFragment fragment = new UgcCommonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        labelId = getArguments().getString(LABEL_ID);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new UgcCommonAdapter(getArguments().getString(WORD_TYPE));
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            startRefresh();
        }
    }

    @Override
    public void requestData(final int pageNo) {
        JSONObject params = new JSONObject();
        params.put("parentId", labelId);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.queryPost4page(), params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                List<UgcModel> list = null;
                // A non-zero code, missing data or an unparseable reply leaves list null, which
                // onPage treats like an empty page.
                if (result != null && result.getIntValue("code") == 0 && result.getJSONObject("data") != null) {
                    list = result.getJSONObject("data").getJSONArray("results").toJavaList(UgcModel.class);
                }
                onPage(pageNo, list);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                onPage(pageNo, null);
            }
        });
    }

    private void onPage(int pageNo, List<UgcModel> list) {
        // The reply can arrive after the fragment has left its activity; then nothing is touched.
        if (!isAdded()) {
            return;
        }
        loaded = true;
        int count = list == null ? 0 : list.size();
        // Page 1 replaces the list, and only on page 1 does an empty reply show the empty state;
        // an empty later page adds nothing.
        if (pageNo == 1) {
            adapter.getPosts().clear();
            if (count > 0) {
                requestComplete();
            } else {
                requestEmpty();
            }
        }
        if (count > 0) {
            adapter.getPosts().addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Example: page 2 returning 4 rows appends 4 and passes (4, 2) to the base class.
        hasMoreData(count, pageNo);
    }
}
