/*
 * Shows a short toast using the application context held by RippleApi.
 */
package com.evterio.base.utils;

import android.widget.Toast;

import com.evterio.base.RippleApi;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(RippleApi.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
