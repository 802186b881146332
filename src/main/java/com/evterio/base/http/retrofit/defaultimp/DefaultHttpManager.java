/*
 * Builds OkHttp requests, a GET with query parameters or a POST with a JSON body, runs them on
 * OkHttp's background threads through one shared client, and hands each outcome back on the main
 * thread. A call is answered through handleResponse or onResponseError, since every path,
 * including a bad URL, ends in enqueue or fail, which post to mainHandler.
 */
package com.evterio.base.http.retrofit.defaultimp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP client. The int first argument of each call is the caller's request tag (1 for
 * the GET calls, 2 for the JSON posts); it is attached to the request and changes nothing else.
 */
public class DefaultHttpManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final DefaultHttpManager instance = new DefaultHttpManager();

    /**
     * One client serves every request so connections are pooled; a connect slower than 15 s or a
     * read pause over 30 s ends in onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Bound to the main looper, so both callbacks run on the UI thread whatever thread the request
     * finished on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DefaultHttpManager() {
    }

    public static DefaultHttpManager getInstance() {
        return instance;
    }

    /**
     * GET of url with params added as query parameters; the body comes back as a string.
     */
    public void callForJsonData(int tag, String url, Map<String, String> params, DefaultHttpCallback<String> callback) {
        callForStringData(tag, url, params, callback);
    }

    public void callForStringData(int tag, String url, Map<String, String> params, DefaultHttpCallback<String> callback) {
        // HttpUrl.parse returns null for text that is not an http or https URL; null or bad input
        // is reported through onResponseError and no request is sent.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback, new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter encodes each key and value and appends them after any query
                // already in url: with params {"a":"1"} and url .../x?b=2 the result is
                // .../x?b=2&a=1.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).tag(tag).get().build(), callback);
    }

    /**
     * POST of json as an application/json body.
     */
    public void postJsonStringForData(int tag, String url, String json, DefaultHttpCallback<String> callback) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback, new IllegalArgumentException("bad url: " + url));
            return;
        }
        // A null json is sent as an empty body rather than failing.
        RequestBody body = RequestBody.create(JSON, json == null ? "" : json);
        enqueue(new Request.Builder().url(httpUrl).tag(tag).post(body).build(), callback);
    }

    private void enqueue(Request request, final DefaultHttpCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here on OkHttp's thread, before anything is posted, because
                    // string() blocks on the network and the response is closed in finally before
                    // the posted Runnable runs; reading it first also puts it into the error
                    // message of a non-2xx answer.
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code() + ": " + body));
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.handleResponse(body);
                        }
                    });
                } catch (IOException e) {
                    fail(callback, e);
                } finally {
                    // Closing releases the connection on every path, including the error and
                    // exception ones.
                    response.close();
                }
            }
        });
    }

    private void fail(final DefaultHttpCallback<String> callback, final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponseError(throwable);
            }
        });
    }
}
