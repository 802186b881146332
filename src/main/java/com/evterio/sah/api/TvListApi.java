/*
 * Posts a paged live-list query and reports the result to a listener together with the page number
 * it asked for. The callbacks capture pageNo and route success, a nonzero code and transport
 * errors through handleSuccess. Only page 1 can carry items, taken from the response's tvList;
 * liveList is not read. For example, a successful reply for page 2 still yields an empty list.
 * hasMore is always reported as false, and nothing is reported while no listener is set.
 */
package com.evterio.sah.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.TvBroadModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.sah.model.LiveInfoModel;
import com.evterio.sah.model.LiveListModel;
import com.evterio.sah.model.LiveListResult;

import java.util.ArrayList;
import java.util.List;

public class TvListApi {

    private MastNoteListener listener;

    public void queryLiveByModuleType(int pageNo){
        String url = Api.queryLiveByModuleType();
        JSONObject params = new JSONObject();
        params.put("pageNum",100);
        // pageNo is sent as currentPage and is also captured by both callbacks, so each reply is
        // reported against the page that was requested.
        params.put("currentPage",pageNo);
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "queryAppModule4page: " + response);
                LiveListResult result = JSON.parseObject(response, LiveListResult.class);
                if(result == null || result.getCode() != 0){
                    handleSuccess(pageNo,null);
                } else {
                    handleSuccess(pageNo, result.getData());
                }

            }

            @Override
            public void onResponseError(Throwable error) {
                handleSuccess(pageNo,null);
            }
        });
    }

    private void handleSuccess(int pageNo, LiveListModel model) {

        List<TvBroadModel> list = new ArrayList<>();
        if(listener != null) {
            if(model != null) {
                // Pages other than 1 are delivered as empty lists even when the server returns
                // data.
                if(pageNo == 1){
                    List<LiveInfoModel> tvList = model.getTvList();
                    if(tvList != null && tvList.size() > 0){
                        list.addAll(tvList);
                    }
                }
            }
            listener.onSuccess(pageNo, list, false);
        }

    }

    public interface MastNoteListener{
        void onSuccess(int pageNo, List<TvBroadModel> list, boolean hasMore);
    }


    public void setListener(MastNoteListener listener) {
        this.listener = listener;
    }


}
