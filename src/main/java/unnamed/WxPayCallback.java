package unnamed;

import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Hears how a WeChat payment ended: WeChat missing or too old, an error code, cancelled, or paid.
 */
public interface WxPayCallback {

    void notSupport();

    void onError(int errCode);

    void onCancel();

    void payResult(PayResp resp);
}
