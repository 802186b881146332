package com.evterio.base.service.interact;

public interface SupportCallback {

    void supportStatus(boolean isSupport, int support);

    void addSupportSuccess(int support);

    void cancelSupportSuccess(int support);

    /**
     * isAdd tells whether the failed request was an add.
     */
    void failed(boolean isAdd);
}
