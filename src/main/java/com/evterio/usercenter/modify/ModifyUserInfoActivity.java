/*
 * Hosts a ModifyUserInfoFragment, giving it the type and previous-value strings that launch puts
 * into the starting intent.
 */
package com.evterio.usercenter.modify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class ModifyUserInfoActivity extends BaseActivity {
    public static final String TYPE = "type";
    public static final String PREVALUE = "PREVALUE";

    /**
     * Callers should start the screen through this method, because onCreate reads the fragment's
     * arguments from these two extra keys.
     */
    public static void launch(Context context, String type, String preValue) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(PREVALUE, preValue);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feuc_activity_modify_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, so adding another would stack a second copy in R.id.content.
        if (savedInstanceState == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.content, ModifyUserInfoFragment.newInstance(getIntent().getStringExtra(TYPE),
                    getIntent().getStringExtra(PREVALUE))).commit();
        }

    }
}
