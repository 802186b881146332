/*
 * String constants naming the seven profile fields; ModifyUserInfoFragment maps each one to a
 * label, and the chosen one is sent as ModifyApi's field argument.
 */
package com.evterio.usercenter.modify;

/**
 * The profile fields, by the names the server takes.
 */
public class ModifyType {
    public static final String MODIFYNICKNAME = "nickname";
    public static final String MODIFYSEX = "sex";
    public static final String MODIFYBIRTHDAY = "birthday";
    public static final String MODIFYPHONE = "phone";
    public static final String MODIFYLOGINNAME = "loginName";
    public static final String MODIFYEMAIL = "email";
    public static final String USER_DESC = "userDesc";
}
