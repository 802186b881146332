package com.evterio.news.model;

/**
 * One row under a content detail: 4097 the related header, 4098 a related item, 4099 no related
 * content.
 */
public class CommonDetailShowModel {
    private int type;
    private ReleaseContentInfo releaseContentInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ReleaseContentInfo getReleaseContentInfo() {
        return releaseContentInfo;
    }

    public void setReleaseContentInfo(ReleaseContentInfo releaseContentInfo) {
        this.releaseContentInfo = releaseContentInfo;
    }
}
