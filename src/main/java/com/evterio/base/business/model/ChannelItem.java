/*
 * Holds one channel's fields and moves them between screens through a Parcel: writeToParcel writes
 * six values and the Parcel constructor reads them back in the same order.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel (tab): type "sitelink"/"outerUrl" opens outerUrl, remark marks circle channels
 * ("quan..."); position is its index in the tab bar. Handed to the list pages as a Parcelable.
 */
public class ChannelItem implements Parcelable {

    private String _id;
    private String name;
    private String type;
    private String outerUrl;
    private String remark;
    private int position;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ChannelItem() {
    }

    /**
     * Reads must follow the exact order and types of writeToParcel; a new field has to be added at
     * the same place in both, or every later value is read from the wrong slot.
     */
    protected ChannelItem(Parcel in) {
        _id = in.readString();
        name = in.readString();
        type = in.readString();
        outerUrl = in.readString();
        remark = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(outerUrl);
        dest.writeString(remark);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        // 0 says the Parcel carries no file descriptors, only five strings and one int.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild a ChannelItem from a Parcel; newArray returns an
     * array of nulls of the asked size.
     */
    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel in) {
            return new ChannelItem(in);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
}
