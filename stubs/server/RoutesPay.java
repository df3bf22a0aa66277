package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static server.StubServer.Refusal;
import static server.StubServer.obj;
import static server.StubServer.objects;
import static server.StubServer.str;

/**
 * The stand-in server's word from the pay service: an order is paid. Part of the stand-in for the
 * app's backend (see StubServer).
 */
class RoutesPay {

    static void register(StubServer server) {
        final Store s = server.store;
        Map<String, StubServer.Handler> r = server.routes;

        r.put("pay/notify", req -> {
            // The pay service's word that an order is paid. The pay stand-ins never pay, so only
            // a test sends it; a paid guard order opens the guard for its days.
            JsonObject o = null;
            for (JsonObject each : objects(s.list("orders"))) {
                if (str(each, "order").equals(req.need("order"))) {
                    o = each;
                }
            }
            if (o == null) {
                throw new Refusal(1003, "no such order: " + req.params.get("order"));
            }
            if (!"1".equals(str(o, "paid")) && !str(o, "anchor").isEmpty()) {
                JsonObject price = Routes2.priced(s, str(o, "product_id"), str(o, "priceid"));
                long days = StubServer.num(price, "validity");
                JsonObject guard = null;
                for (JsonObject g : objects(s.list("guards"))) {
                    if (str(g, "anchor").equals(str(o, "anchor")) && str(g, "user_id").equals(s.me)
                            && str(g, "product_id").equals(str(o, "product_id"))) {
                        guard = g;
                    }
                }
                if (guard == null) {
                    guard = obj("anchor", str(o, "anchor"), "user_id", s.me, "product_id", str(o, "product_id"), "validity", s.clock);
                    s.list("guards").add(guard);
                }
                guard.addProperty("validity", String.valueOf(Math.max(s.now(), StubServer.num(guard, "validity")) + days * 86400));
            }
            o.addProperty("paid", "1");
            return new JsonPrimitive("已支付");
        });
    }
}
