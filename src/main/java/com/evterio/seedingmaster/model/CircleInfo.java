/*
 * Plain data holder for one circle record, used as the payload type of CircleResult. It has
 * thirteen private fields, each read and written only through its paired getter and setter, with
 * no validation or derived values.
 */
package com.evterio.seedingmaster.model;

public class CircleInfo {

    /**
     * The accessor names keep the underscore: get_id and set_id.
     */
    private String _id;
    /**
     * joinCheck, commentCheck and replyCheck are kept as strings, and no method here interprets
     * their values.
     */
    private String joinCheck;
    private String companyId;
    private String commentCheck;
    private String coverPhoto;
    private String description;
    /**
     * ctime is a string and ctimeStamp a long; the class never keeps them in step, so setting one
     * leaves the other unchanged.
     */
    private String ctime;
    private String replyCheck;
    private String appCode;
    private String circleName;
    private String cuserId;
    /**
     * Stored as a string, not a boolean; nothing here converts it.
     */
    private String isDel;
    /**
     * Reads 0 when never set, whereas every string field reads null.
     */
    private long ctimeStamp;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getJoinCheck() {
        return joinCheck;
    }

    public void setJoinCheck(String joinCheck) {
        this.joinCheck = joinCheck;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCommentCheck() {
        return commentCheck;
    }

    public void setCommentCheck(String commentCheck) {
        this.commentCheck = commentCheck;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getReplyCheck() {
        return replyCheck;
    }

    public void setReplyCheck(String replyCheck) {
        this.replyCheck = replyCheck;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }
}
