package unnamed;

import android.app.Activity;

import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page card to a WeChat chat or to the WeChat moments through the WeChat open SDK,
 * under the app id that the link or the order names. When WeChat is not installed or refuses the
 * request, onError says so; the outcome of a share that WeChat takes is WeChat's to report.
 */
public class WechatShareHelper {

    private final IWXAPI api;

    public WechatShareHelper(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    public void share(ShareInfo2 info, ShareCallback callback) {
        if (!api.isWXAppInstalled()) {
            callback.onError(new IllegalStateException("WeChat is not installed"));
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(info.url));
        message.title = info.title;
        message.description = info.body;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = info.shareType == ShareType.WECHAT_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            callback.onError(new IllegalStateException("WeChat refused the share"));
        }
    }

    public void shareContent(ShareInfo2 info, ShareCallback callback) {
        share(info, callback);
    }
}
