/*
 * Bean for one item in ReleaseContentResult's data list. It carries the docid that identifies the
 * related content, plus the title, picture, source and push time shown for it. Every value is a
 * string taken straight from the reply.
 */
package com.evterio.news.model;

/**
 * One related content item returned by queryRecommend.
 */
public class ReleaseContentInfo {
    private String docid;
    private String title;
    private String thumbnail;
    private String source;
    /**
     * Push time as raw text; nothing here parses or formats it.
     */
    private String pushtime;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }
}
