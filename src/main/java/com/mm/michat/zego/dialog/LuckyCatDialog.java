/*
 * Shows a web page from the "web_url" argument in a full-height dialog that slides in from the
 * bottom, and turns special URL schemes opened by that page into app actions. onCreate reads the
 * URL, and onCreateView sizes the window and hooks the back key. initView then configures the
 * WebView, reads the isflush query flag and loads the page with the session's user id and password
 * headers plus the window height. The nested WebViewClient routes each navigation: close,
 * clear-cache and reload commands, web loads with headers picked by headersFor, deep links, and
 * the lucky-cat payload that getLuckyCat decrypts and posts on the EventBus. The WebView is
 * destroyed on dismiss and again on destroy.
 */
package com.mm.michat.zego.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.zego.bean.LuckyCatMoneyBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.Base64Util;
import unnamed.BusEvent;
import unnamed.CryptoUtil;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonParser2;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.PayManager;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class LuckyCatDialog extends BaseDialogFragment {

    /**
     * Set by LuckyCatDialog_ViewBinding and set back to null on unbind; the null checks in later
     * callbacks guard against that.
     */
    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    /**
     * Headers for every load from this dialog. The map is built in initView, and
     * shouldOverrideUrlLoading writes a Referer into this same map on each web navigation, so
     * later loads carry the most recent one.
     */
    private Map<String, String> extraHeaders;
    /**
     * Becomes false after the first onResume, so that first resume does not reload the page
     * initView has just loaded.
     */
    private boolean isFirst = true;
    private String web_url;
    /**
     * Reload-on-resume flag; it stays "1" unless the page URL's query gives isflush another value.
     */
    private String isflush = "1";
    /**
     * Display height in pixels, set in onCreateView and read later by initView, which runs from
     * onViewCreated.
     */
    private int height;

    @Override
    public int getContentLayOut() {
        return R.layout.live_lucky_cat_dialog;
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If this argument is missing, web_url stays null and initView fails at its contains
            // call, so callers must supply "web_url".
            web_url = bundle.getString("web_url");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, and that
        // happens in super.onCreateView.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window is as tall as the whole display, so the dialog covers the screen after
            // sliding in from the bottom.
            height =getContext().getResources().getDisplayMetrics().heightPixels;
            wl.height = height;
            wl.gravity = Gravity.BOTTOM;
            wl.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(wl);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back is consumed only while the WebView still shows the starting URL, and mHandler then
        // cancels the dialog 500 ms later. On any other page, or before any URL is loaded,
        // returning false passes the key to the dialog's default handling.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && web_view.getUrl() != null && web_view.getUrl().equals(web_url)) {
                    mHandler.sendEmptyMessageDelayed(0x01, 500);
                    return true;
                } else {
                    return false;
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume after the first, and only while isflush is "1". For example, a
        // URL ending in ?isflush=0 leaves the page as it was.
        if (null != web_view && !isFirst && isflush.equals("1")) {
            web_view.reload();
        }
        isFirst = false;
    }


    private void initView() {
        extraHeaders = new HashMap<>();
        extraHeaders.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getInstance().getUserid());
        // The page gets the window height as extra request headers, once in pixels and once
        // converted to dp.
        extraHeaders.put("heightPx",height+"");
        extraHeaders.put("heightDp",""+DensityUtil.pxToDp(getContext(),height));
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
        // These two settings sit in a try block, so an exception from either one is only printed
        // and setup carries on.
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());
        // A zero colour together with zero background alpha makes the WebView transparent over the
        // dialog's transparent window.
        web_view.setBackgroundColor(0);
        web_view.getBackground().setAlpha(0);
        // Takes the text after the first "?", splits it on "&" and keeps the value of the last
        // pair that starts with isflush. For "a.html?x=1&isflush=0" the result is "0".
        if (web_url.contains("isflush") && web_url.contains("?")) {
            String key = web_url.substring(web_url.indexOf("?") + 1);
            String[] keys = key.split("&");
            for (String key_value : keys) {
                if (key_value.startsWith("isflush")) {
                    isflush = key_value.replace("isflush=", "");
                }
            }
        }
        web_view.loadUrl(web_url, extraHeaders);
    }

    /**
     * Shows the progress bar while progress is below 100 and hides it once progress reaches 100.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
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
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger2.e("onPageCommitVisible");
            if (null != progress_bar) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.e("onPageStarted--------------" + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.e("onPageFinished--------------" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger2.e("shouldOverrideUrlLoading:" + "---------" + url);
            if (!StringUtils2.isEmpty(url)) {
                // The three command schemes are checked before the network test, so they still
                // work offline. Any other URL shows a toast and is dropped when there is no
                // connection.
                if (url.startsWith("close://")) {//关闭当前弹窗
                    EventBus.getDefault().post(new BusEvent("close_luckycat_dialog"));
                    return true;
                } else if (url.startsWith("clearcache://")) {//清除缓存
                    clearCache();
                    return true;
                } else if (url.startsWith("wbreload://")) {//重新加载页面
                    wbReload();
                    return true;
                } else {
                    if (!NetworkUtil.isConnected(getContext())) {//网络未连接
                        ToastUtils.show("网络连接失败");
                        return true;
                    }
                }
                // Web links are loaded here instead of by the WebView so that headers go with
                // them. The Referer is stored in the shared map first.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    extraHeaders.put("Referer", url);
                    webView.loadUrl(url, headersFor(url));
                    return true;
                } else if (url.startsWith("goto://")) {
                    DeepLinkRouter.openUrl(url, mContext);
                    return true;
                } else if (url.startsWith("in://luckycatdialog")) {
                    getLuckyCat(url);
                    return true;
                } else if (url.startsWith("in://")) {//内容跳转
                    DeepLinkRouter.openUrl(url, mContext);
                    return true;
                } else if (url.startsWith("web://")) {//webview跳转
                    extraHeaders.put("Referer", url);
                    String new_url = url.replace("web://", "");
                    web_view.loadUrl(new_url, headersFor(new_url));
                    return true;
                } else if (url.startsWith("mqqwpa://")) {
                    if (AppUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("本机未安装QQ应用");
                    }
                    return true;
                } else {
                    DeepLinkRouter.openUrl(url, mContext);
                    return true;
                }
            } else {
                // An empty URL is consumed and nothing is loaded.
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops loading any page whose certificate check fails.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Sends the failing URL, the error text and the current user id to ErrorReporter and
            // to the log.
            if (Build.VERSION.SDK_INT >= 23) {
                ErrorReporter.getInstance().report(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getInstance().getUserid());
                Logger2.e("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getInstance().getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger2.e("onReceivedError");
        }

    }


    public void clearCache() {
        if (web_view != null) {
            web_view.clearCache(true);
        }
    }

    private Map<String, String> headersFor(String url) {
        String baseHost = web_url == null ? null : Uri.parse(web_url).getHost();
        String host = url == null ? null : Uri.parse(url).getHost();
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (baseHost != null && baseHost.equalsIgnoreCase(host)
                && ("https".equalsIgnoreCase(scheme) || scheme != null && scheme.equalsIgnoreCase(Uri.parse(web_url).getScheme()))) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }


    public void wbReload() {
        if (web_view != null) {
            web_view.reload();
        }
    }

    /**
     * Takes everything after the first "?", removes "data=" and decrypts the rest with the app
     * cipher key. The result is Base64-decoded as UTF-8 and parsed as LuckyCatMoneyBean JSON, and
     * the bean's list and money are posted as a send_luckycat_message event. Input with no "?" or
     * no "=" is ignored, and any failure in decrypting, decoding or parsing is only printed.
     */
    private void getLuckyCat(String url) {
        try {
            String lcjson = "";
            if (url.contains("?")) {
                lcjson = url.substring(url.indexOf("?") + 1);
            }
            if (!TextUtils.isEmpty(lcjson)) {
                if (!lcjson.contains("=")) {
                    return;
                }
                String endcrypt = lcjson.replace("data=", "");
                String raw_data = CryptoUtil.decrypt(endcrypt, MiChatApplication.cipherKey, AppConstants.CIPHER_PARAM);
                String decrypt = Base64Util.decode(raw_data, "utf-8");
                LuckyCatMoneyBean luckyCatMoneyBean = new Gson().fromJson(decrypt,LuckyCatMoneyBean.class);
                BusEvent busEvent = new BusEvent("send_luckycat_message", luckyCatMoneyBean.getLuckyCatBeanList(), luckyCatMoneyBean.getMoney());
                EventBus.getDefault().post(busEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main looper, so the delayed cancel from the back key reaches the dialog on the
     * UI thread. getDialog may already be null by the time the message arrives.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x01:
                    if (getDialog() != null) {
                        getDialog().cancel();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    /**
     * Destroys the WebView, and releases PayManager when getInstance returns an instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        if (PayManager.getInstance() != null) {
            PayManager.release();
        }
    }

    /**
     * Also destroys the WebView here, so the page is torn down as soon as the dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
    }

}
