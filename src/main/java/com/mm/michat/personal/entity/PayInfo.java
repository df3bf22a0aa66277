package com.mm.michat.personal.entity;

import com.mm.michat.chat.bean.CommonHintBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * An order as the server answers it: how to pay it (paymode, the Alipay order or wap page in
 * data, the WeChat app pay values or mweb_url page with its referrer, or a mini program), the
 * share card of a friend-pays order, and an optional dialog to show instead.
 */
public class PayInfo {
    public String paymode;
    public String data;
    public String out_trade_no;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packagevalue;
    public String sign;
    public String mweb_url;
    public String referrer;
    public String username;
    public String path;
    public String title;
    public String body;
    public String url;
    public String imgurl;
    public CommonHintBean dailog;

    /** The WeChat app pay request for this order. */
    public static PayReq getWeixinPayReq(PayInfo payInfo) {
        PayReq req = new PayReq();
        req.appId = payInfo.appid;
        req.partnerId = payInfo.partnerid;
        req.prepayId = payInfo.prepayid;
        req.nonceStr = payInfo.noncestr;
        req.timeStamp = payInfo.timestamp;
        req.packageValue = payInfo.packagevalue;
        req.sign = payInfo.sign;
        return req;
    }

    /** The request that opens the WeChat mini program which pays this order. */
    public static WXLaunchMiniProgram.Req getwxXiaochengxuPayReq(PayInfo payInfo) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = payInfo.username;
        req.path = payInfo.path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return req;
    }
}
