/*
 * Holds a picture URL and the link opened from it. imgLink can stay null for a picture without a
 * link, and both getters return the stored strings unchanged.
 */
package com.evterio.news.model;

/**
 * A full-width picture with an optional link.
 */
public class CustomPicModel {

    private String imgUrl;
    private String imgLink;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }
}
