package unnamed;

import android.app.Activity;

/**
 * Pays an Alipay order string. The Alipay SDK is not served to this app, so nothing is paid: each
 * call answers at once with Alipay's failure status "4000" and a message that Alipay payment is
 * not available.
 */
public class AlipayHelper {

    public static void pay(Activity activity, String orderInfo, AlipayCallback callback) {
        callback.payResult("4000", "支付宝支付不可用");
    }
}
