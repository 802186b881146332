package com.evterio.base.service.interact;

public interface PvCallback {

    /**
     * count is the counter's new value.
     */
    void onSuccess(int count);

    void onError(String error);
}
