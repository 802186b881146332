/*
 * Bean for a short video row, read from a Model's shortVideoInfoModel member. It mixes display
 * text, author data, counters and flags. Nested VideosBean entries give the playable files and
 * CibiaoBean entries give the column ids. The flags are text and the counters are ints, so a
 * missing key yields null for a flag and 0 for a counter. type decides which detail screen a tap
 * opens.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A short video row. isFollow and isPushUp are "yes"/"no"; type 6 opens the content detail,
 * any other the video detail.
 */
public class ShortVideoInfoModel {

    /**
     * The content id, which the detail screen the item opens is keyed on.
     */
    private String docid;
    private String title;
    private String thumbnail;
    private String author;
    private String authorThumbnail;
    private String source;
    /**
     * The content kind as text, kept separate from the int type field below, which is the one that
     * chooses the detail screen.
     */
    private String contentType;
    private String userid;
    /**
     * Holds "yes" or "no" as a string, not a boolean. Null or any other value matches neither, so
     * compare the string with equals and do not assume two states.
     */
    private String isFollow;
    /**
     * Uses the same "yes"/"no" text convention as isFollow.
     */
    private String isPushUp;
    /**
     * Like commentNum and viewCount, this is a primitive int that reads 0 when the reply leaves it
     * out.
     */
    private int likeNum;
    private int commentNum;
    private int viewCount;
    private String pushTime;
    /**
     * The routing switch: 6 opens the content detail and every other value opens the video detail.
     * A missing key gives 0, so such an item goes to the video detail.
     */
    private int type;
    /**
     * This can hold several files or be null. Each VideosBean gives one playable address with its
     * own description.
     */
    private List<VideosBean> videos;
    /**
     * The ids of the columns the item was published in; null when the reply has none.
     */
    private List<CibiaoBean> cibiao;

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

    public String getAuthorThumbnail() {
        return authorThumbnail;
    }

    public void setAuthorThumbnail(String authorThumbnail) {
        this.authorThumbnail = authorThumbnail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsPushUp() {
        return isPushUp;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<CibiaoBean> getCibiao() {
        return cibiao;
    }

    public void setCibiao(List<CibiaoBean> cibiao) {
        this.cibiao = cibiao;
    }

    /**
     * One video file of the item.
     */
    public static class VideosBean {

        /**
         * The playable address of this one file.
         */
        private String vh5url;
        private String describe;

        public String getVh5url() {
            return vh5url;
        }

        public void setVh5url(String vh5url) {
            this.vh5url = vh5url;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
    /**
     * A column the item was published in.
     */
    public static class CibiaoBean {

        /**
         * The id of one publishing column.
         */
        private String cbid;

        public String getCbid() {
            return cbid;
        }

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }
    }
}
