package com.lzy.ninegrid;

/**
 * Stand-in for NineGridView's image entry (com.lzy.ninegrid.ImageInfo): the thumbnail shown in the
 * grid and the full-size image shown on a tap.
 */
public class ImageInfo {

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
