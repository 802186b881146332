/*
 * Fetches one channel's rows a page at a time. requestData builds the query from the channel given
 * to the constructor, parses a good reply into Model rows, and reports each outcome to the
 * GetDataListener with the page number that was asked for. Both the success path and the failure
 * paths call the listener directly, so setListener must run before the first reply arrives.
 */
package com.evterio.news.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the rows of one channel, a page of 10 at a time (queryDatas by the channel's id).
 */
public class CommonListApi {

    /**
     * Sent as pageNum, so every request asks for at most 10 rows.
     */
    private static final int PAGE_SIZE = 10;
    private ChannelItem channelItem;
    private GetDataListener listener;

    public CommonListApi(ChannelItem channelItem) {
        this.channelItem = channelItem;
    }

    public void setListener(GetDataListener listener) {
        this.listener = listener;
    }

    public void requestData(final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("pageId", channelItem.get_id());
        // pageNo is sent unchanged as currentPage and handed back with the result, so the caller
        // can match each reply to the page it requested.
        params.put("currentPage", String.valueOf(pageNo));
        params.put("pageNum", String.valueOf(PAGE_SIZE));
        DefaultHttpManager.getInstance().callForStringData(1, Api.getDatas(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // A page succeeds only when code is 0 and data is an object. A null parse from an
                // empty body, a nonzero code or a missing data object each reports loadFailed
                // instead.
                if (result != null && result.getIntValue("code") == 0 && result.getJSONObject("data") != null) {
                    // Copies the parsed rows into an ArrayList to fit the listener's signature.
                    ArrayList<Model> models = new ArrayList<>(JSON.parseArray(result.getJSONObject("data").getString("results"), Model.class));
                    listener.loadSucceeded(pageNo, models);
                } else {
                    listener.loadFailed(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
                // Network errors go through the same loadFailed path as bad replies, so the caller
                // handles only one failure case.
                listener.loadFailed(pageNo);
            }
        });
    }

    public interface GetDataListener {
        void loadFailed(int pageNo);

        void loadSucceeded(int pageNo, ArrayList<Model> models);
    }
}
