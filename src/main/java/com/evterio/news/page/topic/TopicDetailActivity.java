/*
 * Hosts a single TopicDetailFragment. launch packs a topic id, title, description, image URL and
 * topic flag into Intent extras. onCreate reads them back under the same keys and passes them to
 * TopicDetailFragment.newInstance. The key strings here have to match those used by launch.
 */
package com.evterio.news.page.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

public class TopicDetailActivity extends BaseActivity {

    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_TITLE = "TOPIC_TITLE";
    private static final String TOPIC_DESC = "TOPIC_DESC";
    private static final String TOPIC_IMAGE = "TOPIC_IMAGE";
    private static final String IS_TOPIC = "IS_TOPIC";

    /**
     * Every extra is always written, null values included, so the reads in onCreate find each key.
     */
    public static void launch(Context activity, String topicId, String title, String desc, String topicImage, boolean isTopic) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_TITLE, title);
        intent.putExtra(TOPIC_DESC, desc);
        intent.putExtra(TOPIC_IMAGE, topicImage);
        intent.putExtra(IS_TOPIC, isTopic);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_topic_detail_layout);
        // Tints the status bar with the same main color the fragment uses for its toolbar.
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        String topicId = getIntent().getStringExtra(TOPIC_ID);
        String title = getIntent().getStringExtra(TOPIC_TITLE);
        String desc = getIntent().getStringExtra(TOPIC_DESC);
        String image = getIntent().getStringExtra(TOPIC_IMAGE);
        // The default of true applies only when the extra is absent, and launch always writes it.
        boolean isTopic = getIntent().getBooleanExtra(IS_TOPIC, true);
        getSupportFragmentManager().beginTransaction().add(R.id.container, TopicDetailFragment.newInstance(topicId, title, desc, image, isTopic)).commitAllowingStateLoss();
    }
}
