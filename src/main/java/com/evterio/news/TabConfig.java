/*
 * Loads the home channel list in two chained requests and hands the result to a TabListener. The
 * top-tab request must succeed with code 0 and at least one item; then a follow tab is put first,
 * and the user's subscribed columns are fetched and appended. The second request reaches the
 * listener whether it succeeds or fails, passing the combined list both as an ArrayList and as a
 * JSON string shaped like a server reply. If the first request fails or returns no tabs, the
 * listener is never called.
 */
package com.evterio.news;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.news.model.SubsribedModel;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabConfig{

    /**
     * Built up across both requests; the listener receives this same list object.
     */
    ArrayList<ChannelItem> channelItems;

    public void requestTabs(final TabListener listener) {
        String url = Api.getTopTabs();
        DefaultHttpManager.getInstance().callForJsonData(1, url, null, new DefaultHttpCallback<String>(){
            @Override
            public void handleResponse(String resultString) {
                TabResult result = JSON.parseObject(resultString,TabResult.class);
                Log.e("TabConfig","success "+result);
                // Any other code, an unparsed reply or an empty list ends here without calling the
                // listener.
                if(result!=null&&result.getCode()==0&&result.getData()!=null&&result.getData().size()>0){
                    if(channelItems!=null){
                        channelItems.clear();
                    }
                    channelItems = result.getData();

                    ChannelItem focus = new ChannelItem();
                    focus.setName("关注");
                    // Added with only a name; HomePagerAdapter.getPage routes a channel by that
                    // name to the focus fragment, and HomeFragment selects index 1 to pass over
                    // it.
                    channelItems.add(0,focus);
                    queryBackChannels(listener);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void queryBackChannels(final TabListener listener){
        String url = Api.querySubscribersByOpenId();
        Map<String,String> queryMap = new HashMap<>();
        queryMap.put("openId", IService.getService(IUserData.class).getUserId());
        // Current time in milliseconds, so each query string differs from the one before it.
        queryMap.put("randNum",System.currentTimeMillis()+"");
        DefaultHttpManager.getInstance().callForStringData(1, url, queryMap,new DefaultHttpCallback<String>(){
            @Override
            public void handleResponse(String resultString) {
                Log.d("TAG","/querySubscribersByOpenId: " + resultString);
                SubsribedResult subsribedResult = JSON.parseObject(resultString,SubsribedResult.class);
                if(subsribedResult != null && subsribedResult.getCode() == 0){
                    SubsribedModel subsribedModel = subsribedResult.getData();
                    ArrayList<ChannelItem> channels = subsribedModel.getColumnList();
                    if(channels != null && channels.size() > 0){
                        channelItems.addAll(channels);
                    }
                }
                // Every reply reaches the listener; one with another code (or none parsed) delivers
                // the server tabs without subscribed columns.
                compareChannels(listener);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                compareChannels(listener);
            }
        });
    }

    private void compareChannels(TabListener listener) {
        // Wraps the list as data with code 0 and a success message, the same shape as a server
        // reply, so the string can be passed on as channel JSON.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data",channelItems);
        jsonObject.put("code",0);
        jsonObject.put("message","处理成功");
        String channelList = jsonObject.toString();
        if (listener != null) {
            listener.success(channelList, channelItems);
        }
    }

    public interface TabListener {
        void success(String channelList, ArrayList<ChannelItem> list);
    }

}
