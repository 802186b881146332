/*
 * Opens each screen through an implicit Intent whose data URI is a per-screen scheme followed by
 * the app's package name, so callers never name activity classes and Android resolves the target
 * from that URI. Most launchers copy the caller's Bundle into the Intent as extras and start it
 * from the given Context. A few take no Bundle, one adds task flags, and two first pass the
 * bundle's DOC_ID to AudioPlayUtils. The String constants are the extra keys that callers and the
 * launched screens share.
 */
package com.evterio.base.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evterio.base.business.AudioPlayUtils;

public class Router {
    /**
     * Keys for Bundle extras. Of these, only DOC_ID is read in this class, by the media-number and
     * video detail launchers.
     */
    public static final String MODULE_ID = "MODULE_ID";

    public static final String WEB_URL = "WEB_URL";

    public static final String WEB_TITLE = "WEB_TITLE";

    public static final String DOC_ID = "DOC_ID";


    public static final String LINK_URL = "LINK_URL";

    public static final String TYPE = "TYPE";


    public static final String LABEL_TYPE = "LABEL_TYPE";

    public static final String LABEL_INFO = "LABEL_INFO";

    public static final String WORD_TYPE = "WORD_TYPE";

    public static final String NAME_PINYIN = "NAME_PINYIN";

    public static final int TYPE_WEB_VALUE = 0;

    public static final int TYPE_NEWSDETAIL_VALUE = 1;


    //首页
    public static void launchHomeActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setData(Uri.parse("home://" + context.getPackageName()));
        context.startActivity(intent);
    }

    //首页频道管理
    public static void launchFrequencyActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("frequency://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //UGC发布页面
    public static void launchUgcCreateActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("ugc://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //我的ugc稿件
    public static void launchMyUgcActivity(Context context) {
        // Takes no Bundle, so the started screen gets no extras. launchLoginActivity and
        // launchStartLiveActivity work the same way.
        Intent intent = new Intent();
        intent.setData(Uri.parse("myugc://" + context.getPackageName()));
        context.startActivity(intent);
    }

    //直播稿件 弹幕直播稿件
    public static void launchLiveDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("livedetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //频道UGC二级列表
    public static void launchCommonUgcActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("commonugc://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //webview
    public static void launchWebViewActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // The bundle is copied as given, and no key such as WEB_URL is checked or filled in here.
        intent.setData(Uri.parse("webview://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //频道标签
    public static void launchLabelDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("labeldetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //评论列表
    public static void launchCommentListActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("commentlist://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //知识详情页
    public static void launchNewNoteDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("notedetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //可讨论的帖子详情页
    public static void launchPostDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("postdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //登录
    public static void launchLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("login://" + context.getPackageName()));
        context.startActivity(intent);
    }

    //发起直播
    public static void launchStartLiveActivity(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("live://" + context.getPackageName()));
        context.startActivity(intent);
    }

    //im单聊页面
    public static void launchChatActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("chat://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //文章详情页
    public static void launchNewsDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // Uses the same scheme as launchNewsDetailActivityNewTast, and the two differ only in the
        // task flags set there.
        intent.setData(Uri.parse("newdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //文章详情页（新任务栈）
    public static void launchNewsDetailActivityNewTast(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("newdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        // setFlags replaces any flags on the Intent with these two. FLAG_ACTIVITY_NEW_TASK lets
        // this start from a Context that is not an Activity. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing instance of the target in that task to the top and finishes the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    //媒体号列表页
    public static void launchMediaNumDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("medianumber://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //用户媒体页
    public static void launchUserMediaNumDetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        // usermedianumber and medianumber are distinct schemes, so these two media-number screens
        // resolve separately even though their launchers are otherwise identical.
        intent.setData(Uri.parse("usermedianumber://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //My媒体号页面
    public static void launchMyMediaNumActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mymedianum://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //媒体号详情页
    public static void launchMediaNumNewsActivity(Context context, Bundle bundle) {
        // Runs before the Intent is built and reads DOC_ID from the bundle, so bundle must be
        // non-null here or getString throws NullPointerException. launchVideodetailActivity does
        // the same.
        AudioPlayUtils.audioPlayContinueOrStop(bundle.getString(DOC_ID));
        Intent intent = new Intent();
        intent.setData(Uri.parse("medianumdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //视频详情页面
    public static void launchVideodetailActivity(Context context, Bundle bundle) {
        AudioPlayUtils.audioPlayContinueOrStop(bundle.getString(DOC_ID));
        Intent intent = new Intent();
        intent.setData(Uri.parse("videodetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    //动态详情页
    public static void launchDynamicdetailActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("dynamicdetail://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //图集详情
    public static void launchPicsCollectionActivity(Context context, Bundle bundle) {
        // Unlike the media-number and video detail launchers, this one and
        // launchDynamicdetailActivity leave audio alone and only start the screen.
        Intent intent = new Intent();
        intent.setData(Uri.parse("picscollection://" + context.getPackageName()));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
