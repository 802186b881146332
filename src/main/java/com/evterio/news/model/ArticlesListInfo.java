/*
 * A plain bean for one entry of an article list module, with getters and setters that store and
 * return each value unchanged, and ImagesBean for its pictures. Compared with ArticleInfo, it has
 * no source, src or contentType, and it names its push time property pushtime.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * An entry of an article list module.
 */
public class ArticlesListInfo {

    private String docid;
    private String title;
    private String thumbnail;
    private String srclink;
    private String author;
    /**
     * pushtime and ctime are kept as the strings received.
     */
    private String pushtime;
    private String ctime;
    /**
     * Stays 0 until set.
     */
    private int viewCount;
    /**
     * Stays false until set.
     */
    private boolean scan;
    /**
     * Null when not set. getImages returns this same list rather than a copy.
     */
    private List<ImagesBean> images;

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

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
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

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * One picture; itype "1" marks a thumbnail.
     */
    public static class ImagesBean {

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
