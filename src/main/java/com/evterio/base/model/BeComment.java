/*
 * Plain holder for the answered comment's ids and name; every field starts null and changes only
 * through its own setter.
 */
package com.evterio.base.model;

/**
 * The comment a reply answers: its pid (the thread), id and author name.
 */
public class BeComment {

    private String pid;

    /**
     * Id of the answered comment itself, as against pid, the thread it sits in.
     */
    private String beCommentedId;

    private String beCommentedName;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBeCommentedId() {
        return beCommentedId;
    }

    public void setBeCommentedId(String beCommentedId) {
        this.beCommentedId = beCommentedId;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }
}
