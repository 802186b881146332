package com.evterio.base.arouter;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a screen by its ARouter path; the bundle arrives as the intent's extras.
 */
public class Router {

    public static void startActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }
}
