/*
 * Plain data holder for one detail record. It has 26 private fields, each exposed only through a
 * paired getter and setter that store and return the value as given, with no checks or derived
 * values. The counts and status-like values are ints that read 0 until set, and ctimeStamp is a
 * long. The remaining scalars are strings that read null until set, and colorfulCloudAnnex is a
 * list of strings.
 */
package com.evterio.seedingmaster.model;

import java.util.List;

public class MediaNumberDetailInfo {

    private String _id;
    /**
     * volumeOfAttention and volumeOfFollowed are separate ints; neither is computed from the
     * other, and both read 0 until set.
     */
    private int volumeOfAttention;
    private String appCode;
    private String ctime;
    /**
     * The colorfulCloud strings are held apart from nickname, userDesc and thumbnail. Nothing here
     * falls back from one to another, so a caller must read the exact field it needs.
     */
    private String colorfulCloudPhone;
    private String colorfulCloudBusinessLicense;
    private String cuserId;
    private int contentNum;
    private String nickname;
    private String colorfulCloudBackGround;
    private String companyId;
    /**
     * Stored as a string, not a boolean; nothing here converts it.
     */
    private String isDel;
    private int likeNum;
    private String colorfulCloudIdCard;
    /**
     * ctimeStamp is a long and ctime a string; setting one does not update the other.
     */
    private long ctimeStamp;
    private String userDesc;
    private String uuserName;
    /**
     * Reads 0 when unset, so an unset status cannot be told apart from a status set to 0.
     */
    private int status;
    private int volumeOfFollowed;
    private String thumbnail;
    private String fansId;
    private String colorfulCloudName;
    private String colorfulCloudEmail;
    private String cuserName;
    private List<String> colorfulCloudAnnex;

    public String getColorfulCloudBackGround() {
        return colorfulCloudBackGround;
    }

    public void setColorfulCloudBackGround(String colorfulCloudBackGround) {
        this.colorfulCloudBackGround = colorfulCloudBackGround;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    /**
     * The accessor names keep the underscore: get_id and set_id.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Declared apart from the other fields but handled the same way; as an int it reads 0 until
     * set, like status.
     */
    private int identity;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getColorfulCloudName() {
        return colorfulCloudName;
    }

    public void setColorfulCloudName(String colorfulCloudName) {
        this.colorfulCloudName = colorfulCloudName;
    }

    public String getColorfulCloudPhone() {
        return colorfulCloudPhone;
    }

    public void setColorfulCloudPhone(String colorfulCloudPhone) {
        this.colorfulCloudPhone = colorfulCloudPhone;
    }

    public String getColorfulCloudEmail() {
        return colorfulCloudEmail;
    }

    public void setColorfulCloudEmail(String colorfulCloudEmail) {
        this.colorfulCloudEmail = colorfulCloudEmail;
    }

    public String getColorfulCloudIdCard() {
        return colorfulCloudIdCard;
    }

    public void setColorfulCloudIdCard(String colorfulCloudIdCard) {
        this.colorfulCloudIdCard = colorfulCloudIdCard;
    }

    public String getColorfulCloudBusinessLicense() {
        return colorfulCloudBusinessLicense;
    }

    public void setColorfulCloudBusinessLicense(String colorfulCloudBusinessLicense) {
        this.colorfulCloudBusinessLicense = colorfulCloudBusinessLicense;
    }

    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public void setVolumeOfAttention(int volumeOfAttention) {
        this.volumeOfAttention = volumeOfAttention;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getUuserName() {
        return uuserName;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set; edits through the
     * returned list change this object.
     */
    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    /**
     * Keeps the caller's list reference as given, so later changes the caller makes to that list
     * show through the getter.
     */
    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
