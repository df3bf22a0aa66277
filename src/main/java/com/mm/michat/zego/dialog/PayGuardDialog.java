/*
 * Shows a fixed-size, centered dialog for buying a guard package for an anchor, and runs the
 * payment through whichever pay mode the user picks. onCreate reads the arguments, which
 * onViewCreated uses to fill the header views and the pay-mode list. Tapping the guard button
 * calls surePay, which requests an order through buyGuard and then, by payType, hands it to the
 * Alipay SDK, the WeChat SDK, a WeChat mini program, a WeChat share or a WebView-driven H5 page.
 * The H5 paths set isH5Pay and response_product_id, and the next onResume uses these two fields to
 * query the order result and then clears them. Payments seen as successful are announced by
 * posting a GuardOpenEvent on the EventBus.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.Modeschong;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.zego.model.OpenGuardEntity;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.Base64Util;
import unnamed.BaseViewHolder2;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import org.greenrobot.eventbus.EventBus;
import unnamed.GuardOpenEvent;
import unnamed.HttpCallback;
import unnamed.LiveUtils;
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
import unnamed.ApiRequest;

public class PayGuardDialog extends BaseDialogFragment {
    @BindView(R.id.cir_head_man)
    public CircleImageView cir_head_man;
    @BindView(R.id.cir_head_woman)
    public CircleImageView cir_head_woman;
    @BindView(R.id.tv_open_type)
    public TextView tv_open_type;
    @BindView(R.id.tv_pay_price)
    public TextView tv_pay_price;
    @BindView(R.id.rb_guard)
    public RoundButton rb_guard;
    @BindView(R.id.rv_pay_type)
    public EasyRecyclerView rv_pay_type;
    /**
     * Selected pay-mode key. It starts as "alipay" and is replaced by the chongType of a tapped
     * row. It decides both which row shows checked and which branch surePay takes.
     */
    private String payType = "alipay";
    private String product_id;
    /**
     * Starts as an empty string, but onCreate overwrites it with the argument value, which is null
     * when the bundle lacks the "prices_id" key.
     */
    private String prices_id = "";
    private String anchor_id;
    private String anchor_head;
    private String open_type;
    private String guard_days;
    private String price;
    private String source;
    /**
     * Price option passed as a Parcelable argument; its getModeschong list supplies the pay modes
     * shown in rv_pay_type.
     */
    private OpenGuardEntity.DataBean.ProductGuardInfoBean.PricesBean prices_bean;
    private List<Modeschong> payTypeList = new ArrayList<Modeschong>();
    private RecyclerAdapter<Modeschong> payTypeAdapter;
    public ApiRequest payService = new ApiRequest();
    /**
     * True only between starting an H5 WebView payment and the next onResume, which queries the
     * order and resets it to false.
     */
    private boolean isH5Pay = false;
    /**
     * out_trade_no of the pending H5 order; onResume Base64-encodes it for the result query and
     * then clears it.
     */
    private String response_product_id;
    /**
     * Headers sent with every URL that WebViewClient reloads itself; the WeChat H5 branch adds the
     * order's referrer under Referer, and the entry stays for later loads.
     */
    private Map<String, String> extraHeaders = new HashMap<>();

    @Override
    public int getContentLayOut() {
        return R.layout.dialog_pay_guard;
    }

    /**
     * Copies the given modes into payTypeList, sets up the recycler with a thin divider and
     * PayType row holders, and wires taps to change payType. Tap positions index payTypeList, so
     * the adapter must hold the same items in the same order, as the addAll below ensures.
     */
    private void initPayType(List<Modeschong> pay_types) {
        payTypeList.clear();
        payTypeList.addAll(pay_types);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
        rv_pay_type.setLayoutManager(linearLayoutManagerWrapper);
        // Divider is #eeeeee and 0.3dp thick, and it is drawn neither after the last row nor
        // around headers or footers.
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#eeeeee"), DensityUtil.dp2px(mContext, 0.3f), 0, 0);
        itemDecoration.setDrawLastItem(false);
        itemDecoration.setDrawHeaderFooter(false);
        rv_pay_type.addItemDecoration(itemDecoration);
        payTypeAdapter = new RecyclerAdapter<Modeschong>(mContext) {
            @Override
            public BaseViewHolder2 OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PayType(parent);
            }
        };
        payTypeAdapter.addAll(payTypeList);
        payTypeAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String type = payTypeList.get(position).chongType;
                // Tapping the already selected mode does nothing; a new choice refreshes every row
                // so that setData moves the check mark.
                if (!TextUtils.equals(payType, type)) {
                    payType = type;
                    payTypeAdapter.notifyDataSetChanged();
                }

            }
        });
        rv_pay_type.setAdapter(payTypeAdapter);
        // No item animator, so the full refresh after a selection redraws rows without change
        // animations.
        rv_pay_type.setItemAnimator(null);
    }

    /**
     * Requests an order for the anchor, product, price id, payType and source. payType is read
     * again when the reply arrives, so the branch taken follows the selection at that moment.
     */
    private void surePay() {
        payService.buyGuard(anchor_id, product_id, prices_id, payType, source, new HttpCallback<PayInfo>() {
            @Override
            public void onFail(int code, String msg) {
                // Code -1 gets a fixed retry message; any other failure code shows the server's
                // message.
                if (code == -1) {
                    ToastUtils.showToast("获取订单失败，请重试");
                } else {
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onSuccess(PayInfo payInfo) {
                // A null reply is dropped without feedback.
                if (payInfo == null) {
                    return;
                }
                if (payType.equals("alipay") || payType.equals("huabei")) {//支付宝Sdk必支付方式
                    // For alipay and huabei, the server's paymode chooses the path: any value
                    // other than "alipaywap" means data holds a Base64 order string, which is
                    // decoded and given to the Alipay SDK.
                    if (!payInfo.paymode.equals("alipaywap")) {//支付宝app支付
                        isH5Pay = false;
                        String info = new String(Base64Util.decode(payInfo.data));
                        AlipayHelper.pay((Activity) mContext, info, new AlipayCallback() {
                            @Override
                            public void payResult(String status, String result) {
                                // Only status "9000" posts GuardOpenEvent; any other status shows
                                // the result text as a toast on the activity.
                                if ("9000".equals(status)) {
                                    EventBus.getDefault().post(new GuardOpenEvent(product_id, guard_days, anchor_id));
                                } else {
                                    ToastUtils.showActivityToast((Activity) mContext, result);
                                }
                            }
                        });
                    } else {//支付宝wap支付
                        if (AppUtils.isAlipayInstalled(mContext)) {
                            isH5Pay = true;
                            WebView webView = new WebView(mContext);
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setDefaultTextEncodingName("UTF-8");
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webView.setWebChromeClient(new WebChromeClient());
                            WebViewClient webViewClient = new WebViewClient();
                            // This order number, together with isH5Pay = true, makes the next
                            // onResume query the payment result.
                            response_product_id = payInfo.out_trade_no;
                            webView.setWebViewClient(webViewClient);
                            webView.loadUrl(payInfo.data);
                            // Calling shouldOverrideUrlLoading directly, after loadUrl, runs the
                            // client's routing on the start URL: a payment-scheme URL launches an
                            // intent, and any other URL is loaded again with extraHeaders.
                            webViewClient.shouldOverrideUrlLoading(webView, payInfo.data);
                        } else {
                            ToastUtils.showToast("您的手机未安装支付宝");
                        }
                    }
                } else if (payType.equals("wxpay") || payType.equals("wxpay1")) {//微信支付，wap支付需适配WebView
                    // Registers the order's appid with the WeChat SDK when it is non-empty;
                    // onCreate has already registered AppConstants.WX_APP_ID.
                    initWxPaySdk(payInfo.appid);
                    // An empty mweb_url means an in-app payment through the WeChat SDK; a
                    // non-empty one means the H5 page path.
                    if (StringUtils2.isEmpty(payInfo.mweb_url)) {//app支付
                        isH5Pay = false;
                        PayManager.wxPay(PayInfo.getWeixinPayReq(payInfo), new WxPayCallback() {
                            @Override
                            public void notSupport() {
                                ToastUtils.showToast("没有安装微信,或版本太低");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showToast("支付取消");
                            }

                            @Override
                            public void onError(int errCode) {
                                ToastUtils.showToast("支付失败");
                            }

                            @Override
                            public void payResult(PayResp payResp) {
                                // Any payResult callback posts GuardOpenEvent without inspecting
                                // payResp; cancel, error and missing WeChat each arrive through
                                // their own callbacks as toasts.
                                EventBus.getDefault().post(new GuardOpenEvent(product_id, guard_days, anchor_id));
                            }
                        });
                    } else {//微信wap支付
                        isH5Pay = true;
                        WebView webView = new WebView(mContext);
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setDefaultTextEncodingName("UTF-8");
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        webView.setWebChromeClient(new WebChromeClient());

                        WebViewClient webViewClient = new WebViewClient();
                        // The order's referrer is stored as Referer so that loads routed through
                        // WebViewClient carry it; the plain loadUrl just below sends no extra
                        // headers.
                        extraHeaders.put("Referer", payInfo.referrer);
                        response_product_id = payInfo.out_trade_no;
                        webView.setWebViewClient(webViewClient);
                        webView.loadUrl(payInfo.mweb_url);
                        webViewClient.shouldOverrideUrlLoading(webView, payInfo.mweb_url);

                    }
                } else if (payType.equals("wxgongzhonghao")) {//微信公众号支付
                    // Public-account pay shares the order's url to WeChat as a web page under the
                    // order's appid, then reports a "pay"/"wxfriend" event whatever the share
                    // outcome.
                    initWxPaySdk(payInfo.appid);
                    ShareInfo2 shareInfo = new ShareInfo2();
                    shareInfo.body = payInfo.body;
                    shareInfo.title = payInfo.title;
                    shareInfo.url = payInfo.url;
                    shareInfo.imgurl = payInfo.imgurl;
                    shareInfo.contentType = ContentType.WEBPAG;
                    shareInfo.shareType = ShareType.WECHAT;
                    WechatShareHelper helper = new WechatShareHelper(getActivity(), payInfo.appid);
                    helper.share(shareInfo, new ShareCallback() {
                        @Override
                        public void onComplete(Object o) {

                        }

                        @Override
                        public void onError(Exception e) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    new TrendsApi().reportEvent("pay", "wxfriend");
                } else if (payType.equals("wxxiaochengxu")) {//微信小程序支付
                    initWxPaySdk(payInfo.appid);
                    // Mini-program pay launches WeChat with a request built from the order; this
                    // dialog posts no GuardOpenEvent for it.
                    PayManager.launchMiniProgramPay(PayInfo.getwxXiaochengxuPayReq(payInfo));
                } else if (payType.equals("unionpay")) {

                }
            }
        });
    }

    /**
     * An empty or missing appId skips registration.
     */
    public void initWxPaySdk(String appId) {
        if (!StringUtils2.isEmpty(appId)) {
            PayManager.registerApp(mContext, appId);
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            product_id = bundle.getString("product_id");
            prices_id = bundle.getString("prices_id");
            anchor_id = bundle.getString("anchor_id");
            anchor_head = bundle.getString("anchor_head");
            guard_days = bundle.getString("guard_days");
            open_type = bundle.getString("open_type");
            price = bundle.getString("price");
            source = bundle.getString("source");
            prices_bean = bundle.getParcelable("prices_bean");
        }
        PayManager.registerApp(mContext, AppConstants.WX_APP_ID);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Before the base class builds the content, the window is set to 374x399dp, centered and
        // without a title, with no decor padding, the scale animation and a transparent
        // background.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtil.dp2px(getContext(), 374f);
            layoutParams.height = DensityUtil.dp2px(getContext(), 399f);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PayManager.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        /*获取支付结果*/
        if (isH5Pay && !StringUtils2.isEmpty(response_product_id)) {
            ApiRequest payService = new ApiRequest();
            // The order number is turned into bytes in the platform default charset and
            // Base64-encoded. A reply containing the success word posts GuardOpenEvent; any other
            // non-empty reply is shown as a toast.
            payService.queryPayResult(Base64Util.encode(response_product_id.getBytes()), new HttpCallback<String>() {
                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onSuccess(final String s) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.contains("成功")) {
                            EventBus.getDefault().post(new GuardOpenEvent(product_id, guard_days, anchor_id));
                        } else {
                            ToastUtils.showToast(s);
                        }
                    }
                }
            });
        }
        response_product_id = "";
        isH5Pay = false;
    }

    @OnClick({R.id.rb_guard, R.id.iv_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.rb_guard:
                surePay();
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LiveUtils.loadImageWithErrorNoCache(UserSession.getInstance().getSelfSmallHeadpho(), cir_head_man, UserSession.getInstance().getUserSex());
        LiveUtils.loadHeadImage(anchor_head, cir_head_woman);
        tv_open_type.setText(open_type);
        tv_pay_price.setText(price + "元");
        initPayType(prices_bean.getModeschong());
    }


    /**
     * Row holder for one pay mode; the icon and name are set only when non-empty.
     */
    public class PayType extends BaseViewHolder2<Modeschong> {
        private ImageView ivType;
        private TextView tvType;
        private SmoothHookCheckBox check_box;

        public PayType(ViewGroup itemView) {
            super(itemView, R.layout.item_pay_type_guard);
            ivType = $(R.id.iv_pay_type);
            tvType = $(R.id.tv_pay_type);
            check_box = $(R.id.check_box);
        }

        @Override
        public void setData(Modeschong listBean) {
            super.setData(listBean);
            if (!TextUtils.isEmpty(listBean.chongImg)) {
                LiveUtils.loadImageDataCache(listBean.chongImg, ivType);
            }
            if (!TextUtils.isEmpty(listBean.chongName)) {
                tvType.setText(listBean.chongName);
            }
            // The check state comes from the dialog's payType, which is why a selection change
            // refreshes every row.
            if (payType.equals(listBean.chongType)) {
                check_box.setChecked(true, true);
            } else {
                check_box.setChecked(false, true);
            }
        }

    }

    /**
     * Client for the H5 payment WebViews. It sends payment-scheme links out to the apps and
     * reloads all other URLs with extraHeaders.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        // 接收证书错误
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel(); // 拒绝无效证书
        }

        // 页面加载完成
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        // url跳转回调
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.e("shouldOverrideUrlLoading:---------" + url);

            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
                //用intent启动支付应用
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }
    }

}
