package com.evterio.base.utils;

import android.view.View;

/**
 * Click and visibility helpers for a child view found by id under root.
 */
public class ViewUtils {

    /**
     * A second tap within this time after a handled one is dropped.
     */
    private static final long SINGLE_CLICK_INTERVAL = 500;

    public interface SingleOnClicklistener {
        void onClick(View v);
    }

    public static void bindClick(View root, int id, View.OnClickListener listener) {
        root.findViewById(id).setOnClickListener(listener);
    }

    public static void bindSingleClick(View root, int id, final SingleOnClicklistener listener) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime >= SINGLE_CLICK_INTERVAL) {
                    lastClickTime = now;
                    listener.onClick(v);
                }
            }
        });
    }

    public static void setVisibility(View root, int id, int visibility) {
        root.findViewById(id).setVisibility(visibility);
    }
}
