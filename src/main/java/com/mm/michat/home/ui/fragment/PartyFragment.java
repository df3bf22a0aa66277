package com.mm.michat.home.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.NearlistBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseFragment2;
import unnamed.DeepLinkRouter;
import unnamed.JsonParser2;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.ApiClient;

public class PartyFragment extends BaseFragment2 {
    public static final String TAG = PartyFragment.class.getSimpleName();
    /**
     * Despite its name, this is the argument key under which newInstance stores the NearlistBean
     * and initView reads it back.
     */
    public static final String TITLE_KEY = "title";
    @BindView(R.id.webView)
    public WebView webView;
    private String onlineStatus = "在线";
    /**
     * Replaced in initView by the argument bean. The default instance keeps headersFor from seeing
     * a null bean before then.
     */
    public NearlistBean bean = new NearlistBean();


    public PartyFragment() {
    }

    /**
     * The fragment must be created through this method, because initView reads the bean from the
     * arguments without a null check.
     */
    public static PartyFragment newInstance(NearlistBean prarmBean) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, prarmBean);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Enables JavaScript, wide viewport with overview fit, default caching, file access,
     * script-opened windows, automatic image loading and UTF-8 as the default encoding.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(JsonParser2.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");// 设置字符编码
        try {
            webView.getSettings().setDomStorageEnabled(true);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Headers for the bean's own page; the map stays empty unless isOwnPage accepts the url.
     */
    public Map<String, String> headers;

    /**
     * Compares scheme and host (case-insensitively) and port with the bean's url. Uri.getPort
     * returns -1 when no port is written, so two urls without ports match. If one side writes :443
     * and the other omits it, the result is 443 against -1, and an empty map is returned. A null
     * url or bean url also yields an empty map.
     */
    private Map<String, String> headersFor(String url) {
        if (url == null || bean == null || bean.url == null) {
            return new HashMap<>();
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(bean.url);
        String host = target.getHost();
        String scheme = target.getScheme();
        if (host != null && host.equalsIgnoreCase(origin.getHost())
                && scheme != null && scheme.equalsIgnoreCase(origin.getScheme())
                && target.getPort() == origin.getPort()) {
            return headers;
        }
        return new HashMap<>();
    }

    @Override
    public void initView() {
        bean = getArguments().getParcelable(TITLE_KEY);
        // A fresh map on each initView, so credentials from an earlier call are not kept.
        headers = new HashMap<>();
        configureWebView(webView);

        // Credentials are added only when the page passes ApiClient.isOwnPage.
        if (ApiClient.isOwnPage(bean.url)) {
            headers.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
            headers.put("X-API-USERID", UserSession.getInstance().getUserid());
        }

        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.loadUrl(bean.url, headers);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_party;
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyFetchData() {

    }

    /**
     * Only forwards progress and title events to the default behaviour.
     */
    public class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }




    public class WebClient extends WebViewClient {


        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

        }

        /**
         * 页面加载完成
         *
         * @param webView
         * @param s
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            Logger2.logWithTag("nicaia", "onPageFinished--------------" + s);


        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Logger2.logWithTag("nicaia", "onPageStarted--------------" + s);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request rather than continuing.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {


            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        /**
         * Returning true means the WebView does not load the url itself. Every path returns true,
         * except the UNKNOWN_TYPE case.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Logger2.e("shouldOverrideUrlLoading:---------" + s);
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            // UNKNOWN_TYPE is reported when the navigation is not tied to a tapped element.
            // Returning false then lets the WebView load the url itself, without headersFor.
            if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            }
            if (!StringUtils2.isEmpty(s)) {
                // Web links are reloaded here, so the headers can be chosen per target through
                // headersFor.
                if (s.startsWith("http://") || s.startsWith("https://")) {
                    webView.loadUrl(s, headersFor(s));




                    return true;
                } else if (s.startsWith("goto://")) {

                    return true;
                } else if (s.startsWith("in://")) {
                    DeepLinkRouter.openUrl(s, getContext());
                    return true;
                } else if (s.startsWith("web://")) {
                    String s1 = s.replace("web://", "");
                    PartyFragment.this.webView.loadUrl(s1, headersFor(s1));
                    return true;
                }
            }
            //交给App 内部处理：
            return true;
        }
    }

}
