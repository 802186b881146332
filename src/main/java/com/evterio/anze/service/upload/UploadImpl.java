/*
 * Uploads a list of local files on a background thread, one request per file in list order, and
 * reports the result on the main thread. upload starts the thread, and uploadFile performs each
 * multipart request and returns the URL from the reply. post hands the outcome to the listener
 * through a main-looper Handler. The listener used is the one registered last before upload is
 * called.
 */
package com.evterio.anze.service.upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.upload.IUpload;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files to the server one by one (multipart field "file"); the server answers
 * {code, data:{url}}. The listener hears on the main thread once: all URLs, or the first error.
 */
public class UploadImpl implements IUpload {

    private static final UploadImpl instance = new UploadImpl();

    private final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Single slot: a new registration replaces the previous listener.
     */
    private UploadStatusListener listener;

    private UploadImpl() {
    }

    public static UploadImpl getInstance() {
        return instance;
    }

    public static String uploadUrl() {
        return OnAirConsts.publicUrl() + "upload/v1/file" + OnAirConsts.faBuAppCode();
    }

    @Override
    public void addUploadStatusListener(UploadStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void upload(final SrcType type, final List<String> pathList) {
        // Captured before the thread starts, so replacing the listener mid-upload does not
        // redirect this upload's result.
        final UploadStatusListener statusListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> urls = new ArrayList<>();
                // The first failing file ends the loop: files after it are not sent, and URLs
                // already gathered are dropped. An empty list reports success with no URLs.
                try {
                    for (String path : pathList) {
                        urls.add(uploadFile(new File(path)));
                    }
                } catch (final IOException | RuntimeException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            statusListener.onError(type, e.getMessage());
                        }
                    }, statusListener);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        statusListener.onSuccess(type, urls);
                    }
                }, statusListener);
            }
        }).start();
    }

    private String uploadFile(File file) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(new Request.Builder().url(uploadUrl()).post(body).build()).execute()) {
            String result = response.body() == null ? "" : response.body().string();
            JSONObject reply = JSON.parseObject(result);
            // An HTTP error status, a body that parses to null, or a nonzero code each raise an
            // IOException carrying the raw body.
            if (!response.isSuccessful() || reply == null || reply.getIntValue("code") != 0) {
                throw new IOException("upload failed: " + result);
            }
            return reply.getJSONObject("data").getString("url");
        }
    }

    private void post(Runnable runnable, UploadStatusListener statusListener) {
        // With no listener, the uploads still run but nothing is posted.
        if (statusListener != null) {
            mainHandler.post(runnable);
        }
    }
}
