package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 WebViewClient (com.tencent.smtt.sdk): a system WebViewClient that
 * hands its page-finished call on to the X5-typed onPageFinished.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }
}
