package com.evterio.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.evterio.base.RippleApi;

public class ProcessUtils {

    /**
     * true in the app's main process (named like the package), false in its other processes.
     */
    public static boolean isMainProcess() {
        Context context = RippleApi.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }
}
