package com.evterio.ugc.model;

import com.evterio.base.business.model.CommentInfo;

/**
 * One row of a post's detail: type 1 the post itself (ugcModel), any other type a comment
 * (commentInfo).
 */
public class DetailItemModel {

    private int type;
    private UgcModel ugcModel;
    private CommentInfo commentInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UgcModel getUgcModel() {
        return ugcModel;
    }

    public void setUgcModel(UgcModel ugcModel) {
        this.ugcModel = ugcModel;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }
}
