/*
 * A plain bean that fastjson fills through its setters from the "results" array of the invite
 * search. _id is the user id, used both for the invite and for opening the user's page.
 */
package com.evterio.usercenter.bean;

/**
 * A user in the member search; circleStatus "2" not in the circle, "0" invited, else joined.
 */
public class FansInfo {

    private String _id;
    private String name;
    private String thumbnail;
    private int fanCount;
    /**
     * Compared as a string. The search screen invites only when it is "2" and sets it to "0" after
     * a successful invite.
     */
    private String circleStatus;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public String getCircleStatus() {
        return circleStatus;
    }

    public void setCircleStatus(String circleStatus) {
        this.circleStatus = circleStatus;
    }
}
