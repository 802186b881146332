/*
 * Carries a post between screens by writing its own two ids plus the PostModel fields into a
 * Parcel in one fixed order. The protected constructor reads them back in exactly that order.
 * writeToParcel and the constructor must therefore change together.
 */
package com.evterio.ugc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evterio.base.business.model.PostModel;

/**
 * A UGC post as its column lists it (the PostModel that NoteItemView draws) with its doc id and
 * its author's user id; Parcelable, so a post travels to its detail screen.
 */
public class UgcModel extends PostModel implements Parcelable {

    /**
     * Kept alongside the PostModel post id, not in its place.
     */
    private String docid;
    private String ugc_userId;

    public UgcModel() {
    }

    /**
     * Reads must follow writeToParcel's order field by field; a single mismatch shifts every later
     * value.
     */
    protected UgcModel(Parcel in) {
        docid = in.readString();
        ugc_userId = in.readString();
        setPostId(in.readString());
        setContent(in.readString());
        setReleaseName(in.readString());
        setReleasePortrait(in.readString());
        setReleaseType(in.readString());
        setCtime(in.readString());
        // A list written as null comes back as null, not as an empty list.
        setImages(in.createStringArrayList());
        setVideos(in.createStringArrayList());
        setParents(in.createStringArrayList());
        // The three ints come last, in the same order they are written.
        setLikeNum(in.readInt());
        setCommentNum(in.readInt());
        setIsTop(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(docid);
        dest.writeString(ugc_userId);
        dest.writeString(getPostId());
        dest.writeString(getContent());
        dest.writeString(getReleaseName());
        dest.writeString(getReleasePortrait());
        dest.writeString(getReleaseType());
        dest.writeString(getCtime());
        dest.writeStringList(getImages());
        dest.writeStringList(getVideos());
        dest.writeStringList(getParents());
        dest.writeInt(getLikeNum());
        dest.writeInt(getCommentNum());
        dest.writeInt(getIsTop());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there is nothing to flag.
        return 0;
    }

    /**
     * Required by Parcelable; getParcelableExtra in PostingDetailActivity rebuilds the post
     * through it.
     */
    public static final Creator<UgcModel> CREATOR = new Creator<UgcModel>() {
        @Override
        public UgcModel createFromParcel(Parcel in) {
            return new UgcModel(in);
        }

        @Override
        public UgcModel[] newArray(int size) {
            return new UgcModel[size];
        }
    };

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getUgc_userId() {
        return ugc_userId;
    }

    public void setUgc_userId(String ugc_userId) {
        this.ugc_userId = ugc_userId;
    }
}
