/*
 * A radio station item that extends the empty TvBroadModel, so it can sit in a list typed for
 * TvBroadModel and be cast back to reach its four string fields.
 */
package com.evterio.base.business.model;

/**
 * A radio station of the audio live module; remark holds its stream address.
 */
public class ModuleModel extends TvBroadModel {

    private String _id;
    private String name;
    private String thumbnailUrl;
    /**
     * Kept as a raw string; nothing here checks that it is a playable address.
     */
    private String remark;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
