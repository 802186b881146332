/*
 * Hosts RegistFragment in a plain container with the main colour on the status bar, passing on the
 * int type given to launch.
 */
package com.evterio.usercenter.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class RegistActivity extends BaseActivity {

    private static final String TYPE = "type";

    /**
     * type is RegistFragment.REGISTTYPE or FINDPASSWORDTYPE.
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, RegistActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            // Without the extra, the screen falls back to REGISTTYPE.
            getSupportFragmentManager().beginTransaction().add(R.id.content, RegistFragment.newInstance(getIntent().getIntExtra(TYPE, RegistFragment.REGISTTYPE))).commit();
        }
    }
}
