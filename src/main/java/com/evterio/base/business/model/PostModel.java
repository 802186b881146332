/*
 * A plain holder for one post with text, author data, media lists and counters; it has no logic,
 * and each list stays null until set.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * A UGC post; parents holds the ids of the columns it was posted to.
 */
public class PostModel {

    private String postId;
    private String content;
    private String releaseName;
    private String releasePortrait;
    /**
     * releaseType is a free string; nothing here limits it to known values.
     */
    private String releaseType;
    private String ctime;
    /**
     * images and videos hold address strings only, with no thumbnails or sizes, unlike the media
     * beans of the other models.
     */
    private List<String> images;
    private List<String> videos;
    /**
     * A post can belong to several columns; a null or empty list means no column ids were given.
     */
    private List<String> parents;
    /**
     * likeNum and commentNum are stored counts and are not recomputed from any list here.
     */
    private int likeNum;
    private int commentNum;
    /**
     * isTop is an int rather than a boolean and reads 0 when unset; what other values mean is left
     * to the reader.
     */
    private int isTop;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleasePortrait() {
        return releasePortrait;
    }

    public void setReleasePortrait(String releasePortrait) {
        this.releasePortrait = releasePortrait;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public List<String> getParents() {
        return parents;
    }

    public void setParents(List<String> parents) {
        this.parents = parents;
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
}
