/*
 * Posts pay requests through the shared ApiClient instance; each method picks a path, its form
 * fields and the type that the answer's data is parsed into. Results reach the callbacks on the
 * main thread, as ApiClient delivers them.
 */
package unnamed;

import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.VipListModel;

/**
 * Pay requests on the server: the products, VIP plans, orders and their results. The server
 * makes orders but takes no payment, so an order stays unpaid.
 */
public class ApiRequest {

    public void requestPayList(HttpCallback<PayListModel> callback) {
        ApiClient.getInstance().post("pay/list", ApiClient.params(), PayListModel.class, callback);
    }

    public void getVipList(HttpCallback<VipListModel> callback) {
        ApiClient.getInstance().post("pay/vip", ApiClient.params(), VipListModel.class, callback);
    }

    public void buyGuard(String anchorId, String productId, String priceId, String payType, String source, HttpCallback<PayInfo> callback) {
        // Uses the same pay/order path as requestPayOrder and ApiClient.createOrder; only the
        // fields sent differ.
        ApiClient.getInstance().post("pay/order", ApiClient.params("anchor", anchorId, "product_id", productId, "priceid", priceId,
                "paytype", payType, "source", source), PayInfo.class, callback);
    }

    public void requestPayOrder(String from, String money, String describe, String passback, String appName, HttpCallback<PayInfo> callback) {
        ApiClient.getInstance().post("pay/order", ApiClient.params("source", from, "money", money, "describe", describe,
                "passback", passback, "app", appName), PayInfo.class, callback);
    }

    public void checkPayResult(String order, HttpCallback<String> callback) {
        // The answer's data comes back as text through ApiClient's String conversion;
        // checkPayStatus and queryPayResult send this same request.
        ApiClient.getInstance().post("pay/status", ApiClient.params("order", order), String.class, callback);
    }

    public void checkPayStatus(String order, HttpCallback<String> callback) {
        checkPayResult(order, callback);
    }

    public void queryPayResult(String order, HttpCallback<String> callback) {
        checkPayResult(order, callback);
    }

    public void report(String source, String channel) {
        // Fire-and-forget: with a null callback, neither the result nor any failure is reported.
        ApiClient.getInstance().post("event/report", ApiClient.params("source", source, "channel", channel), String.class, null);
    }
}
