package com.evterio.push;

import com.evterio.base.RippleApi;
import com.evterio.base.service.push.IPush;

import cn.jpush.android.api.JPushInterface;

/**
 * Push through JPush. Opened notifications reach the app as JPush broadcasts (AppPushReceiver).
 */
public class JPushManager implements IPush {

    @Override
    public void init() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(RippleApi.getInstance().getContext());
    }
}
