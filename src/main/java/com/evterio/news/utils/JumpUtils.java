package com.evterio.news.utils;

import android.content.Context;
import android.os.Bundle;

import com.evterio.base.router.Router;

/**
 * Opens content screens from the lists.
 */
public class JumpUtils {

    /**
     * Opens the content detail of docid (newdetail://).
     */
    public static void jumpDetailNew(Context context, String docid) {
        Bundle bundle = new Bundle();
        bundle.putString(Router.DOC_ID, docid);
        Router.launchNewsDetailActivity(context, bundle);
    }
}
