package com.evterio.base.service.thirdlogin;

import android.app.Activity;

import com.evterio.base.service.share.IShare;

public interface IThirdLogin {

    void addLoginListener(ILoginListener listener);

    void removeLoginListener();

    void login(Activity activity, IShare.Platform platform);

    interface ILoginListener {
        void start();

        /**
         * info is the platform's user data as a JSON string.
         */
        void onComplete(String info);

        void error(String error);

        void onCancel();
    }
}
