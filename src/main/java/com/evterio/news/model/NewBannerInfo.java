/*
 * Bean for one slide in a Model's newBannerInfos list. Every field is a String, so the src and
 * type codes compare as text. Which of srclink, outerUrl, contentId or docid a tap uses depends on
 * src.
 */
package com.evterio.news.model;

/**
 * One slide of the new banner. src picks the target: "1" article or link, "2" live (by type),
 * "3" topic, "9" outer link.
 */
public class NewBannerInfo {

    private String src;
    /**
     * Unlike Model's int type, this is text, so any numeric check needs a parse or a string
     * comparison. Per the class comment it only decides anything when src is "2".
     */
    private String type;
    private String title;
    private String thumbnail;
    private String srclink;
    private String outerUrl;
    private String contentId;
    private String docid;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }
}
