/*
 * Hosts UserInfoFragment and passes it the gallery picker's result. The picker is started from
 * this activity, so the result arrives here in onActivityResult and is forwarded to the fragment's
 * onResult.
 */
package com.evterio.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class UserInfoActivity extends BaseActivity {

    /**
     * Kept so onActivityResult can forward to it; after a restore it is looked up again in the
     * R.id.content container.
     */
    private UserInfoFragment userInfoFragment;

    /**
     * Starts the activity from any Context with a plain Intent that carries no extras.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_userinfo_layout);
        setImmersiveStatusBar(false,MainColorUtils.getMainColor(this));
        // On a restored instance the fragment manager re-adds the saved fragment, so adding here
        // again would stack a second copy; the restored one gets the picker's result.
        if (savedInstanceState == null) {
            userInfoFragment = UserInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.content, userInfoFragment).commit();
        } else {
            userInfoFragment = (UserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The forwarded result covers every request code; the fragment itself checks for the
        // picker's code.
        userInfoFragment.onResult(requestCode,resultCode,data);
    }
}
