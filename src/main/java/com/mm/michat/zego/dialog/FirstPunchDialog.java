/*
 * Shows a centered dialog holding a WebView that loads a payment page, sending the user's
 * credentials as request headers, and handles every navigation from that page. onCreate reads the
 * start URL from the arguments, and onViewCreated sizes the WebView and calls initView, which
 * builds the shared header map and starts loading. The inner WebViewClient reloads web links with
 * headers chosen by headersFor and hands payment-app schemes and other links to outside apps or
 * DeepLinkRouter. onResume later checks the order number DeepLinkRouter left behind and posts an
 * EventBus event when the result is the success message.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser2;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.DeepLinkRouter;
import unnamed.BusEvent;
import unnamed.DensityUtil;
import unnamed.HttpCallback;
import unnamed.StringUtils2;
import unnamed.Base64Util;
import androidx.annotation.NonNull;
import unnamed.Logger2;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.ToastUtils;
import unnamed.PayManager;

public class FirstPunchDialog extends BaseDialogFragment {
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.web_view)
    public WebView  web_view;
    /**
     * Start URL from the "web_url" argument, and also the origin that headersFor compares against;
     * stays null if there are no arguments.
     */
    private String web_url;
    /**
     * Headers sent with each load. They are created in initView, so headersFor and the
     * WebViewClient depend on initView having run. A Referer entry is added as links are followed.
     */
    private Map<String, String> extraHeaders;

    private Map<String, String> headersFor(String url) {
        Uri target = Uri.parse(url);
        // A null start URL parses as an empty URI whose host is null, so no target then counts as
        // same origin.
        Uri base = Uri.parse(web_url == null ? "" : web_url);
        String host = target.getHost();
        String scheme = target.getScheme();
        boolean sameOrigin = host != null && host.equalsIgnoreCase(base.getHost())
                && scheme != null && (scheme.equalsIgnoreCase(base.getScheme()) || "https".equalsIgnoreCase(scheme));
        if (sameOrigin) {
            return extraHeaders;
        }
        // Works on a copy so that removing credentials leaves the shared map intact.
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    /**
     * Sends the Base64 of the order id's bytes. Only the exact success string triggers the
     * "pay_first_success" event; any other reply or a failure is ignored.
     */
    private void checkFirstPunch(String orderId) {
        new ApiRequest().checkPayResult(Base64Util.encode(orderId.getBytes()), new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if ("支付成功".equals(s)) {
                    BusEvent busEvent = new BusEvent("pay_first_success");
                    EventBus.getDefault().post(busEvent);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            web_url = bundle.getString("web_url");
        }
    }
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Title removal has to come before the dialog's content is set, so it runs ahead of the
        // super call.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // screen width minus a 50dp margin
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(),50f);
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // The second call replaces the first, so the final background is fully transparent and
            // the layout supplies the visible shape.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_first_punch_dialog;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView with the fragment, and releases PayManager only if one is active.
        if (web_view != null) {
            web_view.destroy();
        }
        if (PayManager.current() != null)
            PayManager.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order number is a static field set elsewhere. Clearing it after one check stops the
        // next resume from checking the same order again.
        String lastOutTradeNo = DeepLinkRouter.lastOutTradeNo;
        if (!TextUtils.isEmpty(lastOutTradeNo)) {
            checkFirstPunch(lastOutTradeNo);
            DeepLinkRouter.lastOutTradeNo = "";
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

            // The WebView height becomes 65% of the display height, rounded by the "0" pattern and
            // parsed back to an int. Example: 1920 gives 1248.0 and so 1248; 2001 gives 1300.65,
            // which formats as "1301".
            int height = wm.getDefaultDisplay().getHeight();
            double height0_65 = height*0.65;
            DecimalFormat format = new DecimalFormat("0");
            String format1 = format.format(height0_65);
            int width0_90 = Integer.parseInt(format1);
            // The cast needs the WebView's parent to be a RelativeLayout. Any exception here only
            // skips the resize, and initView still runs below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
            layoutParams.height = width0_90;
            web_view.setLayoutParams(layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        // Built before loadUrl so that the first request already carries the user id and password
        // headers.
        extraHeaders = new HashMap<>();
        extraHeaders.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getInstance().getUserid());

        WebSettings webSettings = web_view.getSettings();
        webSettings.setUserAgentString(JsonParser2.getUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            // Mixed-content mode exists only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These are the inner classes below, not the android.webkit classes of the same name.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.loadUrl(web_url, extraHeaders);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        public WebChromeClient() { super(); }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The view binding's unbind sets progress_bar to null, so progress arriving after that
            // is ignored.
            if (progress_bar != null) {
                // At 100 the bar hides, and any lower value shows it again, so a new load brings
                // it back.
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

    public class WebViewClient extends android.webkit.WebViewClient {
        public WebViewClient() {
            super();
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The WebResourceError accessors used here need API 23; older devices only get the
            // plain log line below.
            if (Build.VERSION.SDK_INT >= 23) {
                ErrorReporter.getInstance().reportWebError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getInstance().getUserid());
                Logger2.e("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getInstance().getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger2.e("onReceivedError");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.e("onPageStarted--------------" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger2.e("onPageCommitVisible");
            // Hides the bar as soon as the page is first drawn, which can be before progress
            // reaches 100.
            if (progress_bar != null) progress_bar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.e("shouldOverrideUrlLoading:---------" + url);
            if (!StringUtils2.isEmpty(url)) {
                // This is matched by substring before the generic http branch, so tenpay pages
                // load without a Referer being added.
                if (url.contains("wx.tenpay.com")) {//微信
                    view.loadUrl(url, headersFor(url));
                } else if (url.contains("mclient.alipay.com")) {//支付宝
                    // Opens the page in an outside app via ACTION_VIEW. If starting the activity
                    // throws, the URL goes to DeepLinkRouter instead.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String referer = "";
                    if (!StringUtils2.isEmpty(referer)) {
                        Uri content_url = Uri.parse("");
                        intent.setData(content_url);
                    } else {
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                    }
                    try {
                        if (mContext != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        DeepLinkRouter.openUrl(url, mContext);
                    }
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // The weixin and alipays links take the same path: ACTION_VIEW to an outside
                    // app, DeepLinkRouter if that throws, and true so the page stays where it is.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        if (mContext != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        DeepLinkRouter.openUrl(url, mContext);
                    }
                    return true;
                } else if (url.startsWith("alipays://platformapi")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        if (mContext != null) {
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        DeepLinkRouter.openUrl(url, mContext);
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The Referer is written into the shared map, so it stays on every later load
                    // until another link replaces it.
                    extraHeaders.put("Referer", url);
                    view.loadUrl(url, headersFor(url));
                } else if (url.startsWith("goto://")) {
                    // goto and in links go straight to DeepLinkRouter without touching the
                    // WebView.
                    DeepLinkRouter.openUrl(url, mContext);
                    return true;
                } else if (url.startsWith("in://")) {
                    DeepLinkRouter.openUrl(url, mContext);
                    return true;
                } else if (url.startsWith("web://")) {
                    extraHeaders.put("Referer", url);
                    String realUrl = url.replace("web://", "");
                    web_view.loadUrl(realUrl, headersFor(realUrl));
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    // Launches the QQ link only when the QQ package is installed; otherwise a
                    // toast says QQ is missing.
                    if (AppUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                        if (mContext != null)
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } else {
                        ToastUtils.show("本机未安装QQ应用");
                    }
                } else {
                    // Any other scheme is handed to DeepLinkRouter.
                    DeepLinkRouter.openUrl(url, mContext);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.e("onPageFinished--------------" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with a bad certificate is not shown.
            handler.cancel();
        }
    }

}
