package com.evterio.usercenter.utils.userinfo;

import com.evterio.base.model.UserInfo;

/**
 * Keeps the reply of a successful login or register in the user store (UserInfoManager).
 */
public class SaveUserInfoUtils {

    public static void saveUserInfo(UserInfo userInfo) {
        UserInfoManager.saveUserInfo(userInfo.getData());
    }

    /**
     * The whole reply, third-party platform data included.
     */
    public static void saveThirdPlatformInfo(String info) {
        UserInfoManager.sp().edit().putString(UserInfoManager.KEY_THIRD_PLATFORM, info).commit();
    }
}
