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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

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
import unnamed.ApiClient;

/**
 * 底部弹出的网页对话框，处理 h5 的自定义协议跳转
 */
public class WebDialog extends BaseDialogFragment {

    /**
     * Handles page callbacks and intercepts every navigation. shouldOverrideUrlLoading always
     * returns true, so the WebView never follows a link on its own, and each allowed http(s) load
     * is reissued with headers from headersFor.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        /**
         * Hides the progress bar as soon as the new page is first drawn, without waiting for
         * onProgressChanged to reach 100.
         */
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Logger2.error("onPageCommitVisible");
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.error("onPageFinished" + "--------------" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger2.error("onPageStarted" + "--------------" + url);
        }

        /**
         * On API 23 and above, sends the failing URL, the error description and the session user
         * id to both ErrorReporter and Logger2.record; below that level the error is only logged.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ErrorReporter.getInstance().reportWebError(request.getUrl().toString(), error.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getInstance().getUserid());
                Logger2.record("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getInstance().getUserid() + " ---访问地址=" + request.getUrl() + " ---错误信息=" + error.getDescription());
            }
            Logger2.error("onReceivedError");
        }

        /**
         * Any SSL error cancels the request, so a page with a certificate problem does not load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            handler.cancel();
        }

        /**
         * Dispatches on the URL prefix in a fixed order. close, clearcache, wbreload and canclose
         * are handled even when offline; every other scheme first needs a network connection. Any
         * exception, such as a non-numeric counting_down, is caught and the navigation is still
         * consumed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.error("shouldOverrideUrlLoading:" + "---------" + url);
            try {
                if (StringUtils2.isEmpty(url))
                    return true;

                // With frame_close "0" the request is posted as a close_web_dialog EventBus event.
                // Any other value blocks closing and only toasts close_tip when one is set.
                if (url.startsWith("close://")) {
                    if (frame_close.equals("0")) {
                        BusEvent event = new BusEvent("close_web_dialog");
                        EventBus.getDefault().post(event);
                    } else {
                        if (!StringUtils2.isEmpty(close_tip)) {
                            mHandler.sendEmptyMessage(3);
                        }
                    }
                } else if (url.startsWith("clearcache://")) {
                    clearCache();
                } else if (url.startsWith("wbreload://")) {
                    wbReload();
                } else if (url.startsWith("canclose://")) {
                    url = url.replace("canclose://", "");
                    String[] paramarr = url.split("&");
                    for (String string : paramarr) {
                        if (string.startsWith("frame_close")) {
                            frame_close = string.replace("frame_close=", "");
                        }
                        if (string.startsWith("close_tip")) {
                            String temp = string.replace("close_tip=", "");
                            close_tip = Base64Util.decode(temp);
                        }
                        if (string.startsWith("counting_down")) {
                            String s = string.replace("counting_down=", "");
                            // An empty value gives 0, which stops any running countdown and
                            // schedules nothing. Each counting_down parameter restarts the timer.
                            counting_down = StringUtils2.isEmpty(s) ? 0 : Integer.parseInt(s) * 1000;
                            startRefreshTimer();
                        }
                    }
                } else {
                    // From here on every branch needs a network. When offline the user sees a
                    // toast and the navigation is dropped.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        ToastUtils.show("网络连接失败");
                        return true;
                    }
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // Referer is written into the shared header map, so it stays there for
                        // later loads until the next navigation overwrites it.
                        extraHeaders.put("Referer", url);
                        view.loadUrl(url, headersFor(url));
                    } else {
                        if (url.startsWith("goto://")) {// 跳转
                            DeepLinkRouter.openUrl(url, mContext);
                        } else if (url.startsWith("in://jsmsg")) {// js对app的通信
                            decodeMsg(url);
                        } else if (url.startsWith("in://")) {// app内跳转
                            DeepLinkRouter.openUrl(url, mContext);
                        } else if (url.startsWith("web://")) {// 站内跳转
                            extraHeaders.put("Referer", url);
                            url = url.replace("web://", "");
                            web_view.loadUrl(url, headersFor(url));
                        } else if (TextUtils.equals("finish", url) || url.startsWith("finish://")) {// 关闭对话框
                            dismiss();
                        } else if (url.startsWith("mqqwpa://")) {
                            if (AppUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } else {
                                ToastUtils.show("本机未安装QQ应用");
                            }
                        } else {
                            DeepLinkRouter.openUrl(url, mContext);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        /**
         * Shows the bar while progress is below 100 and hides it at 100. Visibility is only
         * switched to VISIBLE when the bar is currently GONE.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress_bar != null) {
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only non-empty page titles replace the header text, so a page without a title keeps
            // the previous one.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * These views are assigned by WebDialog_ViewBinding and set back to null by its unbind. The
     * web clients check progress_bar for null before using it.
     */
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.web_view)
    public WebView web_view;
    @BindView(R.id.rl_webview_title)
    public RelativeLayout rl_webview_title;
    @BindView(R.id.tv_reghttitle)
    public TextView tvReghttitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_close)
    public ImageView ivTitleClose;
    @BindView(R.id.iv_title_goback)
    public ImageView ivTitleGoback;


    /**
     * 需要加载的url
     */
    private String web_url;
    /**
     * web页面右上角title标题，当web页面不能返回的时候，如果righttitle（链接按钮标题）不为空
     * 同时righturl（链接按钮地址）不为空，那么显示righttitle（链接按钮标题）
     */
    private String righttitle = "";
    /**
     * 当web页面不能返回的时候，如果righttitle（链接按钮标题）不为空
     * 同时righturl（链接按钮地址）不为空，那么显示righttitle（链接按钮标题）
     */
    private String righturl = "";
    /**
     * 是否显示标题栏：0 不处理，1、2 隐藏，大于 2 显示
     */
    private int hidetitle = 0;
    /**
     * 是否是第一访问web，用来判断onresume第一次加载不去进行调用刷新url
     */
    private boolean isFirst = true;
    /**
     * 是否允许关闭web（对返回键和 close:// 有效）。0-允许 1-不允许
     */
    private String frame_close = "0";
    /**
     * 不允许退出时的提示
     */
    private String close_tip = "";
    /**
     * 多久后允许关闭，毫秒数；为 0 时不计时
     * 由h5通过 canclose:// 传入
     */
    private int counting_down = 0;
    /**
     * 允许关闭的倒计时
     */
    private Timer refreshTimer = null;
    /**
     * 是否每次可见都刷新页面
     * 0 不刷新 1 刷新
     */
    private String isflush = "1";
    /**
     * 暴击
     */
    private String baoji_lucky;

    /**
     * Dialog height in pixels. It is set in onCreateView before initView copies it into the
     * heightPx and heightDp headers.
     */
    private int height;
    /**
     * Runs on the main looper, so the message sent from the timer thread is handled on the UI
     * thread. what 1 cancels the dialog (sent 500 ms after back on the start page), 2 allows
     * closing again when the countdown ends, and 3 toasts close_tip.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getDialog() != null)
                        getDialog().cancel();
                    break;
                case 2:
                    frame_close = "0";// 时间到允许退出
                    break;
                case 3:
                    Toast.makeText(getContext(), close_tip, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private Map<String, String> extraHeaders;

    /**
     * 只有服务器自己的、与初始页面同一主机的请求才带上账号信息
     */
    private Map<String, String> headersFor(String url) {
        // The shared map, credentials included, is returned only when three things hold: the
        // target host equals web_url's host ignoring case, ApiClient.isOwnPage accepts the url,
        // and the scheme is https or matches web_url's scheme. Otherwise a copy without
        // X-API-PASSWORD and X-API-USERID is returned, so a link to another host still gets
        // Referer and the height headers.
        String host = url == null ? null : Uri.parse(url).getHost();
        String baseHost = web_url == null ? null : Uri.parse(web_url).getHost();
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (host != null && baseHost != null && host.equalsIgnoreCase(baseHost) && ApiClient.isOwnPage(url)
                && ("https".equalsIgnoreCase(scheme) || scheme != null && scheme.equalsIgnoreCase(Uri.parse(web_url).getScheme()))) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    /**
     * Takes everything after the first ? and drops the data= prefix. It then runs the rest through
     * CryptoUtil.decrypt with the app key and IV, and then through Base64Util.decodeToString. A
     * non-empty result is posted as a js_msg EventBus event. A URL without ? or =, or one whose
     * decoding throws, posts nothing.
     */
    private void decodeMsg(String url) {
        try {
            String data = "";
            if (url.contains("?")) {
                data = url.substring(url.indexOf("?") + 1);
            }
            if (TextUtils.isEmpty(data) || !data.contains("="))
                return;
            data = data.replace("data=", "");
            url = CryptoUtil.decrypt(data, MiChatApplication.cryptKey, AppConstants.CRYPT_IV);
            url = Base64Util.decodeToString(url, "utf-8");
            if (TextUtils.isEmpty(url))
                return;
            BusEvent event = new BusEvent("js_msg");
            event.setData(url);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析url中的参数
     */
    private void getParamFromUrl() {
        // Runs in onCreate, before initView reads hidetitle and loads web_url, and rewrites
        // web_url in place. A null or empty web_url leaves every field at its default.
        try {
            Logger2.debug("web_url:" + web_url);
            if (TextUtils.isEmpty(web_url))
                return;
            if (web_url.contains("hidetitle"))
                hidetitle = StringUtils2.toInt(getUrlParam(web_url, "hidetitle="));
            if (web_url.contains("baoji_lucky")) {
                baoji_lucky = getUrlParam(web_url, "baoji_lucky=");
            }
            if (web_url.contains("righttitle")) {
                righttitle = getUrlParam(web_url, "righttitle=");
                // Only the form preceded by & is removed, so a righttitle given as the first
                // parameter after ? stays in web_url.
                web_url = web_url.replace("&righttitle=" + righttitle, "");
            }
            if (web_url.contains("righturl")) {

                // index is taken before the insert below, so the later substring cuts web_url back
                // to exactly the text that came before &righturl=. Example: page?a=1&righturl=x
                // gives righturl "x" and web_url page?a=1. righturl's own value ends at its first
                // &.
                int index = web_url.indexOf("&righturl=");
                righturl = getUrlParam(web_url, "righturl=");
                if (index > -1) {
                    if (web_url.contains("?")) {
                        web_url = web_url.replace("&righturl=", "&supportback=1" + "&righturl=");
                    } else {
                        web_url = web_url.replace("&righturl=", "&supportback=1" + "&righturl=");
                    }
                    // righturl 的参数应该放到最后一个，方便这样处理
                    web_url = web_url.substring(0, index);
                }
            }
            // Example: page becomes page?supportback=1, and page?a=1 becomes
            // page?a=1&supportback=1.
            if (!web_url.contains("supportback")) {// 确保带上 supportback 参数
                if (web_url.contains("?")) {
                    web_url += "&supportback=1";
                } else {
                    web_url += "?supportback=1";
                }
            }
            Logger2.debug("web_url:" + web_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text after the first occurrence of param, up to the next & or the end, or ""
     * when param is absent. Example: a URL ending in ?hidetitle=2&b=3 with param "hidetitle="
     * gives "2".
     */
    private String getUrlParam(String url, String param) {
        String result = "";
        try {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param))
                return result;
            int index = url.indexOf(param);
            if (index > -1) {
                String string = url.substring(index + param.length());
                if (!TextUtils.isEmpty(string)) {
                    int endIndex = string.indexOf("&");
                    if (endIndex > -1) {
                        result = string.substring(0, endIndex);
                    } else {
                        result = string;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void initView() {

        // height was already set by onCreateView, which runs before onViewCreated calls this
        // method.
        extraHeaders = new HashMap<>();
        extraHeaders.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getInstance().getUserid());
        extraHeaders.put("heightPx", height + "");
        extraHeaders.put("heightDp", DensityUtil.px2dp(getContext(), height) + "");
        ivTitleGoback.setVisibility(View.VISIBLE);

        WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(JsonParser2.getUserAgent());
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");// 设置编码
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);                    //另外，5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+ 默认禁止)
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());

        // Colour 0 is fully transparent, so the transparent dialog window shows through until the
        // page paints.
        web_view.setBackgroundColor(0); // 设置背景色
        web_view.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        // The last isflush parameter in the query wins. Without one, isflush stays "1" and
        // onResume reloads on each return.
        if (web_url.contains("isflush") && web_url.contains("?")) {
            String str = web_url.substring(web_url.indexOf("?") + 1);
            for (String string : str.split("&")) {
                if (string.startsWith("isflush")) {
                    isflush = string.replace("isflush=", "");
                }
            }
        }
        if (hidetitle > 0) {// 标题
            if (hidetitle == 1 || hidetitle == 2) {
                rl_webview_title.setVisibility(View.GONE);
            } else {
                rl_webview_title.setVisibility(View.VISIBLE);
            }
        }
        // A WebView with no history yet cannot go back, so the right button shows here whenever
        // both righttitle and righturl are set.
        setRighttitle(web_view.canGoBack());
        web_view.loadUrl(web_url, headersFor(web_url));
    }

    /**
     * Called only at setup and after a right-button load, so ordinary page navigation does not
     * change the right button.
     */
    private void setRighttitle(boolean canback) {
        if (canback) {// 当web页面可以返回时，右上角始终隐藏
            tvReghttitle.setVisibility(View.GONE);
        } else {
            if (StringUtils2.isEmpty(righturl) || StringUtils2.isEmpty(righttitle)) {
                tvReghttitle.setVisibility(View.GONE);
            } else {
                tvReghttitle.setText(righttitle);
                tvReghttitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void clearCache() {
        if (web_view != null) {
            web_view.clearCache(true);
        }
    }

    /**
     * web_url has to be parsed here, before onViewCreated runs initView, which depends on
     * hidetitle and the rewritten web_url.
     */
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.web_url = args.getString("web_url");
        }
        getParamFromUrl();
    }

    /**
     * Makes the window full width, 70% of the screen height, pinned to the bottom and transparent.
     * Example: a 2000 px tall screen gives a height of 1400, which is later sent as heightPx.
     */
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // 去掉dialog的四周内间距
            View view = window.getDecorView();
            int padding = 0;
            view.setPadding(padding, padding, padding, padding);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.7);
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        // Back is swallowed while frame_close is "1", with the tip toast if one is set. When the
        // current URL equals the rewritten web_url, the dialog is cancelled after 500 ms. On any
        // other page false is returned, so the dialog's default back handling applies.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//点击的是否是返回键
                    if (frame_close.equals("1")) {
                        if (!StringUtils2.isEmpty(close_tip)) {
                            mHandler.sendEmptyMessage(3);
                        }
                        return true;
                    } else if (TextUtils.equals(web_view.getUrl(), web_url)) {
                        mHandler.sendEmptyMessageDelayed(1, 500);
                        return true;
                    }
                }
                return false;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stops the countdown so it no longer fires, then tears down the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRefreshTimer();

        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }
        if (PayManager.getInstance() != null)
            PayManager.release();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (web_view != null) {
            web_view.removeAllViews();
            web_view.destroy();
        }

    }

    /**
     * isFirst skips the reload on the first resume, which follows the initial load from initView.
     * Each later resume reloads when isflush is "1".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (web_view != null && !isFirst && isflush.equals("1")) {
            web_view.reload();
        }
        isFirst = false;
    }

    /**
     * Close always dismisses; go-back walks the WebView history and dismisses once there is none.
     */
    @OnClick({R.id.iv_title_close, R.id.iv_title_goback, R.id.tv_reghttitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_close:
                dismiss();
                break;
            case R.id.iv_title_goback:
                if (web_view.canGoBack()) {
                    web_view.goBack();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_reghttitle:
                if (!StringUtils2.isEmpty(righturl)) {
                    // righturl is rewritten in place, so the contains checks keep repeated clicks
                    // from appending baoji_lucky or supportback twice.
                    righturl = righturl.replace("web://", "");
                    if (!TextUtils.isEmpty(baoji_lucky) && !righturl.contains("baoji_lucky")) {
                        if (righturl.contains("?")) {
                            righturl += "&baoji_lucky=" + baoji_lucky;
                        } else {
                            righturl += "?baoji_lucky=" + baoji_lucky;
                        }
                    }
                    if (!righturl.contains("supportback")) {
                        if (righturl.contains("?")) {
                            righturl += "&supportback=1";
                        } else {
                            righturl += "?supportback=1";
                        }
                    }
                    web_view.loadUrl(righturl, headersFor(righturl));
                    setRighttitle(web_view.canGoBack());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public int getContentLayOut() {
        return R.layout.live_web_dialog;
    }

    /**
     * ivTitleClose is null before binding and after unbind, so this needs a bound view.
     */
    public void setLeftclose(boolean show) {
        if (show) {
            ivTitleClose.setVisibility(View.VISIBLE);
        } else {
            ivTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * 开始允许关闭的倒计时
     */
    public void startRefreshTimer() {
        // Replaces any running countdown. The task cancels the timer it was scheduled on through
        // the captured local, so it never touches a newer refreshTimer. With counting_down 0
        // nothing is scheduled and frame_close keeps its current value.
        stopRefreshTimer();
        refreshTimer = new Timer();
        final Timer timer = refreshTimer;
        if (counting_down == 0) {// 为0 不做任何处理
            return;
        }
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(2);
                timer.cancel();
            }
        }, counting_down);
    }

    /**
     * 停止倒计时
     */
    public void stopRefreshTimer() {
        // Does nothing when no timer exists; afterwards refreshTimer is null.
        try {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void wbReload() {
        if (web_view != null)
            web_view.reload();
    }

}
