package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment through the WeChat open SDK: registers the app id that a pay screen or an order
 * names (the current instance, until release()), sends a pay request or opens the mini program
 * that pays. Without WeChat on the device, or with one too old to pay, notSupport answers and
 * nothing is paid; the app holds no screen that takes WeChat's answer, so a payment is never
 * reported paid here. record() reports that a pay page was seen.
 */
public class PayManager {

    private static IWXAPI api;

    /** The registered WeChat API, or null when none is. */
    public static IWXAPI getInstance() {
        return api;
    }

    public static IWXAPI current() {
        return api;
    }

    /** Registers appId with WeChat, in place of the id registered before. */
    public static void registerApp(Context context, String appId) {
        release();
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static void initWxApi(Context context, String appId) {
        registerApp(context, appId);
    }

    public static void showPayMessage(Context context, String appId) {
        registerApp(context, appId);
    }

    public static void release() {
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
    }

    public static void unregisterApp() {
        release();
    }

    // WeekStarDialog's names for getInstance and release.
    public static IWXAPI getCache() {
        return getInstance();
    }

    public static void clear() {
        release();
    }

    public static void payWithWechat(PayReq req, WxPayCallback callback) {
        if (api == null || !api.isWXAppInstalled()
                || api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            callback.notSupport();
        } else if (!api.sendReq(req)) {
            callback.onError(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    public static void wxPay(PayReq req, WxPayCallback callback) {
        payWithWechat(req, callback);
    }

    public static void payWechat(PayReq req, WxPayCallback callback) {
        payWithWechat(req, callback);
    }

    public static void sendWeixinPay(PayReq req, WxPayCallback callback) {
        payWithWechat(req, callback);
    }

    /** Opens the WeChat mini program that pays the order. */
    public static void payWithWechatMiniProgram(WXLaunchMiniProgram.Req req) {
        if (api == null || !api.sendReq(req)) {
            ToastUtils.show("没有安装微信,或版本太低");
        }
    }

    public static void launchMiniProgramPay(WXLaunchMiniProgram.Req req) {
        payWithWechatMiniProgram(req);
    }

    public static void payWxMiniProgram(WXLaunchMiniProgram.Req req) {
        payWithWechatMiniProgram(req);
    }

    public static void sendXiaochengxuPay(WXLaunchMiniProgram.Req req) {
        payWithWechatMiniProgram(req);
    }

    /** A pay page named page was seen. */
    public static void record(Context context, String page) {
        ErrorReporter.getInstance().track(page);
    }
}
