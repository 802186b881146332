package com.evterio.base.service.userdata;

public interface CallBack {

    /**
     * true when the logged-in user may speak (comment, publish).
     */
    void status(boolean canSpeak);
}
