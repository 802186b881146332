package com.evterio.collect;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the user actions the screens publish (share, login, register ...) for the app's
 * analytics; they are kept in order for this run of the app.
 */
public class OnairCollectManager implements ICollect {

    private static final String TAG = "OnairCollect";

    private static final OnairCollectManager instance = new OnairCollectManager();

    private final List<CollectInfo> events = new ArrayList<>();

    private String appCode;

    private String companyId;

    private OnairCollectManager() {
    }

    public static OnairCollectManager getInstance() {
        return instance;
    }

    @Override
    public void init(Context context, String appCode, String companyId) {
        this.appCode = appCode;
        this.companyId = companyId;
    }

    @Override
    public synchronized void publishEvent(CollectInfo info) {
        events.add(info);
        Log.d(TAG, appCode + "/" + companyId + " " + JSON.toJSONString(info));
    }

    public synchronized List<CollectInfo> getEvents() {
        return new ArrayList<>(events);
    }
}
