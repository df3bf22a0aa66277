/*
 * Reads the product from the Intent once in initView, then each tap on a pay row places a new
 * order and hands the answer to payOrder. payOrder starts the chosen payment SDK and, in every
 * outcome, runs showStatus, which asks the server about the order and writes its answer into the
 * status text. payOrder and showStatus are static and use only their arguments, so other screens
 * can reuse them. The WeChat registration that payOrder makes is undone in onDestroy.
 */
package com.mm.michat.personal.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.Base64Util;
import unnamed.HttpCallback;
import unnamed.PayManager;
import unnamed.ToastUtils;
import unnamed.TrendsApi;
import unnamed.WxPayCallback;

/**
 * The cashier: shows the product that a pay screen hands it ("product", its JSON, with
 * "fee_type" 1 talk money, 2 recharge, 3 VIP, 4 guard, 5 mount, 6 pretty number, 7 shop mall,
 * and "productid", "anchorid" and "source"), orders it from the server in the chosen way and pays
 * the order through WeChat or Alipay; then it asks the server how the order stands.
 */
public class CashierDeskActivity extends MichatBaseActivity {

    @BindView(R.id.tv_product)
    public TextView tvProduct;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.rl_wxpay)
    public RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    public RelativeLayout rlAlipay;
    @BindView(R.id.tv_pay_status)
    public TextView tvPayStatus;

    /**
     * 0 when the Intent has no "fee_type"; any value other than 4 takes the general order path.
     */
    private int feeType;
    private String productId;
    private String priceId;
    private String anchorId;
    private String source;
    /**
     * Set from each order answer, so it holds the latest order placed on this screen.
     */
    public String outTradeNo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cashierdesk;
    }

    @Override
    public void initView() {
        titleBar.setCenterText("收银台", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        feeType = getIntent().getIntExtra("fee_type", 0);
        anchorId = getIntent().getStringExtra("anchorid");
        source = getIntent().getStringExtra("source");
        String json = getIntent().getStringExtra("product");
        // A missing or empty "product" gives an empty object, so every text() below returns "" and
        // the screen shows blanks.
        JsonObject product = TextUtils.isEmpty(json) ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        productId = getIntent().getStringExtra("productid");
        // An explicit "productid" extra wins; the product JSON's own id is only the fallback.
        if (TextUtils.isEmpty(productId)) {
            productId = text(product, "productid");
        }
        priceId = text(product, "priceid");
        String name = text(product, "maintitle");
        // The first non-empty of maintitle, name, title and validity is shown. A coin product has
        // maintitle; a VIP price card has none, so {"name":"Month VIP","title":"x"} shows "Month
        // VIP".
        for (String key : new String[]{"name", "title", "validity"}) {
            if (TextUtils.isEmpty(name)) {
                name = text(product, key);
            }
        }
        tvProduct.setText(android.text.Html.fromHtml(name));
        tvPrice.setText(text(product, "money"));
    }

    private static String text(JsonObject o, String key) {
        // A missing key or a JSON null gives ""; a number is returned as its text, so {"money":30}
        // gives "30".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    @OnClick({R.id.rl_wxpay, R.id.rl_alipay})
    public void onViewClicked(View view) {
        // Any view other than the WeChat row is treated as Alipay.
        final String payType = view.getId() == R.id.rl_wxpay ? "wxpay" : "alipay";
        HttpCallback<PayInfo> ordered = new HttpCallback<PayInfo>() {
            @Override
            public void onSuccess(PayInfo payInfo) {
                outTradeNo = payInfo.out_trade_no;
                payOrder(CashierDeskActivity.this, payType, payInfo, tvPayStatus);
            }

            @Override
            public void onFail(int code, String message) {
                // Code -1 gets a fixed retry message; every other failure shows the server's text.
                ToastUtils.show(code == -1 ? "获取订单失败，请重试" : message);
            }
        };
        // Only a guard purchase sends the anchor and source; every other fee type places the order
        // with product and price ids alone.
        if (feeType == 4) {
            new ApiRequest().buyGuard(anchorId, productId, priceId, payType, source, ordered);
        } else {
            new TrendsApi().requestPayOrder(productId, priceId, payType, ordered);
        }
    }

    /**
     * Pays an order through WeChat ("wxpay") or Alipay, then, whatever they answer, asks the
     * server how the order stands and shows its answer in status.
     */
    public static void payOrder(android.app.Activity activity, String payType, PayInfo payInfo, TextView status) {
        // Built from the order's own trade number rather than the activity field, so it works from
        // any caller; every payment outcome below runs it.
        final Runnable done = () -> showStatus(payInfo.out_trade_no, status);
        if (payType.equals("alipay")) {
            // The Alipay order string comes Base64-encoded in data and is decoded first; an empty
            // data field hands Alipay an empty order.
            String order = TextUtils.isEmpty(payInfo.data) ? "" : Base64Util.decode(payInfo.data);
            AlipayHelper.pay(activity, order, new AlipayCallback() {
                @Override
                public void payResult(String resultStatus, String result) {
                    ToastUtils.show(result);
                    done.run();
                }
            });
        } else {
            // The order's appid is used when present, else the app's own WeChat id; registration
            // must come before the pay request is sent.
            PayManager.registerApp(activity, TextUtils.isEmpty(payInfo.appid) ? AppConstants.WX_APP_ID : payInfo.appid);
            PayManager.sendWeixinPay(PayInfo.getWeixinPayReq(payInfo), new WxPayCallback() {
                @Override
                public void payResult(PayResp payResp) {
                    done.run();
                }

                @Override
                public void onError(int errorCode) {
                    ToastUtils.show("支付失败");
                    done.run();
                }

                @Override
                public void onCancel() {
                    ToastUtils.show("支付取消");
                    done.run();
                }

                @Override
                public void notSupport() {
                    ToastUtils.show("没有安装微信,或版本太低");
                    done.run();
                }
            });
        }
    }

    private static void showStatus(String order, TextView status) {
        new TrendsApi().queryPayStatus(order, new HttpCallback<String>() {
            @Override
            public void onSuccess(String answer) {
                // The server's answer is shown as it comes; a failed query shows its error message
                // in the same place.
                status.setText(answer);
            }

            @Override
            public void onFail(int code, String message) {
                status.setText(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerApp call in payOrder.
        PayManager.unregisterApp();
    }
}
