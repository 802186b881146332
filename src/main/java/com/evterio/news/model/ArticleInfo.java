/*
 * A plain bean for one article: each getter and setter stores and returns its value unchanged, and
 * Image holds one picture's type and URL. Unlike ArticlesListInfo, it also carries source, src and
 * contentType, and its push time property is named pushTime.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * One article of a list, a banner, a search result or a topic. src is set by the list: "6" shows
 * the author, anything else the source; scan is the read mark copied from ScanUtils.
 */
public class ArticleInfo {

    private String docid;
    private String title;
    private String thumbnail;
    private String srclink;
    private String author;
    private String source;
    /**
     * pushTime and ctime are kept as the strings received; nothing here parses them.
     */
    private String pushTime;
    private String ctime;
    /**
     * Stays 0 until set.
     */
    private int viewCount;
    private String src;
    private String contentType;
    /**
     * Stays false until the list copies the read mark in.
     */
    private boolean scan;
    /**
     * Null when no pictures were set. getImages hands back this same list, so changing it changes
     * the article.
     */
    private List<Image> images;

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

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * One picture of the article; itype "1" marks a thumbnail.
     */
    public static class Image {

        private String itype;
        private String iurl;

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }
    }
}
