/*
 * Fetches a channel list from the hide-page endpoint and reports to a TabListener either the
 * channels whose name equals one literal, or an error. requestTabs makes one call, and the
 * callback parses the body with fastjson into TabResult and picks one listener method for the
 * response. A null parse, a nonzero code, a null or empty data list and a transport failure each
 * end in error(). Every listener call is skipped when the listener is null.
 */
package com.evterio.news.page.services;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.TabResult;

import java.util.ArrayList;
import java.util.List;

public class HideVideoTabConfig {

    /**
     * Receives the outcome of requestTabs; for a given response only one of the two methods is
     * called.
     */
    public interface TabListener {
        void success(List<ChannelItem> tabItems);

        void error();
    }

    public void requestTabs(final TabListener tabListener) {
        String url = CommonApi.queryHidePage();
        DefaultHttpManager.getInstance().callForJsonData(1, url, null, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                TabResult tabResult = JSON.parseObject(response, TabResult.class);
                Log.e("yzp", "success " + tabResult);
                if (tabResult == null) {
                    if (tabListener != null) {
                        tabListener.error();
                    }
                } else if (tabResult.getCode() != 0) {
                    if (tabListener != null) {
                        tabListener.error();
                    }
                } else {
                    if (tabResult.getData() == null || tabResult.getData().size() <= 0) {
                        if (tabListener != null) {
                            tabListener.error();
                        }
                    } else {
                        List<ChannelItem> channelItemList = tabResult.getData();
                        // Filled by exact name match, so success() can receive an empty list when
                        // no channel has that name, and callers have to check the size.
                        List<ChannelItem> serviceList = new ArrayList<ChannelItem>();
                        if (channelItemList != null && channelItemList.size() > 0) {
                            for (ChannelItem item : channelItemList) {
                                if ("服务".equals(item.getName())) {
                                    serviceList.add(item);
                                }
                            }
                            if (tabListener != null) {
                                tabListener.success(serviceList);
                            }
                        } else {
                            if (tabListener != null)
                                tabListener.error();
                        }

                    }
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // On a transport failure the stack trace is logged and error() is reported, with
                // no retry.
                throwable.printStackTrace();
                if (tabListener != null) {
                    tabListener.error();
                }
            }
        });
    }

}
