/*
 * Holds a cell's display name, its thumbnail URL and the outer URL it leads to, each stored and
 * returned unchanged by its getter and setter.
 */
package com.evterio.news.model;

/**
 * One cell of an H5 link module.
 */
public class H5LinkInfo {

    private String name;
    private String thumbnailUrl;
    /**
     * The address the cell points at, as opposed to thumbnailUrl, which is the picture that is
     * shown.
     */
    private String outerUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }
}
