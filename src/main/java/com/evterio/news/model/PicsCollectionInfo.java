/*
 * Bean for a picture-set row, read from a Model's picsCollectionInfo member. The set's header
 * fields sit beside the images list, and each nested ImagesBean holds one image address and its
 * caption.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A picture set row.
 */
public class PicsCollectionInfo {

    private String docid;
    private String title;
    private String thumbnail;
    private String author;
    /**
     * The update time as raw text from the reply; this class does no parsing.
     */
    private String utime;
    /**
     * The server sends this count as its own number. Nothing here ties it to images.size(), and it
     * reads 0 when the key is missing.
     */
    private int imageCount;
    /**
     * This is null when the reply has no images key, so check it before iterating or taking a
     * size.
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * One picture of the set with its caption.
     */
    public static class ImagesBean {

        /**
         * The address of this one picture, paired with describe as its caption.
         */
        private String iurl;
        private String describe;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
