/*
 * Carries one content's detail: scalar fields for title, author and timing, the body inside
 * CDetailBean, and lists of word tags, images and videos held in nested beans. It has no logic;
 * each getter returns exactly what its setter stored, and the lists and nested beans stay null
 * until set.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * The full content of one article, picture set or dynamic (data of ContentDetailResult).
 * hasVoice -1 means no audio version; cibiao holds its word tags.
 */
public class ContentDetailModel {

    private String docid;
    private String title;
    private String src;
    /**
     * contentType is a free string; nothing in this class checks it against a fixed set of values.
     */
    private String contentType;
    private String thumbnail;
    private String summary;
    private String author;
    private String source;
    /**
     * userid and cuserId are two separate fields; this class never fills one from the other.
     */
    private String userid;
    private String cuserId;
    private String fansName;
    private String fansThumbnail;
    /**
     * identity is a plain int and reads 0 when never set.
     */
    private int identity;
    private String srcontent;
    private String ctime;
    private String pushtime;
    /**
     * An unset hasVoice is 0, not -1, so only an explicit -1 marks the content as having no audio
     * version.
     */
    private int hasVoice;
    /**
     * likeNum starts at 0 and is only changed through its setter; nothing here keeps it in step
     * with any like state elsewhere.
     */
    private int likeNum;
    /**
     * The body text sits one level down, so reading getCDetail().getContent() needs a null check
     * on cDetail first.
     */
    private CDetailBean cDetail;
    /**
     * Each CibiaoBean pairs a tag id with its display name.
     */
    private List<CibiaoBean> cibiao;
    private List<ImagesBean> images;
    private List<VideosBean> videos;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    public String getFansThumbnail() {
        return fansThumbnail;
    }

    public void setFansThumbnail(String fansThumbnail) {
        this.fansThumbnail = fansThumbnail;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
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

    public int getHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(int hasVoice) {
        this.hasVoice = hasVoice;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public CDetailBean getCDetail() {
        return cDetail;
    }

    public void setCDetail(CDetailBean cDetail) {
        this.cDetail = cDetail;
    }

    public List<CibiaoBean> getCibiao() {
        return cibiao;
    }

    public void setCibiao(List<CibiaoBean> cibiao) {
        this.cibiao = cibiao;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Wraps only one string, so a missing body (null cDetail) and an empty one (cDetail with null
     * content) are two distinct cases.
     */
    public static class CDetailBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class CibiaoBean {

        private String cbid;
        private String cbname;

        public String getCbid() {
            return cbid;
        }

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }

        public String getCbname() {
            return cbname;
        }

        public void setCbname(String cbname) {
            this.cbname = cbname;
        }
    }

    /**
     * ImagesBean and VideosBean are their own types, not the like-named classes nested in
     * DynamicInfo, so items cannot be moved between the two models without copying.
     */
    public static class ImagesBean {

        private String iurl;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }
    }

    /**
     * Holds two independent strings; either may be null while the other is set.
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
}
