/*
 * Shows notices for one live room in a paged list driven by its base recycler fragment.
 * newInstance puts the room id into the arguments, getDataFromBundle copies it into the id field,
 * and requestData sends it with the page number to the notices endpoint. The response is parsed
 * with fastjson. On code 0 the result count goes to hasMoreData, page 1 empties the adapter, and
 * the page's first result is added. The adapter field is set by getAdapter and read in the
 * callback, so getAdapter must have run before a response is handled.
 */
package com.evterio.news.page.notice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.model.NoticesResult;
import com.evterio.news.network.Api;

import java.util.HashMap;
import java.util.Map;

public class NoticesFragment extends BaseRecyclerViewFragment {

    private static final String ID = "ID";
    private NoticesAdapter adapter;
    private String id;

    public static NoticesFragment newInstance(String id) {
        NoticesFragment noticesFragment = new NoticesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        noticesFragment.setArguments(bundle);
        return noticesFragment;
    }

    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        this.id = getArguments().getString(ID);
    }

    @Override
    public void requestData(final int pageNo) {
        String liveNotice4page = Api.getLiveNotice4page();

        Map<String, String> params = new HashMap<>();
        params.put("liveRoomId", id);
        // Page numbers are sent as strings, along with a fixed page size of 10.
        params.put("currentPage", pageNo + "");
        params.put("pageNum", "10");
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance()
                .callForStringData(
                        1, liveNotice4page, params, new DefaultHttpCallback<String>() {
                            @Override
                            public void handleResponse(final String data) {
                                NoticesResult noticesResult = JSON.parseObject(data, NoticesResult.class);
                                Log.d("TAG", "data:::" + data);
                                if (noticesResult != null && noticesResult.getCode() == 0) {
                                    // A missing data object or result list counts as zero results,
                                    // e.g. null results on page 3 reports (0, 3).
                                    hasMoreData(noticesResult.getData() == null || noticesResult.getData().getResults() == null ? 0 : noticesResult.getData().getResults().size(), pageNo);
                                    if (pageNo == 1) {
                                        // Page 1 empties the shared list before adding, so a
                                        // refresh does not keep notices from an earlier load; on
                                        // later pages the page's first result is appended after
                                        // the earlier ones.
                                        adapter.getData().clear();
                                        adapter.notifyDataSetChanged();
                                        requestComplete();
                                        hideBottomLayout();
                                    }
                                    if (noticesResult.getData() != null && noticesResult.getData().getResults() != null && noticesResult.getData().getResults().size() > 0) {
                                        // only the first notice is shown
                                        adapter.setData(noticesResult.getData().getResults().subList(0, 1));
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onResponseError(final Throwable error) {

                                // Errors are only logged; the list keeps whatever it showed
                                // before.
                                Log.e("TAG", "" + error.getMessage());
                                error.printStackTrace();
                            }
                        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Each call makes a new adapter and replaces the field the response callback writes to.
        adapter = new NoticesAdapter();
        return adapter;
    }
}
