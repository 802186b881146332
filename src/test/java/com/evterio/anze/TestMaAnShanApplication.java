package com.evterio.anze;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric (robolectric.properties): a device starts MaAnShanApplication once per
 * process, while Robolectric starts it again for every test in the same class loader, where
 * LeakCanary still holds the watcher of the last start and refuses a second install, and ARouter
 * keeps the first start's application and route tables.
 */
public class TestMaAnShanApplication extends MaAnShanApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        super.onCreate();
    }
}
