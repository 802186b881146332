/*
 * Answers questions about the logged-in user from the user JSON stored by UserInfoManager, and
 * asks the server for the user's mute state. Each getter reads one key of that JSON through get.
 * Login state is simply whether the JSON exists.
 */
package com.evterio.anze.service.userdata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.anze.model.UserInfoResult;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;

/**
 * The logged-in user, read from the user store the login fills. Every getter answers "" when
 * nobody is logged in or the field is missing.
 */
public class UserDataImpl implements IUserData {

    private static final UserDataImpl instance = new UserDataImpl();

    private UserDataImpl() {
    }

    public static UserDataImpl getInstance() {
        return instance;
    }

    /**
     * The endpoint is the public base, then the speak-status path, then the app code suffix.
     */
    public static String querySpeakStatusUrl() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v1/querySpeakStatus" + OnAirConsts.faBuAppCode();
    }

    /**
     * Reads the store afresh on each call, so a login or loginOut is seen at once. No user and a
     * missing key both give an empty string.
     */
    private String get(String key) {
        JSONObject user = UserInfoManager.getUserInfo();
        String value = user == null ? null : user.getString(key);
        return value == null ? "" : value;
    }

    @Override
    public boolean isLogined() {
        return UserInfoManager.getUserInfo() != null;
    }

    @Override
    public String getUserId() {
        return get("_id");
    }

    @Override
    public String getNickName() {
        return get("nickname");
    }

    @Override
    public String getBirthday() {
        return get("birthday");
    }

    @Override
    public String getSexy() {
        return get("sex");
    }

    @Override
    public String getEmail() {
        return get("email");
    }

    @Override
    public String getPhoneNum() {
        return get("phone");
    }

    @Override
    public String getDesc() {
        return get("userDesc");
    }

    @Override
    public String getUserHead() {
        return get("thumbnail");
    }

    @Override
    public void loginOut() {
        // Clearing the store makes isLogined false and makes every getter return an empty string.
        UserInfoManager.clear();
    }

    /**
     * Asks the server whether the user is muted (speakStatus 0). No answer reaches the callback
     * when the request fails.
     */
    @Override
    public void querySpeakStatus(final CallBack callBack) {
        JSONObject params = new JSONObject();
        // When nobody is logged in, the request goes out with an empty userId.
        params.put("userId", getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, querySpeakStatusUrl(), params.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                UserInfoResult userInfoResult = JSON.parseObject(result, UserInfoResult.class);
                // A nonzero code or a missing data object also leaves the callback uncalled.
                if (userInfoResult != null && userInfoResult.getCode() == 0 && userInfoResult.getData() != null) {
                    // status gets true when the user may speak: any nonzero speakStatus gives
                    // true, and 0 gives false.
                    callBack.status(userInfoResult.getData().getSpeakStatus() != 0);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
            }
        });
    }
}
