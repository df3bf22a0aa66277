/*
 * Sets up the title bar and a WebView with JavaScript on in initView, then loads the url if one
 * was passed. Back steps through the page's history before it leaves the screen.
 */
package com.mm.michat.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

/**
 * Shows a web page: the "url" extra, titled by the "title" extra, with links opening in place.
 */
public class WebActivity extends MichatBaseActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    private WebView webView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra(TITLE);
        titleBar.setCenterText(title == null ? "" : title, R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(URL);
        // Without a url extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null until initView has run, so back then simply leaves.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
