/*
 * Bean for one topic or column entry. It is used alone in Model's topicInfoModel and as the
 * element type of TopicModel's strip list. Whether outerUrl is empty decides where a tap on it
 * goes.
 */
package com.evterio.news.model;

/**
 * A topic (or column) entry. An empty outerUrl opens TopicDetailActivity, otherwise the web page.
 */
public class TopicInfoModel {

    /**
     * The topic id. The leading underscore follows the reply's JSON key through the get_id and
     * set_id pair.
     */
    private String _id;
    private String name;
    private String thumbnailUrl;
    /**
     * When this is empty the entry opens the native topic detail; otherwise this address is loaded
     * as a web page.
     */
    private String outerUrl;
    private String utime;
    /**
     * A primitive count that reads 0 when the reply omits it.
     */
    private int viewCount;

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
