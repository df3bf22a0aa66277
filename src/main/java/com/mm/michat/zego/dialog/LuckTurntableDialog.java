package com.mm.michat.zego.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.liveroom.model.LuckPrizeEntity;
import com.mm.michat.login.entity.UserSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Base64Util;
import unnamed.BusEvent;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageViewerLauncher;
import unnamed.JsonParser2;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.PreferenceStore;
import unnamed.PayManager;
import unnamed.SendGiftEvent;
import unnamed.StringUtils2;
import unnamed.AppUtils;
import unnamed.ToastUtils;

/**
 * 幸运转盘
 */
public class LuckTurntableDialog extends BaseDialogFragment {

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;
    @BindView(R.id.iv_help)
    public ImageView iv_help;
    @BindView(R.id.web_view)
    public WebView web_view;

    /**
     * Page URL from the arguments, extended with supportback=1 in onCreate; headersFor uses its
     * host and scheme as the base when deciding which loads carry the user headers.
     */
    private String web_url;
    private String anchor_id;//主播id

    private String room_id;

    /**
     * Holds this dialog only through a weak reference; its messages resize the dialog window via
     * setWebSize.
     */
    private MyHandler myHandler;

    private boolean isWheel = false;

    private Map<String, String> extraHeaders;

    @Override
    public int getContentLayOut() {
        return R.layout.live_luck_turntable;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            web_url = bundle.getString("web_url");
            anchor_id = bundle.getString("anchor_id");
            room_id = bundle.getString("room_id");
        }
        myHandler = new MyHandler(new WeakReference<>(this));
        // Adds supportback=1 as one more query parameter: "page" becomes "page?supportback=1",
        // while "page?x=1" becomes "page?x=1&supportback=1".
        if (web_url.contains("?")) {
            web_url = web_url + "&supportback=1";
        } else {
            web_url = web_url + "?supportback=1";
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        // Full-width window pinned to the bottom edge, with the bottom-dialog animation style and
        // a transparent background, so only the layout's own content shows.
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
            wl.gravity = Gravity.BOTTOM;
            wl.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(wl);
            Drawable drawable = new ColorDrawable();
            window.setBackgroundDrawable(drawable);
            // Replaces the drawable set just above with a fully transparent color (0).
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is only set by turntable callbacks from the page, so refresh_gift is posted
        // only after a spin or a prize list came in.
        if (isWheel) {
            EventBus.getDefault().post(new BusEvent("refresh_gift"));
        }
        if (web_view != null) {
            web_view.destroy();
        }
        if (PayManager.getInstance() != null) {
            PayManager.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View contentView, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initView();
    }

    private void initView() {
        int web_height = new PreferenceStore("common").getIntWithDefault("luck_height", 0);
        if (web_height == 0) {
            web_height = DensityUtil.dp2px(mContext, 488);
        }

        ViewGroup.LayoutParams layoutParams = web_view.getLayoutParams();
        layoutParams.height = web_height;
        web_view.setLayoutParams(layoutParams);

        // The initial load below sends this map as is, without going through headersFor; later
        // navigations pick headers through headersFor.
        extraHeaders = new HashMap<>();
        extraHeaders.put("X-API-PASSWORD", UserSession.getInstance().getPassword());
        extraHeaders.put("X-API-USERID", UserSession.getInstance().getUserid());

        WebSettings settings = web_view.getSettings();
        settings.setUserAgentString(JsonParser2.getUserAgent());
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        try {
            web_view.getSettings().setDomStorageEnabled(true);
            // Mixed-content mode exists only from Lollipop, hence the version check; any exception
            // in this block is printed and setup goes on to load the page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These inner classes replace the android.webkit defaults, so the URL routing and progress
        // handling below apply.
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient());

        web_view.loadUrl(web_url, extraHeaders);

        // The help icon only closes the dialog.
        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Every message, whatever its what, is treated as a resize request: obj must be an Integer
     * height in dp, which is passed on to setWebSize.
     */
    public static class MyHandler extends Handler {
        private WeakReference<LuckTurntableDialog> mWeakReference;//弱引用

        private MyHandler(WeakReference<LuckTurntableDialog> weakReference) {
            this.mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    int p = (Integer) msg.obj;
                    mWeakReference.get().setWebSize(p);
                    break;
            }
        }
    }

    /**
     * Picks headers for a navigation. It returns the shared map, user headers included, when the
     * target host equals web_url's host ignoring case and the target scheme is https or matches
     * web_url's scheme. Otherwise it returns a copy without the two user headers that still
     * carries Referer. Example: with web_url on https, an http URL on the same host gets the
     * stripped copy, and a URL with no host always does.
     */
    private Map<String, String> headersFor(String url) {
        Uri base = Uri.parse(web_url);
        Uri target = Uri.parse(url);
        String baseHost = base.getHost();
        String host = target.getHost();
        String scheme = target.getScheme();
        boolean sameHost = host != null && host.equalsIgnoreCase(baseHost);
        boolean schemeOk = scheme != null
                && ("https".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(base.getScheme()));
        if (sameHost && schemeOk) {
            return extraHeaders;
        }
        Map<String, String> headers = new HashMap<>(extraHeaders);
        headers.remove("X-API-PASSWORD");
        headers.remove("X-API-USERID");
        return headers;
    }

    private void setWebSize(int page_height) {
        // 0 keeps the current window size; any other value is in dp, e.g. 400 sets the window
        // height to dp2px(400) pixels while the width stays full-screen.
        if (page_height != 0) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
                attributes.height = DensityUtil.dp2px(mContext, page_height);
                window.setAttributes(attributes);
            }
        }
    }

    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.log("shouldOverrideUrlLoading:---------" + url);
            if (StringUtils2.isEmpty(url)) {
                return true;
            }
            // The substring check runs before the generic http(s) branch, so a URL containing this
            // payment host loads in place without setting Referer.
            if (url.contains("wx.tenpay.com")) {
                view.loadUrl(url, headersFor(url));
            } else if (url.contains("mclient.alipay.com")) {
                //支付宝支付H5
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String return_url = "";
                if (!StringUtils2.isEmpty(return_url)) {
                    intent.setData(Uri.parse(return_url));
                } else {
                    intent.setData(Uri.parse(url));
                }
                // If no activity handles the URL, startActivity throws and the URL goes to
                // DeepLinkRouter instead; the two app-scheme branches below use the same fallback.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    DeepLinkRouter.openUrl(url, mContext);
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    DeepLinkRouter.openUrl(url, mContext);
                }
                return true;
            } else if (url.startsWith("alipays://platformapi")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    DeepLinkRouter.openUrl(url, mContext);
                }
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Writes into the shared header map, so this Referer stays on every later load,
                // including the copies headersFor makes for other hosts.
                extraHeaders.put("Referer", url);
                view.loadUrl(url, headersFor(url));
            } else if (TextUtils.equals("finish", url) || url.startsWith("finish://")) {
                dismiss();
                return true;
            } else if (url.startsWith("goto://")) {
                DeepLinkRouter.openUrl(url, mContext);
                return true;
            } else if (url.startsWith("in://fastpay")) {
                ImageViewerLauncher.open(mContext);
            } else if (url.startsWith("in://luck_gift")) {//幸运礼物赠送
                giveLuckGift(url);
            } else if (url.startsWith("in://get_prize")) {//获得的礼物列表
                // The flag is set before parsing, so onDestroy still requests a gift refresh if
                // the prize data fails to parse.
                isWheel = true;
                getLuckPrize(url);
            } else if (url.startsWith("in://wheel_success")) {//转盘活动成功响应
                isWheel = true;
            } else if (url.startsWith("in://get_height")) {
                // Runs only while no height is stored. 488dp is saved first as a fallback, then
                // the WebView is measured unconstrained (both specs 0). A positive result replaces
                // both the current height and the saved one, and later calls do nothing.
                int first_time = new PreferenceStore("common").getIntWithDefault("luck_height", 0);
                if (first_time == 0) {
                    new PreferenceStore("common").putInt("luck_height", DensityUtil.dp2px(mContext, 488));
                    try {
                        view.measure(0, 0);
                        final int page_height = view.getMeasuredHeight();
                        if (page_height > 0) {
                            ViewGroup.LayoutParams layoutParams = web_view.getLayoutParams();
                            layoutParams.height = page_height;
                            web_view.setLayoutParams(layoutParams);
                            new PreferenceStore("common").putInt("luck_height", page_height);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.startsWith("in://")) {
                DeepLinkRouter.openUrl(url, mContext);
                return true;
            } else if (url.startsWith("web://")) {
                extraHeaders.put("Referer", url);
                String web_url = url.replace("web://", "");
                web_view.loadUrl(web_url, headersFor(web_url));
            } else if (url.startsWith("mqqwpa://")) {//QQ会话
                // The intent starts only when that package is installed; otherwise a toast is
                // shown and nothing is loaded.
                if (AppUtils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    ToastUtils.show("本机未安装QQ应用");
                }
            } else {
                // Any other scheme goes to the app's deep-link router.
                DeepLinkRouter.openUrl(url, mContext);
            }
            return true;
        }

        /**
         * 兼容Android M
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            super.onReceivedError(view, req, rerr);
            // This overload with request and error objects is delivered from API 23, which the
            // guard matches; failures are reported and logged with the URL, error text and current
            // user id.
            if(Build.VERSION.SDK_INT >=23){
                String url = req.getUrl().toString();//通过#getUrl
                ErrorReporter.getInstance().reportError(url, rerr.getDescription().toString(), "WEBACTIVITY访问失败-错误的userid=" + UserSession.getInstance().getUserid());
                Logger2.error("WEBACTIVITY访问失败", "错误的userid=" + UserSession.getInstance().getUserid() + " ---访问地址=" + req.getUrl() + " ---错误信息=" + rerr.getDescription());
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Hides the bar once the new page's content is about to be drawn, which can happen
            // before progress reaches 100.
            super.onPageCommitVisible(view, url);
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page is not shown.
            handler.cancel();
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            if (progress_bar != null) {
                // Progress 100 hides the bar; any lower value shows it again, so a new navigation
                // brings it back.
                if (i == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    if (progress_bar.getVisibility() == View.GONE) {
                        progress_bar.setVisibility(View.VISIBLE);
                    }
                }
            }
            super.onProgressChanged(webView, i);
        }
    }

    /**
     * 获取底部默认导航条的高度
     */
    private int getNavigationBarHeight() {
        //navigation_bar_height
        Resources resources = mContext.getResources();
        // Looks up the platform's navigation_bar_height dimension by name; when it is absent the
        // id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    /**
     * 幸运礼物赠送
     */
    private void giveLuckGift(String url) {
        // Everything after the first ? is Base64 text that decodes to key=value pairs joined by &.
        // For example, decoded gift_id=7&gift_count=3 gives gift_id "7" and gift_count "3". Each
        // pair splits at its first =, so a=b=c yields key a with value b=c.
        try {
            String param = "";
            if (url.contains("?")) {
                param = url.substring(url.indexOf("?") + 1);
            }
            if (!TextUtils.isEmpty(param)) {
                String param_url = Base64Util.decode(param, "utf-8");

                String[] params = param_url.split("&");
                Map<String, Object> map = new HashMap<String, Object>();
                for (int i = 0; i < params.length; i++) {
                    // A pair without = makes indexOf return -1 and substring throw; the outer
                    // catch prints it and no event is posted.
                    String key = params[i].substring(0, params[i].indexOf("="));
                    String value = params[i].substring(params[i].indexOf("=") + 1);
                    map.put(key, value);
                }

                String sp_id_prize = (String) map.get("gift_id");
                String sp_img_prize = (String) map.get("gift_img");
                // gift_count must parse as an int and gift_price as a long; a missing or
                // non-numeric value throws and ends the call before anything is posted.
                int sp_num_prize = Integer.parseInt((String) map.get("gift_count"));
                String sp_name_prize = (String) map.get("gift_name");
                String my_gold = (String) map.get("my_gold");

                SendGiftBean giftBean = new SendGiftBean();
                giftBean.gift_price = Long.parseLong((String) map.get("gift_price"));
                giftBean.money = my_gold;

                // Posted on the default EventBus for SendGiftEvent subscribers, with anchor_id
                // taken from the dialog arguments and the remaining fixed arguments passed as they
                // are.
                SendGiftEvent sendGiftEvent = new SendGiftEvent(sp_img_prize, sp_num_prize, sp_id_prize, sp_name_prize, anchor_id, "0", giftBean, "lucky", true);
                EventBus.getDefault().post(sendGiftEvent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取抽取礼物列表
     */
    private void getLuckPrize(String url) {
        try {
            String param = "";
            if (url.contains("?")) {
                param = url.substring(url.indexOf("?") + 1);
            }
            if (!TextUtils.isEmpty(param)) {
                // Decoded the same way as in giveLuckGift, but only the first pair is used: its
                // value after the first = must be a JSON array of LuckPrizeEntity.
                String param_url = Base64Util.decode(param, "utf-8");

                String[] params = param_url.split("&");
                Map<String, Object> map = new HashMap<String, Object>();

                if (params != null && params.length != 0) {
                    String json_data = params[0].substring(params[0].indexOf("=") + 1);
                    List<LuckPrizeEntity> lpList = new Gson().fromJson(json_data, new TypeToken<List<LuckPrizeEntity>>() {
                    }.getType());
                    if (lpList != null && lpList.size() != 0) {

                        // Joins each prize as name x count, with a full-width comma between
                        // entries: prizes A(2) and B(1) give A x2，B x1.
                        StringBuilder gainStringBuilder = new StringBuilder();
                        for (int i = 0; i < lpList.size(); i++) {
                            LuckPrizeEntity lpe = lpList.get(i);
                            String name = lpe.getName();
                            int num = lpe.getNum();

                            gainStringBuilder.append(name).append(" x").append(num);

                            if (i != (lpList.size() - 1)) {
                                gainStringBuilder.append("，");
                            }
                        }

                        String message = "通过幸运转盘获得了" + gainStringBuilder.toString();

                        // Posted as a luck_gift BusEvent carrying the joined text after a fixed
                        // prefix; an empty or null list posts nothing.
                        BusEvent busEvent = new BusEvent("luck_gift");
                        busEvent.setMessage(message);
                        EventBus.getDefault().post(busEvent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
