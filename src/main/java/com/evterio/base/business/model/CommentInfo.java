/*
 * A plain holder for one comment with no logic, so every field stays null, or 0 for position,
 * until a setter fills it.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * One comment: sid is the commented content, doComment* its author; position is the row it is shown in.
 */
public class CommentInfo {

    private String commentId;
    private String sid;
    private String content;
    /**
     * ctime is kept as the text it was given; nothing here parses it into a time.
     */
    private String ctime;
    private String doCommentId;
    private String doCommentName;
    private String doCommentPortrait;
    /**
     * Null when never set, so a reader must check it before iterating over the image addresses.
     */
    private List<String> images;
    /**
     * Not part of the comment's own data: it records a display row and defaults to 0, which is
     * also the first row.
     */
    private int position;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDoCommentId() {
        return doCommentId;
    }

    public void setDoCommentId(String doCommentId) {
        this.doCommentId = doCommentId;
    }

    public String getDoCommentName() {
        return doCommentName;
    }

    public void setDoCommentName(String doCommentName) {
        this.doCommentName = doCommentName;
    }

    public String getDoCommentPortrait() {
        return doCommentPortrait;
    }

    public void setDoCommentPortrait(String doCommentPortrait) {
        this.doCommentPortrait = doCommentPortrait;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
