/*
 * Hosts one smtt SDK WebView, which loads the address stored in the arguments by newInstance when
 * the fragment's view is created and is destroyed together with that view.
 */
package com.evterio.news.page.htmlcontent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows one web page; links open inside the same view.
 */
public class WebViewFragment extends Fragment {

    private static final String URL = "URL";
    private WebView webView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_webview_layout, container, false);
        webView = view.findViewById(R.id.webView);
        // JavaScript and DOM storage are switched on so that pages relying on scripts or web
        // storage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(URL));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is released along with the view. If the view is created again, a new WebView
        // is inflated and loads the address again.
        webView.destroy();
    }
}
