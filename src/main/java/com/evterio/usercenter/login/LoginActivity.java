/*
 * Shows LoginFragment in a container, and launch() starts it with the caller's flags. When an
 * existing instance gets a new intent, it closes itself if the user is logged in by then and
 * otherwise stays on the login form.
 */
package com.evterio.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.fragment.LoginFragment;

/**
 * Serves login://. Its launch mode is singleTask, so launch() from the bind or register screen
 * closes the screens above it.
 */
public class LoginActivity extends BaseActivity {

    public static void launch(Activity activity, int flags) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // addFlags ORs the given flags into the intent; passing 0 adds none.
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Added only on first creation; after a recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, LoginFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checked on each new intent; if the user is not logged in, the login form stays.
        if (IService.getService(IUserData.class).isLogined()) {
            finish();
        }
    }
}
