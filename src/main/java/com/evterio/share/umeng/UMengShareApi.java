/*
 * Wraps the Umeng SDK behind a lazily created singleton. share() sends a link as a web page with a
 * title and description, login() asks the platform for the user's profile, and onActivityResult()
 * passes results on to the SDK. Each call reports through the SDK listener it is given.
 */
package com.evterio.share.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * The app's calls into Umeng share: a link shared to a platform, a third-party sign-in, and the
 * activity results the SDK needs to see.
 */
public class UMengShareApi {

    private static UMengShareApi instance;

    /**
     * synchronized so that two threads calling it first at the same time still get one instance.
     */
    public static synchronized UMengShareApi getInstance() {
        if (instance == null) {
            instance = new UMengShareApi();
        }
        return instance;
    }

    private UMengShareApi() {
    }

    public void share(Activity activity, SHARE_MEDIA platform, String title, String description, String url,
                      UMShareListener listener) {
        // The link is the page's target; the title and description are what the platform shows
        // with it.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }

    public void login(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, listener);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
