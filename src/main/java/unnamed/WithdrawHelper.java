package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Binds the WeChat account that withdrawals are paid to: asks WeChat, under the withdrawal app id,
 * for the user's authorisation through the WeChat open SDK. Without WeChat on the device a toast
 * says so.
 */
public class WithdrawHelper {

    private static final WithdrawHelper INSTANCE = new WithdrawHelper();

    public static WithdrawHelper getInstance() {
        return INSTANCE;
    }

    public void bindWithdrawAccount(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind_withdraw";
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtils.show("没有安装微信,或版本太低");
        }
    }
}
