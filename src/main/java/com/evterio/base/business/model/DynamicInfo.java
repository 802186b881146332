/*
 * Holds one list item's fields with no logic of its own: counts, flags and author data at the top
 * level, plus images, videos, a nested user and a nested statistic. Several values exist twice,
 * once at the top and once inside user or statistic, and nothing in the class copies between them,
 * so a reader must use whichever copy its source filled. Getters return what setters stored; unset
 * ints and booleans read 0 and false, objects null.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * A community dynamic or media-account item of a list. support is the like value of the old
 * interface, statistic the like state and counts of the new one; scan marks an item the user has
 * opened.
 */
public class DynamicInfo {

    private String docid;
    private String userid;
    private String title;
    private String srcontent;
    private String thumbnail;
    private String contentType;
    /**
     * articleType is an int while contentType is a string; both exist side by side and neither is
     * derived from the other.
     */
    private int articleType;
    private String circleId;
    private String author;
    private String authorThumbnail;
    /**
     * identity and authorThumbnail parallel user.identity and user.thumbnail; the two copies can
     * differ.
     */
    private int identity;
    private String ctime;
    private String pushtime;
    /**
     * imageCount and videoCount are stored numbers, not computed from the images and videos lists,
     * so they need not match the list sizes.
     */
    private int imageCount;
    private int videoCount;
    private int viewCount;
    /**
     * support here and statistic.support are separate fields; setting one leaves the other
     * unchanged, and commentNum likewise has a second copy in statistic.
     */
    private int support;
    private int likeNum;
    private int commentNum;
    /**
     * isTop is an int and isPushUp a string; both are stored as given and neither is interpreted
     * here.
     */
    private int isTop;
    private String isPushUp;
    /**
     * Shares only its name with statistic.checkFlag; the two booleans are independent and both
     * default to false.
     */
    private boolean checkFlag;
    /**
     * Null when never set and empty when set to an empty list, so code that shows the images has
     * to handle both cases.
     */
    private List<Image> images;
    private List<VideosBean> videos;
    private UserBean user;
    private StatisticBean statistic;
    /**
     * Defaults to false and lives only in this object, so a newly built copy of the same item
     * starts unmarked.
     */
    private boolean scan;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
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

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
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

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getIsPushUp() {
        return isPushUp;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public StatisticBean getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticBean statistic) {
        this.statistic = statistic;
    }

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    /**
     * Has the same single field as ContentDetailModel.ImagesBean but is a different type.
     */
    public static class Image {

        private String iurl;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }
    }

    /**
     * A separate type from ContentDetailModel.VideosBean despite the same name and fields, so the
     * two cannot be assigned to each other.
     */
    public static class VideosBean {

        private String vurl;
        private String vthumburl;

        public String getVurl() {
            return vurl;
        }

        public void setVurl(String vurl) {
            this.vurl = vurl;
        }

        public String getVthumburl() {
            return vthumburl;
        }

        public void setVthumburl(String vthumburl) {
            this.vthumburl = vthumburl;
        }
    }

    /**
     * The author as a nested object; it is null when never set, independently of the top-level
     * author fields.
     */
    public static class UserBean {

        private int identity;
        private String thumbnail;
        private String name;

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * When statistic is null, only the top-level support, commentNum and checkFlag remain to read.
     */
    public static class StatisticBean {

        private int support;
        private int commentNum;
        private boolean checkFlag;

        public int getSupport() {
            return support;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }
}
