/*
 * Shows the logged-in user's avatar and nickname on a tab whose title bar takes the app's main
 * colour, and routes taps from it. onCreateView inflates the layout and keeps the two views.
 * onResume reads the user from the IUserData service and fills those views. onClick chooses
 * between the settings, profile and login screens. Login state is read from IUserData at each
 * resume and each click and is never cached in the fragment.
 */
package com.evterio.usercenter.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.usercenter.R;
import com.evterio.usercenter.settings.SettingActivity;
import com.evterio.usercenter.userinfo.UserInfoActivity;

/**
 * The 我的 tab: the logged-in user's avatar and nickname (opening the profile), or a login
 * entry; and the settings entry. It is redrawn on every resume, so it follows login and logout.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read only in onResume, which the fragment lifecycle runs after the
     * view exists.
     */
    private ImageView head;
    private TextView nickName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_mine, container, false);
        view.findViewById(R.id.titleLayout).setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        head = view.findViewById(R.id.head);
        nickName = view.findViewById(R.id.nickname);
        view.findViewById(R.id.userLayout).setOnClickListener(this);
        view.findViewById(R.id.settingLayout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        IUserData user = IService.getService(IUserData.class);
        // When nobody is logged in, the nickname view shows the login prompt instead, so the same
        // row serves as the login entry.
        nickName.setText(user.isLogined() ? user.getNickName() : "点击登录");
        ImageBinder.bind(head, user.getUserHead(), R.drawable.user_head);
    }

    @Override
    public void onClick(View v) {
        // Only two views get this listener, so any click that is not settingLayout came from
        // userLayout.
        if (v.getId() == R.id.settingLayout) {
            SettingActivity.launch(getActivity());
        } else if (IService.getService(IUserData.class).isLogined()) {
            UserInfoActivity.launch(getActivity());
        } else {
            Router.launchLoginActivity(getActivity());
        }
    }
}
