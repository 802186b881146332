/*
 * A WebView for the H5 body of a detail page with JavaScript and DOM storage switched on. Its
 * client, set in the constructor, first tells an optional listener that loading ended and then
 * broadcasts the content height over the default EventBus.
 */
package com.evterio.news.page.newsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evterio.base.business.event.WebviewHeightEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The H5 body of a content detail. When a page has loaded it tells the listener and posts the
 * page's content height (dp) as a WebviewHeightEvent.
 */
public class NewDetailWebView extends WebView {

    private OnLoadFinishListener onLoadFinishListener;

    public NewDetailWebView(Context context) {
        this(context, null);
    }

    public NewDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is optional; when it is absent only the height event goes out.
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onFinish();
                }
                WebviewHeightEvent event = new WebviewHeightEvent();
                event.height = view.getContentHeight();
                // A height of 0, e.g. for a page with no laid-out content yet, posts nothing, so
                // subscribers only receive positive heights.
                if (event.height > 0) {
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    public void load(String url) {
        // A plain pass-through to loadUrl; the height event follows through onPageFinished.
        loadUrl(url);
    }

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    public interface OnLoadFinishListener {
        void onFinish();
    }
}
