package com.evterio.news.model;

/**
 * A live room notice; content is HTML.
 */
public class NoticesInfo {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
