package com.evterio.usercenter.utils.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;

/**
 * The store of the logged-in user: the user's fields as the server sent them at login
 * (_id, nickname, thumbnail, sex, phone, birthday, email, userDesc ...), kept across starts.
 */
public class UserInfoManager {

    private static final String SP_NAME = "user_info";

    static final String KEY_USER = "USER_INFO";

    static final String KEY_THIRD_PLATFORM = "THIRD_PLATFORM_INFO";

    static SharedPreferences sp() {
        return RippleApi.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The user's fields, or null when nobody is logged in.
     */
    public static JSONObject getUserInfo() {
        String user = sp().getString(KEY_USER, null);
        return TextUtils.isEmpty(user) ? null : JSON.parseObject(user);
    }

    static void saveUserInfo(JSONObject user) {
        sp().edit().putString(KEY_USER, user == null ? null : user.toJSONString()).commit();
    }

    public static void saveHeadpic(String url) {
        JSONObject user = getUserInfo();
        if (user != null) {
            user.put("thumbnail", url);
            saveUserInfo(user);
        }
    }

    public static void clear() {
        sp().edit().clear().commit();
    }
}
