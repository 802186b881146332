/*
 * Builds the user-centre endpoint URLs from the base URL, a path and the app code from
 * OnAirConsts. Each call rebuilds the string, so it follows whatever OnAirConsts returns at that
 * moment.
 */
package com.evterio.usercenter.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    public static String login() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v1/login" + OnAirConsts.faBuAppCode();
    }

    public static String getYzm() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v1/getYzm" + OnAirConsts.faBuAppCode();
    }

    public static String regist() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v1/regist" + OnAirConsts.faBuAppCode();
    }

    public static String queryFans4Invite() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v1/queryFans4Invite" + OnAirConsts.faBuAppCode();
    }

    public static String inviteMember() {
        return OnAirConsts.publicUrl() + "api/xy/circleMember/v1/inviteMember" + OnAirConsts.faBuAppCode();
    }
}
