/*
 * Shows a bottom sheet where the user picks a payment method for a priced mount product and then
 * places the order. onCreate reads the product id, the optional another_id and the price entry
 * from the arguments. onViewCreated then builds either a list of server-supplied methods or the
 * two fixed Alipay and WeChat rows, and each choice is stored in payType. The confirm button calls
 * surePay, which creates the order and dispatches on payType to a native SDK, a WeChat share or
 * mini program, or an offscreen WebView page. Web payments set isH5Pay so the sheet stays open,
 * and the next onResume checks the order status and closes it.
 */
package com.mm.michat.zego.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.Modeschong;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.model.MountShopEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.Base64Util;
import unnamed.BaseViewHolder2;
import unnamed.HttpCallback;
import unnamed.Logger2;
import androidx.annotation.NonNull;
import unnamed.PayManager;
import unnamed.RecyclerAdapter;
import unnamed.ShareCallback;
import unnamed.ShareInfo2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import unnamed.WechatShareHelper;
import unnamed.WxPayCallback;

public class PayMountsDialog extends BaseDialogFragment {


    @BindView(R.id.ll_ali)
    public LinearLayout ll_ali;
    @BindView(R.id.ll_wechat)
    public LinearLayout ll_wechat;
    @BindView(R.id.rv_new_pay)
    public EasyRecyclerView rv_new_pay;
    @BindView(R.id.tv_pay_price)
    public TextView tv_pay_price;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    @BindView(R.id.wechat_box)
    public SmoothHookCheckBox wechat_box;
    @BindView(R.id.ali_box)
    public SmoothHookCheckBox ali_box;
    /**
     * Used only in list mode, when the price entry carries a non-empty modeschong list.
     */
    private RecyclerAdapter<Modeschong> payTypeAdapter;
    /**
     * Must be supplied as the "data" argument, because onViewCreated and surePay dereference it
     * directly.
     */
    private MountShopEntity.ProductsBean.PricesBean payProductsInfo;
    private String productid;
    private String another_id;
    /**
     * Method key sent to createOrder. surePay recognises "wxpay", "wxpay1", "alipay",
     * "wxgongzhonghao", "unionpay" and "wxxiaochengxu". In list mode it takes the chongType of the
     * chosen item instead.
     */
    private String payType = "alipay";//alipay wxpay
    /**
     * Index of the checked list item. It starts at 0 because onViewCreated preselects the first
     * entry.
     */
    private int mCurrentSelect = 0;
    /**
     * True only while a web payment page is pending. It stops surePay from dismissing and tells
     * onResume to query the order.
     */
    private boolean isH5Pay = false;
    /**
     * out_trade_no of the pending web order, which onResume Base64-encodes for the status check
     * and then clears.
     */
    private String response_product_id;
    /**
     * Headers attached each time the web client reloads a URL; the WeChat web branch stores the
     * order's referrer here as Referer.
     */
    private Map<String, String> extraHeaders = new HashMap<>();


    public PayMountsDialog() {

    }


    /**
     * Only "wxpay" and "alipay" toggle the two fixed check boxes, with the other box unchecked.
     * Any other value just replaces payType and leaves the boxes alone.
     */
    private void choosePayType(String type) {

        if (type.equals("wxpay")) {
            wechat_box.setChecked(true, true);
            ali_box.setChecked(false, true);
        } else if (type.equals("alipay")) {
            wechat_box.setChecked(false, true);
            ali_box.setChecked(true, true);
        }
        payType = type;
    }


    /**
     * Creates the order on the server, then starts the flow that matches payType in onSuccess.
     * Every branch except a web page load ends in dismiss. A failed request shows a toast and
     * dismisses.
     */
    private void surePay() {

        // A missing another_id is sent as an empty string rather than null.
        if (TextUtils.isEmpty(another_id)) {
            another_id = "";
        }

        ApiClient.getInstance().createOrder(productid, payProductsInfo.getPriceid(), another_id, payType, new HttpCallback<PayInfo>() {
            @Override
            public void onSuccess(final PayInfo response_bean) {

                // A null body ends handling here, so the sheet stays open.
                if (response_bean == null) return;

                // wxpay and wxpay1 share one flow. With no mweb_url the WeChat SDK pays; otherwise
                // the URL opens in an offscreen WebView.
                if (payType.equals("wxpay") || payType.equals("wxpay1")) {
                    initWxPaySdk(response_bean.appid);

                    if (StringUtils2.isEmpty(response_bean.mweb_url)) {
                        isH5Pay = false;
                        // Each SDK outcome (success, cancel, missing or outdated app, error) only
                        // shows a toast.
                        PayManager.payWechat(PayInfo.getWeixinPayReq(response_bean), new WxPayCallback() {
                            @Override
                            public void payResult(PayResp payResp) {
                                ToastUtils.showToast("支付成功");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showToast("支付取消");
                            }

                            @Override
                            public void notSupport() {
                                ToastUtils.showToast("没有安装微信,或版本太低");
                            }

                            @Override
                            public void onError(int code) {
                                ToastUtils.showToast("支付失败");
                            }
                        });
                    } else {
                        isH5Pay = true;
                        // The WebView is never added to a layout. It only loads the payment page
                        // so the custom client can catch the app-launch redirect.
                        WebView webTese = new WebView(mContext);
                        WebSettings settings = webTese.getSettings();
                        settings.setJavaScriptEnabled(true);

                        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript  
                        settings.setDefaultTextEncodingName("UTF-8");
                        webTese.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webTese.setWebChromeClient(new WebChromeClient());

                        WebViewClient client = new WebViewClient();
                        // Referer is stored before loading so that the reload inside
                        // shouldOverrideUrlLoading carries it.
                        extraHeaders.put("Referer", response_bean.referrer);
                        response_product_id = response_bean.out_trade_no;
                        webTese.setWebViewClient(client);
                        webTese.loadUrl(response_bean.mweb_url);
                        // Calling the client directly makes it reload the URL with extraHeaders.
                        // If the URL already has one of the two app schemes, it is sent out as an
                        // intent instead.
                        client.shouldOverrideUrlLoading(webTese, response_bean.mweb_url);
                    }
                } else if (payType.equals("alipay")) {
                    final String paymode = response_bean.paymode;
                    // Any paymode other than "alipaywap" treats data as a Base64-encoded order
                    // string for the Alipay SDK. "alipaywap" treats data as a page URL instead.
                    if (!paymode.equals("alipaywap")) {
                        isH5Pay = false;
                        String payInfoData = new String(Base64Util.decode(response_bean.data));
                        AlipayHelper.pay((Activity) mContext, payInfoData, new AlipayCallback() {
                            @Override
                            public void payResult(String errorCode, String errorMsg) {
                                // The SDK's errorMsg is shown unchanged, for success and failure
                                // alike.
                                ToastUtils.showToastInActivity((Activity) mContext, errorMsg);
                            }
                        });
                    } else {

                        // The page is loaded only when the Alipay client is installed. Otherwise a
                        // toast is shown and isH5Pay is not set here.
                        if (AppUtils.isAlipayInstalled(mContext)) {//设备已安装支付宝客户端
                            isH5Pay = true;
                            WebView webTese = new WebView(mContext);
                            final WebSettings mWebSettings = webTese.getSettings();
                            mWebSettings.setJavaScriptEnabled(true);
                            //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
                            mWebSettings.setDefaultTextEncodingName("UTF-8");
                            webTese.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webTese.setWebChromeClient(new WebChromeClient());
                            final WebViewClient client = new WebViewClient();
                            // No Referer is added in this branch, so the reload uses whatever
                            // extraHeaders already holds.
                            response_product_id = response_bean.out_trade_no;
                            webTese.setWebViewClient(client);
                            String url = response_bean.data;
                            webTese.loadUrl(url);
                            client.shouldOverrideUrlLoading(webTese, url);
                        } else {
                            ToastUtils.showToast("您的手机未安装支付宝");
                        }
                    }
                } else if (payType.equals("wxgongzhonghao")) {
                    // Instead of paying directly, this shares the order page to WeChat as a web
                    // page. The share callbacks ignore the result, and the event is recorded as
                    // soon as shareContent returns.
                    initWxPaySdk(response_bean.appid);

                    ShareInfo2 info = new ShareInfo2();
                    info.body = response_bean.body;
                    info.title = response_bean.title;
                    info.url = response_bean.url;
                    info.imgUrl = response_bean.imgurl;
                    info.contentType = ContentType.WEBPAG;
                    info.shareType = ShareType.WECHAT;
                    WechatShareHelper mShareHelper = new WechatShareHelper(getActivity(), response_bean.appid);
                    mShareHelper.shareContent(info, new ShareCallback() {
                        @Override
                        public void onComplete(Object obj) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                    new TrendsApi().recordEvent("pay", "wxfriend");

                } else if (payType.equals("unionpay")) {
                    // 银联支付不做处理
                } else if (payType.equals("wxxiaochengxu")) {
                    // Registers the order's appid first, then hands PayManager the mini-program
                    // request built from the response.
                    initWxPaySdk(response_bean.appid);
                    PayManager.payWxMiniProgram(PayInfo.getwxXiaochengxuPayReq(response_bean));
                }
                // Web payments keep the sheet open so onResume can query the order.
                if (!isH5Pay) dismiss();
            }

            @Override
            public void onFail(int status, String msg) {
                // Any order-creation failure shows a toast and closes the sheet, so the user must
                // reopen it to retry.
                ToastUtils.showToast("获取订单失败，请重试");
                dismiss();
            }
        });
    }

    /**
     * Re-registers the WeChat API with the order's appid. An empty appid leaves the registration
     * made in onCreate in place.
     */
    public void initWxPaySdk(String appid) {
        if (!StringUtils2.isEmpty(appid)) {
            PayManager.initWxApi(mContext, appid);
        }
    }


    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without being required, but without "data" payProductsInfo stays
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            productid = bundle.getString("productid");
            another_id = bundle.getString("another_id");
            MountShopEntity.ProductsBean.PricesBean info = bundle.getParcelable("data");
            if (info != null) {
                payProductsInfo = info;
            }
        }
        // Registers the default app id up front; surePay may re-register with an order's appid
        // later.
        PayManager.initWxApi(mContext, AppConstants.WECHAT_APP_ID);

    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Styles the window as a full-width sheet pinned to the bottom with the BottomDialog
        // animation, before the base class builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {

            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(layoutParams);

            // The transparent drawable set next replaces this one, so only the transparent one
            // takes effect.
            window.setBackgroundDrawable(new ColorDrawable());
            // The background color of the dialog
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        }
        return super.onCreateView(inflater, container, savedInstanceState);


    }

    /**
     * Runs on first show as well as on return from a payment app. Only a pending web order
     * triggers the status query.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isH5Pay && !StringUtils2.isEmpty(response_product_id)) {
            ApiRequest netHelper = new ApiRequest();
            // The order number is sent Base64-encoded, and the server's reply or error message is
            // shown as a toast.
            final String checkPayStatusSign = Base64Util.encode(response_product_id.getBytes());
            netHelper.checkPayStatus(checkPayStatusSign, new HttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    ToastUtils.showToast(response);
                }

                @Override
                public void onFail(int status, String msg) {
                    ToastUtils.showToast(msg);
                }
            });
            // Dismisses right after sending the query, without waiting for the reply.
            dismiss();
        }

        // Both flags are reset on every resume, so a later resume cannot query the same order
        // again.
        response_product_id = "";
        isH5Pay = false;
    }

    /**
     * Tapping a row that is already selected does nothing, so its box is not set again.
     */
    @OnClick({R.id.ll_ali, R.id.ll_wechat, R.id.rb_sure, R.id.iv_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ali:

                if ("alipay".equals(payType))
                    return;
                choosePayType("alipay");
                break;
            case R.id.ll_wechat:

                if ("wxpay".equals(payType))
                    return;
                choosePayType("wxpay");
                break;
            case R.id.rb_sure:

                // payType can be empty only in list mode, when the chosen item's chongType is
                // empty or null.
                if (TextUtils.isEmpty(payType)) {
                    ToastUtils.showToast("请选择支付方式");
                } else {
                    surePay();
                }

                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_pay_price.setText("支付金额：" + payProductsInfo.getMoney());
        final List<Modeschong> payTypeList = payProductsInfo.getModeschong();

        // A non-empty modeschong list switches to list mode and preselects its first entry.
        // Otherwise the fixed rows are shown according to getModes.
        if (payTypeList != null && payTypeList.size() > 0) {
            //是新支付
            rv_new_pay.setVisibility(View.VISIBLE);
            payType = payTypeList.get(0).chongType;
            final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
            rv_new_pay.setLayoutManager(layoutManager);
            payTypeAdapter = new RecyclerAdapter<Modeschong>(mContext) {
                @Override
                public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new PayTypeViewHolder(parent);
                }
            };
            payTypeAdapter.addAll(payTypeList);
            payTypeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Example: with item 0 selected, tapping item 2 sets payType to item 2's
                    // chongType, checks item 2, unchecks item 0 and stores 2. A row that is off
                    // screen is rebound with notifyItemChanged instead, and setData recomputes its
                    // box from payType.
                    if (mCurrentSelect == position) {
                        return;
                    }
                    payType = payTypeList.get(position).chongType;
                    View view = layoutManager.findViewByPosition(position);
                    if (view != null) {
                        SmoothHookCheckBox check_box = (SmoothHookCheckBox) view.findViewById(R.id.check_box);
                        check_box.setChecked(true, true);
                    } else {
                        payTypeAdapter.notifyItemChanged(position);
                    }

                    if (mCurrentSelect != -1) {
                        View oldView = layoutManager.findViewByPosition(mCurrentSelect);
                        if (oldView != null) {
                            SmoothHookCheckBox check_box2 = (SmoothHookCheckBox) oldView.findViewById(R.id.check_box);
                            check_box2.setChecked(false, true);
                        } else {
                            payTypeAdapter.notifyItemChanged(mCurrentSelect);
                        }
                    }

                    mCurrentSelect = position;
                }
            });
            rv_new_pay.setAdapter(payTypeAdapter);
            // With no item animator, notifyItemChanged rebinds rows without the default change
            // animation.
            rv_new_pay.setItemAnimator(null);

        } else {
            rv_new_pay.setVisibility(View.GONE);
            // If getModes contains neither key, neither row is made visible here and payType keeps
            // its default "alipay".
            if (payProductsInfo.getModes().contains("alipay")) {
                ll_ali.setVisibility(View.VISIBLE);
                // The Alipay row is pre-checked to match the default payType. payType stays
                // "alipay" until the WeChat row is tapped, or becomes "wxpay" below when Alipay
                // is not offered.
                ali_box.setChecked(true, true);
            }

            if (payProductsInfo.getModes().contains("wxpay")) {
                ll_wechat.setVisibility(View.VISIBLE);
                // WeChat becomes the default only when Alipay is not offered.
                if (!payProductsInfo.getModes().contains("alipay")) choosePayType("wxpay");
            }
        }
    }


    @Override
    public int getContentLayOut() {
        return R.layout.dialog_pay_money;
    }


    /**
     * Binds one method entry: its icon, its name, and a check box that is on only when its
     * chongType equals the current payType. Because of that, any rebind shows the latest
     * selection.
     */
    public class PayTypeViewHolder extends BaseViewHolder2<Modeschong> {

        private ImageView ivType;
        private TextView tvType;
        private SmoothHookCheckBox check_box;

        public PayTypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_paytype_mounts);
            ivType = (ImageView) $(R.id.iv_type);
            tvType = (TextView) $(R.id.tv_type);
            check_box = (SmoothHookCheckBox) $(R.id.check_box);
        }

        @Override
        public void setData(Modeschong payProduct) {
            super.setData(payProduct);
            // Loads the icon at high priority, bypassing the memory cache and caching only the
            // source data on disk.
            Glide.with(getContext()).load(payProduct.chongImg).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).into(ivType);
            tvType.setText(payProduct.chongName);

            if (payProduct.chongType.equals(payType)) {
                check_box.setChecked(true, true);
            } else {
                check_box.setChecked(false, true);
            }
        }
    }


    /**
     * Sends payment-app redirects out as intents and reloads every other URL with extraHeaders. It
     * returns true in both cases, so the WebView never loads the URL by itself.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Logger2.logError("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {

                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If no installed app handles the scheme, a toast says so.
                try {
                    // With no context, the redirect is dropped without any message.
                    if (mContext != null)
                        mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(url.startsWith("weixin://") ? "没有安装微信,或版本太低" : "您的手机未安装支付宝");
                }
            } else {
                // Reloading here, rather than returning false, is what attaches extraHeaders to
                // each navigation.
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }
    }

}
