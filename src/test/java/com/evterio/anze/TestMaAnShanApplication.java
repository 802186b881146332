package com.evterio.anze;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * The app under Robolectric (robolectric.properties): a device starts MaAnShanApplication once per
 * process, while Robolectric starts it again for every test in the same class loader, where
 * LeakCanary still holds the watcher of the last start and refuses a second install.
 */
public class TestMaAnShanApplication extends MaAnShanApplication {

    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
