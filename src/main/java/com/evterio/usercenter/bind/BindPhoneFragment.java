/*
 * Finishes a third-party sign-in by binding a phone number: the fragment is built by newInstance
 * with a JSON string of the platform profile, collects a phone number and an SMS code, and posts
 * both with the profile to the registration endpoint. Requesting a code starts a 60-second
 * countdown driven by mHandler and stores the codeKey returned by the server, and regist later
 * sends that codeKey with the typed code. On success the user data is saved, the login activity is
 * launched and a register event is published through the collect service. The text watchers only
 * restyle the two buttons.
 */
package com.evterio.usercenter.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.arouter.Router;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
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

import org.json.JSONException;
import org.json.JSONObject;

/*描述：用户注册*/
public class BindPhoneFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key shared by newInstance and onCreateView for the profile JSON string.
     */
    private static String USERINFO = "userInfo";
    private EditText userName;
    private EditText userPassword;
    private String TAG = "BindPhoneFragment";
    private ImageView back;
    private CustomProgress dialog;
    private TextView login;
    private TextView getYzm;
    /**
     * Message code for the countdown tick handled by mHandler; cur counts the seconds left and
     * goes back to 60 when it reaches zero.
     */
    final int TIMECLOCK = 0;
    int cur = 60;
    private String info;
    private EditText tuijianren;
    private RelativeLayout titleLayout;
    private TextView agreement;
    private TextView secret;
    private CheckBox agree;
    private LinearLayout agreeLayout;


    /**
     * Create the fragment through this method: onCreateView reads the profile string back from the
     * arguments, and a fragment built with the bare constructor has no arguments bundle.
     */
    public static BindPhoneFragment newInstance(String info) {

        Bundle args = new Bundle();
        args.putString(USERINFO, info);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feuc_fragment_bind_phone, container, false);
        info = getArguments().getString(USERINFO);
        back = view.findViewById(R.id.back);
        getYzm = view.findViewById(R.id.get_yzm);
        login = view.findViewById(R.id.login);
        userName = view.findViewById(R.id.user_name);
        userPassword = view.findViewById(R.id.user_password);
        tuijianren = view.findViewById(R.id.tuijianren);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        agreement = view.findViewById(R.id.agreement);
        secret = view.findViewById(R.id.secret);
        agree = view.findViewById(R.id.agree);
        agreeLayout = view.findViewById(R.id.agreeLayout);
        // The checkbox starts from the stored agreement flag, false when unset; toggling it later
        // changes only the checkbox, not the stored value.
        boolean agreeBoolean = SpManager.getInstance().get("USER_AGREEMENT_KEY",false);
        agree.setChecked(agreeBoolean);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        getYzm.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        // The agreement link sends page 1 and the secret link page 2 to the same routed screen.
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page",1);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
            }
        });
        secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page",2);
                Router.startActivity("/usercenter/UserAgreementActivity", bundle);
            }
        });

        back.setOnClickListener(this);
        login.setOnClickListener(this);
        getYzm.setOnClickListener(this);
        // The phone field's watcher uses TYPE_PHONE (0) so it also restyles the code button; the
        // code field passes 1 and only affects the login button style.
        userName.addTextChangedListener(new BindPhoneFragment.NewTextWatcher(userName, TYPE_PHONE));
        userPassword.addTextChangedListener(new BindPhoneFragment.NewTextWatcher(userPassword, 1));

        return view;
    }

    /**
     * Key returned by the code request and sent back with the code in regist; it is overwritten
     * only when a response carries a data field.
     */
    private String codeKey = "";

    private void getYzm(String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The access token is an MD5 of the app secret followed by the current time in whole
            // seconds, while timeStamp is sent in milliseconds; a JSONException here is only
            // printed and the request still goes out.
            jsonObject.put("accessToken", MD5.Md5("" + OnAirConsts.APP_SECRECT + System.currentTimeMillis() / 1000));
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("phone", phone);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.getYzm(), jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e(TAG, "获取验证码结果" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // "data" holds a JSON string, so it is parsed a second time. Parse errors and
                    // request errors are toasted, and codeKey keeps its previous value.
                    if (jsonObject.has("data")) {
                        JSONObject data1 = new JSONObject(jsonObject.getString("data"));
                        codeKey = data1.getString("codeKey");
                    }
                } catch (Exception e) {
                    ToastUtils.show("获取验证码失败");
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("获取验证码失败");
            }
        });
    }


    /**
     * Builds the register request from the typed phone and code, the stored codeKey and fields
     * copied from the profile JSON; the progress dialog shown by onClick is dismissed on every
     * path: success, server error, and exceptions thrown while building.
     */
    private void regist() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("type", LoginFragment.THIRDPLATFORM);
            // If info is malformed or lacks name, iconurl or sex, an exception is thrown before
            // the request is sent. The outer catch closes the dialog and says so.
            JSONObject thirdPlatform = new JSONObject(info);
            jsonObject.put("phone", userName.getText().toString());
            jsonObject.put("name", thirdPlatform.getString("name"));
            // The profile's iconurl field is sent as thumbnail, and the whole profile object also
            // goes along as thirdPartyPlatform.
            jsonObject.put("thumbnail", thirdPlatform.getString("iconurl"));
            jsonObject.put("sex", thirdPlatform.getString("sex"));
            jsonObject.put("thirdPartyPlatform", thirdPlatform);
            jsonObject.put("code", userPassword.getText().toString());
            jsonObject.put("codeKey", codeKey);
            DefaultHttpManager.getInstance().postJsonStringForData(2, Api.regist(), jsonObject.toString(), new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String data) {
                    Log.e(TAG, "注册结果" + data);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
                    // Success is recognised only by an exact match of the message text; any other
                    // message is shown to the user as it came.
                    if ("处理成功".equals(userInfo.getMessage())) {
                        SaveUserInfoUtils.saveThirdPlatformInfo(data);
                        SaveUserInfoUtils.saveUserInfo(userInfo);
                        // The user data is saved before the login activity launches, and the
                        // register event is published last with the same profile object.
                        LoginActivity.launch(getActivity(), Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        collect(thirdPlatform);
                    } else {
                        ToastUtils.show(userInfo.getMessage());
                    }


                }


                @Override
                public void onResponseError(Throwable e) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtils.show("注册失败！");
                }
            });
        } catch (Exception e) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.show("注册失败！");
        }


    }

    /**
     * Each tick lowers cur by one and reschedules itself one second later. With cur at 60 the
     * first tick fires one second after the tap and shows 59; after sixty ticks cur hits 0, the
     * label is restored, the button re-enabled and cur reset to 60 for the next run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMECLOCK) {
                cur--;
                if (cur == 0) {
                    cur = 60;
                    getYzm.setText("获取验证码");
                    getYzm.setEnabled(true);
                } else {
                    getYzm.setText(cur + "s后重发");
                    sendEmptyMessageDelayed(TIMECLOCK, 1000);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the countdown so no further tick reaches the views after
        // the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Publishes a register event; the fields are read in the order name, id, source, so if one is
     * missing the catch leaves it and the later ones unset and the event is still published.
     */
    private void collect(JSONObject data) {
        CollectInfo info = new CollectInfo();
        info.eventType = "register";
        if (data != null) {
            try {
                info.isThirdPlatform = true;
                info.name = data.getString("name");
                info.id = data.getString("id");
                info.source = data.getString("source");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        IService.getService(ICollect.class).publishEvent(info);

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any branch runs, including back.
        KeyboardUtils.hideSoftKeyboard(getActivity());
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.login) {
            // Checks run in the order phone format, agreement checkbox, non-empty code; only when
            // all pass is the progress dialog shown and regist called, which dismisses it.
            if (CheckUtil.checkPhoneNumber(userName.getText().toString())) {
                if (!agree.isChecked()) {
                    ToastUtils.show("尚未同意《用户协议》和《隐私政策》");
                    return;
                }
                if (userPassword.getText().toString().length() > 0) {
                    dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
                    regist();
                } else {
                    ToastUtils.show("密码格式不正确");
                }


            } else {
                ToastUtils.show("手机号码格式不正确");
            }

        } else if (id == R.id.get_yzm) {
            if (CheckUtil.checkPhoneNumber(userName.getText().toString())) {
                // The button is disabled before the request and the first tick is scheduled one
                // second ahead, so the label keeps its text for that first second; a failed
                // request does not stop the countdown.
                mHandler.sendEmptyMessageDelayed(TIMECLOCK, 1000);
                getYzm.setEnabled(false);
                getYzm(userName.getText().toString());
            } else {
                ToastUtils.show("手机号码格式不正确");
            }

        } else if (id == R.id.agreeLayout) {
            boolean b = agree.isChecked();
            agree.setChecked(!b);
        }
    }

    /**
     * Watcher type for the phone field; any other value skips the code-button styling.
     */
    private final int TYPE_PHONE = 0;

    class NewTextWatcher implements TextWatcher {
        private EditText editText;
        private int type;

        public NewTextWatcher(EditText editText, int type) {
            this.editText = editText;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the watched field rather than s; both hold the new text at this point.
            String data = editText.getText().toString();
            if (type == TYPE_PHONE) {
                // The code button looks active from 11 characters on, for example at 11 or 12, but
                // the login button only at exactly 11 phone characters; neither call changes
                // whether a button is enabled.
                if (data.length() >= 11) {
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button);
                } else {
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }
            if (userName.getText().length() == 11 && userPassword.getText().length() >= 0) {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button);
            } else {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
