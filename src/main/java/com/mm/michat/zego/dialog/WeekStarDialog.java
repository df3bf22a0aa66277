/*
 * Shows a web page in a dialog anchored to the bottom of the screen and 60% of the screen height
 * tall. It loads the URL passed in the "web_url" argument and sends the session's user id and
 * password as request headers. onCreate reads the URL, onCreateView sizes and places the window,
 * and onViewCreated runs initView, which configures the WebView, attaches the two inner clients
 * and starts the first load. The inner WebViewClient handles each link it is asked about: web
 * links are reloaded here with headers chosen by headersFor, and other schemes go to
 * DeepLinkRouter or to an external QQ intent. The inner WebChromeClient and onPageCommitVisible
 * drive the progress bar, and onDestroy destroys the WebView.
 */
package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.PayManager;
import unnamed.Logger2;
import unnamed.ErrorReporter;
import unnamed.JsonParser2;
import androidx.annotation.Nullable;
import unnamed.DeepLinkRouter;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class WeekStarDialog extends BaseDialogFragment {
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.iv_help)
    public ImageView iv_help;
    @BindView(R.id.web_view)
    public WebView web_view;
    /**
     * URL of the first page, and the base that headersFor compares hosts and schemes against; it
     * stays null when the dialog has no arguments.
     */
    private String web_url;
    /**
     * Headers sent with loads: the credentials set in initView, plus a Referer that
     * shouldOverrideUrlLoading overwrites with each followed link. It is null until initView runs,
     * so headersFor and the client callbacks depend on initView having run first.
     */
    private Map<String, String> extraHeaders;

    /**
     * Dereferences web_view and iv_help, so these views must already be bound when this runs. The
     * header map is built before loadUrl so that the first request carries the credentials.
     */
    private void initView() {
        extraHeaders = new HashMap<>();
        extraHeaders.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getInstance().getUserid());

        WebSettings webSettings = web_view.getSettings();
        webSettings.setUserAgentString(JsonParser2.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // DOM storage and mixed-content mode are set inside a try, so a failure here is only
        // printed and the remaining setup and the load still happen; the mixed-content setting
        // exists only from API 21.
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.loadUrl(web_url, extraHeaders);
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private Map<String, String> headersFor(String url) {
        if (web_url != null) {
            String baseHost = Uri.parse(web_url).getHost();
            String scheme = Uri.parse(url).getScheme();
            if (baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(url).getHost())
                    && ("https".equalsIgnoreCase(scheme) || scheme != null && scheme.equalsIgnoreCase(Uri.parse(web_url).getScheme()))) {
                // This is the same map object as the field, not a copy.
                return extraHeaders;
            }
        }
        Map<String, String> headers = new HashMap<>();
        String referer = extraHeaders.get("Referer");
        if (referer != null) {
            headers.put("Referer", referer);
        }
        return headers;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            web_url = bundle.getString("web_url");
        }
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_anchor_week_star;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题部分
        Window window = getDialog().getWindow();
        if (window != null) {
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;  //dialog 宽
            // The height is 60% of the screen height in pixels, truncated: a 2000 px screen gives
            // 1200 px. The width fills the screen and the gravity pins the dialog to the bottom
            // edge.
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);  //dialog 高
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // web_view is null once the bindings have been cleared, hence the check before destroying
        // it.
        if (web_view != null) {
            web_view.destroy();
        }
        // PayManager's cache is cleared on destroy, but only when it is set.
        if (PayManager.getCache() != null) {
            PayManager.clear();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }


    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The report to ErrorReporter and the detailed error log read the failing request URL
            // and the error description. They are sent only on API 23 (M) and above, while the
            // plain log line is written on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ErrorReporter.getInstance().reportWebError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid="
                        + UserSession.getInstance().getUserid());
                Logger2.error("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getInstance().getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger2.log("onReceivedError");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the page with the certificate error from loading; the failure is
            // then reported and logged with its URL and the user id.
            handler.cancel();
            ErrorReporter.getInstance().reportWebError(error.getUrl(), error.toString(), "WEBACTIVITY访问失败-错误的userid="
                    + UserSession.getInstance().getUserid());
            Logger2.error("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getInstance().getUserid() + " ---访问地址=" + error.getUrl() + " ---错误信息=" + error);
        }

        /**
         * Always returns true, so the WebView never navigates on its own. Each link is either
         * loaded here with the chosen headers or handed off elsewhere, and a URL that StringUtils2
         * reports as empty is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.log("shouldOverrideUrlLoading:---------" + url);
            if (!StringUtils2.isEmpty(url)) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Referer is stored before headersFor runs, so both of its branches send
                    // this link as the Referer.
                    extraHeaders.put("Referer", url);
                    view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("goto://")) {
                    DeepLinkRouter.openUrl(url, mContext);
                } else if (url.startsWith("in://")) {
                    DeepLinkRouter.openUrl(url, mContext);
                } else if (url.startsWith("web://")) {
                    extraHeaders.put("Referer", url);
                    url = url.replace("web://", "");
                    web_view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("mqqwpa://")) {
                    // QQ links open through an external ACTION_VIEW intent only when the QQ app is
                    // installed; otherwise a toast says that the app is missing.
                    if (AppUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                        //启动QQ客服
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("本机未安装QQ应用");
                    }

                } else {
                    // Any scheme not matched above also goes to DeepLinkRouter.
                    DeepLinkRouter.openUrl(url, mContext);
                }

            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.log("onPageStarted--------------" + url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.log("onPageFinished--------------" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger2.log("onPageCommitVisible");
            // Hides the bar as soon as the first content is visible, which can happen before
            // progress reaches 100.
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                // At 100 the bar is hidden, and any lower value shows it again if it is hidden, so
                // a later load brings the bar back even after onPageCommitVisible has hidden it.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE)
                        progress_bar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
