package com.evterio.anze.model;

/**
 * The user's state on the server: speakStatus 0 means the user is muted.
 */
public class UserInfoModel {

    private int speakStatus;

    public int getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }
}
