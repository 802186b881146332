package com.evterio.news.page.videodetail;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.router.Router;
import com.evterio.news.page.newsdetail.CommonNewsDetailActivity;

/**
 * The detail of a video content (videodetail://), shown like any content detail.
 */
public class VideoDetailActivity extends CommonNewsDetailActivity {

    public static void launch(Context context, String docId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(Router.DOC_ID, docId);
        context.startActivity(intent);
    }
}
