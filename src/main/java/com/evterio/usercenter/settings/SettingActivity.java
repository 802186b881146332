/*
 * Hosts a SettingFragment in the shared container layout and tints the status bar with the main
 * colour; launch needs only a Context.
 */
package com.evterio.usercenter.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class SettingActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Skipping the add after recreation lets the fragment manager's restored copy stand alone.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new SettingFragment()).commit();
        }
    }
}
