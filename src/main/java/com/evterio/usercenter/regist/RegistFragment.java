/*
 * Runs one SMS-code flow for two purposes chosen by the type argument; the title, the request type
 * and the error text all follow it. A get-code tap checks the phone, starts a 60-second countdown
 * on the button and asks the server for a code, keeping the codeKey it returns. A login tap checks
 * the phone, the code and the password length, shows a progress dialog and posts everything to the
 * regist endpoint. codeKey is the state that links the two requests.
 */
package com.evterio.usercenter.regist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.dialog.CustomProgress;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.MD5;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.login.fragment.LoginFragment;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.utils.CheckUtil;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

/**
 * Registers a phone user, or sets a new password (FINDPASSWORDTYPE), with an SMS code. Either way
 * the user is logged in afterwards.
 */
public class RegistFragment extends Fragment implements View.OnClickListener {

    public static final int REGISTTYPE = 0;
    public static final int FINDPASSWORDTYPE = 1;
    private static final String TYPE = "type";

    private int type;
    private EditText userName, yzm, userPassword;
    private TextView getYzm;
    private CustomProgress dialog;
    /**
     * Stays empty until a get-code reply with code 0 arrives, and is sent as is with the regist
     * request. Registering without first requesting a code therefore sends an empty key.
     */
    private String codeKey = "";
    /**
     * Seconds left before the code can be requested again; countDown lowers it and puts it back to
     * 60 when the wait ends.
     */
    private int cur = 60;

    public static RegistFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        RegistFragment fragment = new RegistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_regist, container, false);
        type = getArguments().getInt(TYPE);
        view.findViewById(R.id.titleLayout).setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        ((TextView) view.findViewById(R.id.title)).setText(type == REGISTTYPE ? "注册" : "找回密码");
        userName = view.findViewById(R.id.user_name);
        yzm = view.findViewById(R.id.yzm);
        userPassword = view.findViewById(R.id.user_password);
        getYzm = view.findViewById(R.id.get_yzm);
        getYzm.setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.login).setOnClickListener(this);
        return view;
    }

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: the first run, one second after the tap, turns 60 into 59 and shows
            // 59s. The run that reaches 0 restores the label and the button, so the wait lasts 60
            // seconds.
            if (--cur == 0) {
                cur = 60;
                getYzm.setText("获取验证码");
                getYzm.setEnabled(true);
            } else {
                getYzm.setText(cur + "s后重发");
                getYzm.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        int id = v.getId();
        String phone = userName.getText().toString();
        // Back is tested first so it works without a valid phone; every other button needs the
        // phone to pass CheckUtil.
        if (id == R.id.back) {
            getActivity().finish();
        } else if (!CheckUtil.checkPhoneNumber(phone)) {
            ToastUtils.show("手机号码格式不正确");
        } else if (id == R.id.get_yzm) {
            // The button is disabled before the request and only the countdown re-enables it, so a
            // failed request still waits out the 60 seconds.
            getYzm.setEnabled(false);
            getYzm.postDelayed(countDown, 1000);
            getYzm(phone);
        } else if (yzm.getText().length() == 0) {
            ToastUtils.show("请输入验证码");
        } else if (userPassword.getText().length() < 6) {
            ToastUtils.show("密码格式不正确");
        } else {
            // Kept in a field so that both regist callbacks can dismiss it.
            dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
            regist(phone);
        }
    }

    private void getYzm(String phone) {
        JSONObject params = new JSONObject();
        // accessToken is an MD5 of the app secret followed by the current Unix time in seconds.
        // timeStamp is sent in milliseconds from a second, separate clock read.
        params.put("accessToken", MD5.Md5("" + OnAirConsts.APP_SECRECT + System.currentTimeMillis() / 1000));
        params.put("timeStamp", System.currentTimeMillis());
        params.put("phone", phone);
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.getYzm(), params.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                JSONObject result = JSON.parseObject(data);
                if (result.getIntValue("code") == 0) {
                    // The data field holds JSON as a string, so it is parsed a second time to
                    // reach codeKey.
                    codeKey = JSON.parseObject(result.getString("data")).getString("codeKey");
                } else {
                    ToastUtils.show(result.getString("message"));
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("获取验证码失败");
            }
        });
    }

    private void regist(String phone) {
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis());
        // Registering uses the login fragment's phone-login type and finding the password uses
        // findPassword; the same endpoint serves both.
        params.put("type", type == REGISTTYPE ? LoginFragment.PHONELOGIN : "findPassword");
        params.put("phone", phone);
        params.put("code", yzm.getText().toString());
        params.put("codeKey", codeKey);
        params.put("password", userPassword.getText().toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.regist(), params.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                dialog.dismiss();
                UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
                // Success is recognised by the reply's message text rather than by a code. On
                // success, the raw reply and then the user data are stored before LoginActivity is
                // launched without animation.
                if ("处理成功".equals(userInfo.getMessage())) {
                    SaveUserInfoUtils.saveThirdPlatformInfo(data);
                    SaveUserInfoUtils.saveUserInfo(userInfo);
                    LoginActivity.launch(getActivity(), Intent.FLAG_ACTIVITY_NO_ANIMATION);
                } else {
                    ToastUtils.show(userInfo.getMessage());
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                dialog.dismiss();
                ToastUtils.show(type == REGISTTYPE ? "注册失败！" : "修改失败");
            }
        });
    }
}
