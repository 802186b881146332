/*
 * Login screen offering phone-and-password login and third-party login through WeChat, Sina and
 * QQ; both paths end in one JSON POST to Api.login(). Phone login builds its body in
 * finishCheckYzm, after onClick has validated the number and a password of at least six
 * characters. Third-party login goes through the IThirdLogin service, whose start, onComplete,
 * error and onCancel callbacks drive the shared progress dialog; onComplete passes the platform
 * JSON to loginThirdPlatform. The response handler then saves the user and closes, opens
 * BindActivity, or shows the server's message. The fragment registers as login listener in
 * onCreateView and removes it in onDestroy.
 */
package com.evterio.usercenter.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evterio.base.business.FocusChangeApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.ui.dialog.CustomProgress;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bind.BindActivity;
import com.evterio.usercenter.network.Api;
import com.evterio.usercenter.regist.RegistActivity;
import com.evterio.usercenter.regist.RegistFragment;
import com.evterio.usercenter.utils.CheckUtil;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener, IThirdLogin.ILoginListener {

    /**
     * Values sent in the request's "type" field to mark a phone login or a third-party login.
     */
    public static String PHONELOGIN = "phoneLogin";
    public static String THIRDPLATFORM = "thirdPartyPlatformLogin";

    private ImageView back,wechat,sina,qq;
    private TextView regist,swithcLoginType,findPassword,getYzm,login;
    private EditText userName,userPassword;
    /**
     * Shared by both login paths. It is created when a login starts and dismissed by whichever
     * callback ends that login, and stays null until a login starts.
     */
    private CustomProgress dialog;
    private RelativeLayout titleLayout;
    public static String TAG = "LoginFragment";

    public static LoginFragment newInstance() {
        Bundle arguments = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feuc_login_fragment_layout, container, false);
        back = view.findViewById(R.id.back);
        wechat = view.findViewById(R.id.wechat);
        sina = view.findViewById(R.id.sina);
        qq = view.findViewById(R.id.qq);
        regist = view.findViewById(R.id.regist);
        swithcLoginType = view.findViewById(R.id.switch_type);
        findPassword = view.findViewById(R.id.find_password);
        getYzm = view.findViewById(R.id.get_yzm);
        login = view.findViewById(R.id.login);
        userName = view.findViewById(R.id.user_name);
        userPassword = view.findViewById(R.id.user_password);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        back.setOnClickListener(this);
        regist.setOnClickListener(this);
        login.setOnClickListener(this);
        findPassword.setOnClickListener(this);
        swithcLoginType.setOnClickListener(this);
        wechat.setOnClickListener(this);
        sina.setOnClickListener(this);
        qq.setOnClickListener(this);

        // 0: phone field, 1: password field
        userName.addTextChangedListener(new NewTextWatcher(userName, 0));
        userPassword.addTextChangedListener(new NewTextWatcher(userPassword, 1));

        // Paired with removeLoginListener in onDestroy.
        IService.getService(IThirdLogin.class).addLoginListener(this);
        return view;
    }

    /**
     * info is the request body. platformInfos is the raw platform JSON for third-party logins and
     * "" for phone login, and it is passed on to BindActivity and to collect.
     */
    private void login(String info, String platformInfos) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.login(),
                info, new DefaultHttpCallback<String>() {

                    @Override
                    public void handleResponse(String data) {
                        // The refresh flag is set before the result is checked, so it is set even
                        // when the login is refused.
                        FocusChangeApi.getInstance().setRefreshItem(true);
                        Log.e(TAG, "登录结果");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The outcome is chosen by an exact match on the message text, not by a
                        // status code. Any message not listed falls to the last branch and is only
                        // shown as a toast, leaving the screen open.
                        UserInfo userInfo = JSON.parseObject(data, new TypeReference<UserInfo>(){});
                        if ("处理成功".equals(userInfo.getMessage())) {
                            // Both the raw response and the parsed user are stored before the
                            // activity is asked to finish.
                            SaveUserInfoUtils.saveThirdPlatformInfo(data);
                            SaveUserInfoUtils.saveUserInfo(userInfo);
                            getActivity().finish();
                            // finish only schedules closing and does not end this method, so the
                            // login event is still published.
                            collect(platformInfos);
                        } else if ("第三方用户不存在".equals(userInfo.getMessage())) {
                            // The bind screen receives the same platform JSON that came from the
                            // third-party flow.
                            BindActivity.launch(getActivity(), platformInfos);
                        } else if ("该用户已被禁止登录".equals(userInfo.getMessage())) {
                            ToastUtils.show(userInfo.getMessage());
                            getActivity().finish();
                        } else {
                            ToastUtils.show(userInfo.getMessage());
                        }
                    }

                    @Override
                    public void onResponseError(Throwable error) {
                        // Network or parsing failures end here. The dialog is dismissed and a
                        // generic failure toast is shown.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtils.show("登录失败！");
                    }
                });
    }

    /**
     * Publishes a "login" event. For phone login info is "", so only eventType is set. If
     * getString hits a missing key, the fields set before it remain: JSON with name but no id
     * gives isThirdPlatform true and name set, with id and source left unset.
     */
    private void collect(String info) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.eventType = "login";
        if ( !TextUtils.isEmpty(info) ) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                collectInfo.isThirdPlatform = true;
                collectInfo.name = jsonObject.getString("name");
                collectInfo.id = jsonObject.getString("id");
                collectInfo.source = jsonObject.getString("source");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        IService.getService(ICollect.class).publishEvent(collectInfo);
    }

    private void loginThirdPlatform(String info) {

        // Copies the access token, a millisecond timestamp and the third-party type, plus name,
        // thumbnail (taken from iconurl) and sex, and nests the whole platform object under
        // thirdPartyPlatform. A JSONException stops the copying at the failing key, and the partly
        // filled body is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject(info);
            jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            jsonObject.put("type", THIRDPLATFORM);
            jsonObject.put("name", data.getString("name"));
            jsonObject.put("thumbnail", data.getString("iconurl"));
            jsonObject.put("sex", data.getString("sex"));
            jsonObject.put("thirdPartyPlatform", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login(jsonObject.toString(), info);
    }

    private void finishCheckYzm() {
        // Reads both fields at call time. The password text goes into the "mmMd5" key as it is in
        // the field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", PHONELOGIN);
            jsonObject.put("phone", userName.getText().toString());
            jsonObject.put("mmMd5", userPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        login(jsonObject.toString(), "");
    }

    @Override
    public void onClick(View view) {

        // Runs for every click, including the third-party and navigation buttons.
        KeyboardUtils.hideSoftKeyboard(getActivity());

        int id = view.getId();
        if (id == R.id.login) {
            // The phone is checked before the password, so when both are wrong only the phone
            // message shows. Length > 5 means at least six characters, the same bound the watcher
            // uses to style the login button.
            if (CheckUtil.checkPhoneNumber(userName.getText().toString())) {
                if (userPassword.getText().toString().length() > 5) {
                    // The dialog is created only after validation passes, so a rejected attempt
                    // leaves no dialog open.
                    dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
                    finishCheckYzm();
                } else {
                    ToastUtils.show("密码格式不正确");
                }
            } else {
                ToastUtils.show("手机号码格式不正确");
            }
        } else if (id == R.id.wechat) {
            // These calls only start the platform flow. The result comes back later through start,
            // onComplete, error or onCancel.
            IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.WECHAT);
        } else if (id == R.id.sina) {
            IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.SINA);
        } else if (id == R.id.qq) {
            IService.getService(IThirdLogin.class).login(getActivity(), IShare.Platform.QQ);
        } else if (id == R.id.back) {
            getActivity().finish();
        } else if (id == R.id.switch_type) {
            // switch_type opens the register screen in find-password mode, and regist opens it in
            // register mode.
            RegistActivity.launch(getActivity(), RegistFragment.FINDPASSWORDTYPE);
        } else if (id == R.id.regist) {
            RegistActivity.launch(getActivity(), RegistFragment.REGISTTYPE);
        }
    }

    @Override
    public void start() {
        // Replaces any earlier dialog reference. The new dialog is dismissed by the HTTP callbacks
        // after onComplete, or by error or onCancel.
        dialog = CustomProgress.show(getContext(), "请稍后...", true, null);
    }

    @Override
    public void onComplete(String info) {
        // Only forwards the platform JSON. The dialog stays up until the login request answers.
        loginThirdPlatform(info);
    }

    @Override
    public void error(String error) {
        ToastUtils.show(error);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        ToastUtils.show("用户取消");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Restyles buttons as the phone or password text changes. type tells it which field it
     * watches. Only the background drawables change; onClick still checks input itself.
     */
    class NewTextWatcher implements TextWatcher {

        private EditText editText;
        final int TYPE_PHONE = 0;
        final int TYPE_PASSWORD = 1;
        final int TYPE_YZM = 2;
        private int type;


        public NewTextWatcher(EditText editText, int type) {
            this.editText = editText;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the watched field instead of charSequence. During onTextChanged both already
            // hold the new text.
            String s = editText.getText().toString();
            if (type == TYPE_PHONE) {
                // Only the phone watcher styles these buttons. Eleven or more characters give the
                // enabled look, so 10 digits keep them disabled.
                if (s.length() >= 11) {
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button);
                    findPassword.setBackgroundResource(R.drawable.feuc_bg_login_button);
                } else {
                    getYzm.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                    findPassword.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
                }
            }
            // Checked on every change in either field because the login button depends on both. An
            // 11-character phone with a 6-character password gives the enabled look; 12 characters
            // in the phone field turn it off again.
            if (userName.getText().length() == 11 && userPassword.getText().length() >= 6) {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button);
            } else {
                login.setBackgroundResource(R.drawable.feuc_bg_login_button_disable);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addLoginListener call made in onCreateView.
        IService.getService(IThirdLogin.class).removeLoginListener();
    }

}
