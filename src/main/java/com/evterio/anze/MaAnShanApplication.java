/*
 * Starts the app process. attachBaseContext installs MultiDex first. onCreate then reads the
 * debuggable flag and initialises RippleApi in every process. Only in the main process does it go
 * on to set up the service registry, SpManager, the Umeng SDKs, NineGridVidew, the X5 web core,
 * the IChat, IPush and ICollect services, LeakCanary, ARouter and Bugly. The isDeBug value is read
 * at the very start of onCreate because both ARouter's debug switches and Bugly's debug mode
 * depend on it.
 */
package com.evterio.anze;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.anze.service.ServiceImp;
import com.evterio.base.RippleApi;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.push.IPush;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.ProcessUtils;
import com.evterio.share.umeng.UMengShareApi;
import com.evterio.ugc.thirdlibrary.NineGridVidew;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

public class MaAnShanApplication extends Application {

    /**
     * Passed to RippleApi.init as the app name in every process.
     */
    private static final String APP_NAME = "MaAnShan";

    //true 为debug模式，false为release模式 (set in onCreate from the build's debuggable flag)
    private boolean isDeBug = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to load the secondary dex files here, before onCreate, so that classes
        // stored in them can be found once startup code begins to use them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // FLAG_DEBUGGABLE is set only when the manifest is marked debuggable, as debug builds are,
        // so this replaces the field's initial true before anything reads it.
        isDeBug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Runs before the process check below, so it executes in every process that creates this
        // Application.
        RippleApi.getInstance().init(this, APP_NAME);

        // Application.onCreate runs once in each process of the app, and everything in this block
        // is limited to the process ProcessUtils.isMainProcess accepts. ServiceImp.getInstance
        // comes first so the IService instance exists before the later IService.getService calls.
        if (ProcessUtils.isMainProcess()) {
            //初始化接口实例
            ServiceImp.getInstance();
            //初始化SP
            SpManager.init(this);
            //友盟初始化
            UMengAnalyticsApi.initUmengSDK(this);
            UMengShareApi.getInstance();
            NineGridVidew.getInstance().init();
            //初始化x5内核
            initX5();
            //添加Chat
            IService.getService(IChat.class).init();
            //添加PUSH
            IService.getService(IPush.class).init();
            //初始化收藏夹
            IService.getService(ICollect.class).init(this, OnAirConsts.APP_CODE_COLLECT, OnAirConsts.COMPANY_ID_COLLECT);
            //内存泄露
            LeakCanary.install(this);

            // isDeBug holds only in a debuggable build. ARouter's log and debug switches only take
            // effect if they are set before ARouter.init.
            if (isDeBug) {
                //打印日志
                ARouter.openLog();
                //开启调试模式
                ARouter.openDebug();
            }

            //初始化路由
            ARouter.init(this);

            //Bugly
            CrashReport.initCrashReport(getApplicationContext(), OnAirConsts.BUGLY_APP_ID, isDeBug);
        }
    }


    private void initX5() {
        // Calls initX5Environment only when the TBS core is not yet initialised; otherwise it just
        // logs.
        if (QbSdk.isTbsCoreInited()) {
            Log.d("TAG", "QbSdk.isTbsCoreInited: true 已经加载x5内核");

        } else {
            Log.d("TAG", "QbSdk.isTbsCoreInited: false 还没加载x5内核");

            // Both callbacks only write to the log, so nothing else in the app waits on or reacts
            // to the X5 result.
            QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean arg0) {
                    //x5內核初始化完成的回调，为true表示x5内核加载成功
                    Log.d("TAG", "onViewInitFinished: x5内核初始化:" + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                    Log.d("TAG", "onCoreInitFinished: x5内核初始化");

                }
            };
            //x5内核初始化接口
            QbSdk.initX5Environment(this, callback);
        }

    }
}
