package com.evterio.seedingmaster.model;

/**
 * A member's standing in a circle: status 1 = joined; speakStatus 0 = muted.
 */
public class SpeakStatusModel {
    private int status;
    private int speakStatus;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }
}
