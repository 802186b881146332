/*
 * Bean for one preview video of a live room. It holds the name, creation time, thumbnail and
 * playable address as raw strings, with no conversion.
 */
package com.evterio.news.model;

/**
 * A preview video of a live room (its material): vh5url is the video address.
 */
public class PreviewInfoModel {

    private String name;
    /**
     * The creation time as sent, unparsed.
     */
    private String ctime;
    private String thumbURL;
    private String vh5url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getVh5url() {
        return vh5url;
    }

    public void setVh5url(String vh5url) {
        this.vh5url = vh5url;
    }
}
