/*
 * Plain bean for one media account cell, filled from a list row's mediaNumInfo member. It carries
 * the two ids plus a display name and picture as raw strings, with no logic of its own.
 */
package com.evterio.news.model;

/**
 * A media account cell: _id and fansId open its page.
 */
public class MediaNumInfo {

    private String _id;
    private String fansId;
    private String nickname;
    private String thumbnail;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
