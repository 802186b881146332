/*
 * Bean for a text-only scrolling notice, the counterpart of Model's scrollNoticeArticleModel. It
 * pairs the line shown with the link it points to.
 */
package com.evterio.news.model;

/**
 * A single-line notice and its link.
 */
public class ScrollNoticeTextModel {

    private String text;
    private String noticeLink;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }
}
