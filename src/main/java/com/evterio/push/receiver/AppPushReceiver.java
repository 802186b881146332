/*
 * Handles broadcasts from the push service. Each intent's action picks one branch, and most
 * branches only log what arrived. Only a tapped notification leads to navigation: its JSON extra
 * gives a url, and the doc id taken from that url is passed to the Router. isBackground picks the
 * route. In the foreground the news page opens directly; otherwise the home screen is launched
 * with a news-detail type and the doc id. printBundle formats the extras for the log line written
 * on every receive.
 */
package com.evterio.push.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.router.Router;
import com.evterio.base.utils.UtilsTools;

import java.util.List;

public class AppPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // The extras are logged before dispatch, so printBundle runs for every action; a null
            // extras bundle makes keySet throw there, and the catch below absorbs it.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // Bundle.getString gives null for a missing key, and that null is only logged.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the notification id is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String tempString = bundle.getString("cn.jpush.android.EXTRA");
                // fastjson returns null for a null or empty string, so without an extra the next
                // line throws and the catch ends handling with no page opened.
                JSONObject jsonObject = JSON.parseObject(tempString);
                String url = jsonObject.getString("url");
                String title = jsonObject.getString("title");
                // A receiver's context is no activity, so the page opens in a new task.
                context = new ContextWrapper(context) {
                    @Override
                    public void startActivity(Intent intent) {
                        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                };
                // The wrapper delegates getSystemService and getPackageName to the receiver's
                // context, so the check still inspects this app's own process.
                if (!isBackground(context)) {
                    Bundle bundle01 = new Bundle();
                    bundle01.putString(Router.DOC_ID, UtilsTools.decodeUrlInfo(url, "docid="));
                    // Foreground case: the news page is opened at once, given only the doc id that
                    // UtilsTools.decodeUrlInfo returns for the url and the key "docid=".
                    Router.launchMediaNumNewsActivity(context,bundle01);
                } else {
                    Bundle bundle1 = new Bundle();
                    // Background case: the home screen gets the news-detail type as well as the
                    // doc id, stored under the same key as in the foreground branch.
                    bundle1.putInt(Router.TYPE, Router.TYPE_NEWSDETAIL_VALUE);
                    bundle1.putString(Router.DOC_ID, UtilsTools.decodeUrlInfo(url, "docid="));
                    Router.launchHomeActivity(context, bundle1);

                }


            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns true when this app's process is listed with an importance other than
     * IMPORTANCE_FOREGROUND, for example IMPORTANCE_VISIBLE or IMPORTANCE_SERVICE. It returns
     * false when that process is foreground or is not listed at all. Only a process whose name
     * equals the package name exactly counts, so a process named with a suffix such as ":push" is
     * never matched.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key becomes a newline-prefixed key/value pair, so an empty bundle yields an empty
        // string.
        for (String key : bundle.keySet()) {
            // The notification id and connection keys are read with typed getters; all other keys
            // go through the generic get.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
