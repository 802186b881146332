/*
 * Opens a container screen holding BindPhoneFragment and passes the info string to it through the
 * intent extra.
 */
package com.evterio.usercenter.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class BindActivity extends BaseActivity {

    /**
     * The same key is used to write the extra in launch() and to read it in onCreate.
     */
    private static final String INFO = "info";

    /**
     * info is the third-party profile the login screen got.
     */
    public static void launch(Activity activity, String info) {
        // Starts from the caller with no extra flags, so this screen sits above it.
        Intent intent = new Intent(activity, BindActivity.class);
        intent.putExtra(INFO, info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Added only on first creation; after a recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, BindPhoneFragment.newInstance(getIntent().getStringExtra(INFO))).commit();
        }
    }
}
