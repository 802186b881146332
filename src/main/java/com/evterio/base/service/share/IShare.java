/*
 * Declares the sharing service. Callers register listeners for share progress, copy actions,
 * deletion and reporting, then call share with an Activity and a ShareInfo. The host activity
 * forwards onActivityResult so the service receives results returned to that activity.
 */
package com.evterio.base.service.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IShare {

    void addShareListener(IShareListener shareListener);

    /**
     * The remove methods take no argument, unlike their add counterparts.
     */
    void removeShareListener();

    void addActionListener(IActionListener listener);

    void removeActionListener();

    void addDeleteListener(IDeleteListener deleteListener);

    void removeDeleteListener();

    void addReportListener(IReportListener reportListener);

    void share(Activity activity, ShareInfo info);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    interface IShareListener {
        void start(Platform platform);
        void onSuccess(Platform platform, ShareInfo info);
        void onError();
        void onCancel();
    }

    interface IReportListener {
        void report();
    }

    interface IActionListener {
        void copy();
    }

    interface IDeleteListener {
        void onDelete();
    }

    enum Platform {
        WECHAT,
        WECHAT_CIRCLE,
        QQ,
        SINA;

        /**
         * Returns the constant's declared name, as Enum.toString does; for example, WECHAT_CIRCLE
         * gives "WECHAT_CIRCLE".
         */
        @Override
        public String toString() {
            return super.toString();
        }
    }
}
