package com.evterio.base.service.dynamic;

public interface IDynamic {

    /**
     * json is the delete request body the screen built.
     */
    void trashContent(String json, DynamicCallback callback);

    interface DynamicCallback {
        void onTrash(boolean isSuccess);
    }
}
