/*
 * Hosts the post list of one UGC column under a title bar in the app's main colour. The WORD_TYPE
 * extra is both the title shown and the key that WordKeyTypeManger turns into the label id. Both
 * the list fragment and the publish button use that label id.
 */
package com.evterio.ugc;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.WordKeyTypeManger;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;

/**
 * A UGC column (报料, 天天315, 二手): its WORD_TYPE names it and WordKeyTypeManger gives its id.
 * The title bar's 发布 opens the editor for the column ("ugc://" with type 1), or login first.
 */
@Route(path = "/ugc/UgcCommonActivity")
public class UgcCommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_title_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        final String wordType = getIntent().getStringExtra(Router.WORD_TYPE);
        // Looked up once here, then captured by the publish listener and passed to the fragment
        // below.
        final String labelId = WordKeyTypeManger.getWordType(wordType);
        findViewById(R.id.commonTitle).setBackgroundColor(MainColorUtils.getMainColor(this));
        ((TextView) findViewById(R.id.title)).setText(wordType);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View publish = findViewById(R.id.publish);
        publish.setVisibility(View.VISIBLE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who isn't logged in goes to login instead; after logging in, tapping 发布
                // again opens the editor.
                if (!IService.getService(IUserData.class).isLogined()) {
                    Router.launchLoginActivity(v.getContext());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("id", labelId);
                bundle.putString("isCache", "no");
                Router.launchUgcCreateActivity(v.getContext(), bundle);
            }
        });
        // On recreation the fragment manager restores the list fragment itself; adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, UgcCommonFragment.newInstance(labelId, wordType)).commit();
        }
    }
}
