/*
 * Holds one media-number account's detail record as plain mutable fields, read and written only
 * through matching getter and setter pairs. No method validates, converts or links values: every
 * setter stores its argument as given and every getter returns the stored value. Unset String
 * fields and the annex list read as null, and unset numeric fields read as 0, so a status of 0
 * cannot be told apart from one that was never set. Related values, such as the creation time
 * string and its numeric stamp, are kept in separate fields and must be set together by the
 * caller.
 */
package com.evterio.medianumber.model;

import java.util.List;

public class MediaNumberDetailInfo {
    /**
     * Identifier field; its accessors are get_id and set_id, named after the field with its
     * leading underscore.
     */
    private String _id;
    //公司ID
    private String companyId;
    //0未认证   1已认证   2认证审核中
    private int identity;
    //用户ID
    private String fansId;

    //微信用户头像
    private String thumbnail;
    //昵称
    private String nickname;

    //名称
    private String colorfulCloudName;
    //背景
    private String colorfulCloudBackGround;

    //用户的个性化描述
    private String userDesc;

    //手机号
    private String colorfulCloudPhone;
    //邮箱
    private String colorfulCloudEmail;
    //身份证号码
    private String colorfulCloudIdCard;
    //营业执照产品号码
    private String colorfulCloudBusinessLicense;

    //关注量
    private int volumeOfAttention;

    //被关注量
    private int volumeOfFollowed;
    //认证状态  0:不通过 1:通过
    private int status;

    //客户ID
    private String cuserId;

    //应用Code
    private String appCode;

    //创建时间
    private String ctime;
    /**
     * Numeric creation time, kept apart from the ctime string; neither setter updates the other,
     * so both must be written if both are read.
     */
    private long ctimeStamp;

    //是否删除
    private String isDel;

    //点赞量
    private int likeNum;

    //发布内容量
    private int contentNum;


    private String uuserName;

    //创建人名称
    private String cuserName;
    //附件资源地址
    private List<String> colorfulCloudAnnex;

    /**
     * Returns the raw certification code; nothing here keeps it within 0 to 2, so any other int
     * passes through unchanged.
     */
    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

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

    /**
     * Follow counts are plain ints with no lower bound here; a caller can store a negative value
     * and it is returned as is.
     */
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

    /**
     * status is separate from identity; setting one never changes the other.
     */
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

    /**
     * The deletion flag is a String rather than a boolean, so callers compare text values; null
     * means it was never set.
     */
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
     * Returns the stored list object itself, not a copy, so changes made through it are seen by
     * this object too.
     */
    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    /**
     * Keeps a reference to the caller's list; later changes the caller makes to that list show up
     * in getColorfulCloudAnnex.
     */
    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }

    /**
     * Like and content counts start at 0 and change only through their setters.
     */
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
}
