/*
 * Fetches one page of modules of the audio-live type and hands them to a listener as a
 * TvBroadModel list. queryAppModule4page builds a JSON body, posts it, and parses the reply into a
 * ModuleListResult. Every outcome goes to handleSuccess: a transport error, a nonzero code,
 * missing data or a real result. The listener therefore always gets a non-null list, which is
 * empty on failure. The listener is read when the response arrives, so it must be set by then to
 * receive anything.
 */
package com.evterio.sah.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.TvBroadModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.sah.model.ModuleListModel;
import com.evterio.sah.model.ModuleListResult;

import java.util.ArrayList;
import java.util.List;

public class BroadApi {

    private ModuleListener listener;

    public  void queryAppModule4page(){
        String url = Api.queryAppModule4page();
        JSONObject params = new JSONObject();
        // Only the first page is requested, with pageNum fixed at 100, and the module type comes
        // from ModuleTypeManger's lookup of the audio-live label.
        params.put("pageNum",100);
        params.put("currentPage",1);
        JSONObject conditionParams=new JSONObject();
        conditionParams.put("type", ModuleTypeManger.getWordType("音频直播"));
        params.put("conditionParam", conditionParams);
        JSONObject sort=new JSONObject();
        sort.put("ctime",-1);
        params.put("sort",sort);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "queryAppModule4page: " + response);
                ModuleListResult result = JSON.parseObject(response, ModuleListResult.class);
                // Code 0 is the only value treated as success; a reply that fastjson cannot map to
                // a result also lands here.
                if(result == null || result.getCode() != 0){  // 错误
                    handleSuccess(null);
                    return;
                }
                ModuleListModel moduleListModel = result.getData();
                if(moduleListModel != null)
                    handleSuccess(moduleListModel.getResults());
                else
                    handleSuccess(null);
            }

            @Override
            public void onResponseError(Throwable error) {
                handleSuccess(null);
            }
        });
    }

    private void handleSuccess(List<ModuleModel> list){
        // Copies into a new list, so the listener never gets the parsed list itself or a null. The
        // addAll compiles only because ModuleModel is a TvBroadModel type.
        List<TvBroadModel> tmpList = new ArrayList<>();
        if(list != null)
            tmpList.addAll(list);
        if(listener != null)
            listener.onSuccess(tmpList);
    }

    public interface ModuleListener{
        void onSuccess(List<TvBroadModel> list);
    }

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

}
