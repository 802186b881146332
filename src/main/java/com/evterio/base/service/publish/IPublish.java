package com.evterio.base.service.publish;

/**
 * The publish service.
 */
public interface IPublish {

    /**
     * json is the post the screen built: type 2 with a circle's id, or the id of a UGC column;
     * content, images (their uploaded URLs) and the author's userId.
     */
    void publish(String json, PublishCallback callback);

    interface PublishCallback {
        void onPublish(boolean isSuccess);
    }
}
