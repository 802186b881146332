package com.evterio.usercenter.utils;

public class CheckUtil {

    /**
     * A mainland mobile number: 11 digits, 13x to 19x.
     */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
