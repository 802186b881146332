package com.evterio.base.service.userdata;

/**
 * The logged-in user as the screens see it.
 */
public interface IUserData {

    boolean isLogined();

    String getUserId();

    String getNickName();

    String getBirthday();

    String getSexy();

    String getEmail();

    String getPhoneNum();

    String getDesc();

    String getUserHead();

    void loginOut();

    void querySpeakStatus(CallBack callBack);
}
