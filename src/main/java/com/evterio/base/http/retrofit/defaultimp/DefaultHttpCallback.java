package com.evterio.base.http.retrofit.defaultimp;

/**
 * Result of one DefaultHttpManager request, always delivered on the main thread.
 */
public interface DefaultHttpCallback<T> {

    /**
     * The response body of a 2xx answer.
     */
    void handleResponse(T result);

    /**
     * A transport failure or a non-2xx answer.
     */
    void onResponseError(Throwable throwable);
}
