package com.evterio.base.service.upload;

import java.util.List;

public interface IUpload {

    void addUploadStatusListener(UploadStatusListener listener);

    /**
     * Uploads the local files; the listener gets their URLs on the server in the same order.
     */
    void upload(SrcType type, List<String> pathList);

    enum SrcType {
        IMAGE
    }

    interface UploadStatusListener {
        void onSuccess(SrcType type, List<String> pathList);

        void onError(SrcType type, String error);
    }
}
