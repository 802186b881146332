package com.evterio.base.service;

public interface IComment {

    /**
     * json is the delete request body the screen built.
     */
    void deleteComment(String json, CommentDeleteCallback callback);

    interface CommentDeleteCallback {
        void onDelete(boolean isSuccess);
    }
}
