package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Random;

import static server.StubServer.Refusal;
import static server.StubServer.obj;
import static server.StubServer.objects;
import static server.StubServer.str;

/**
 * The stand-in server's settings page of the signed-in user and the phone bound to the account. Part of the stand-in for the app's
 * backend (see StubServer).
 */
class RoutesAccount {

    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        final Store s = server.store;
        Map<String, StubServer.Handler> r = server.routes;

        r.put("config/settings", req -> {
            // Each switch shows the value that config/user stored for this user; a VIP row stays locked
            // (its level) for a user without VIP.
            boolean vip = s.vipUntil(s.me) != null;
            JsonArray rows = new JsonArray();
            for (JsonObject row : objects(s.list("settings"))) {
                JsonObject out = row.deepCopy();
                if (row.has("key")) {
                    out.addProperty("value", s.config.getOrDefault(s.own(str(row, "key")), str(row, "value")));
                }
                if (vip) {
                    out.addProperty("viplevle", "0");
                }
                rows.add(out);
            }
            return obj("name", "设置", "lists", rows);
        });

        // ---- the phone bound to the signed-in account ----
        r.put("phone/code", req -> {
            String phone = req.opt("phone", "");
            if (phone.isEmpty()) {
                throw new Refusal(1001, "请输入手机号");
            }
            if (!phone.matches("\\d{5,15}")) {
                throw new Refusal(1002, "手机号格式不正确");
            }
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            s.config.put("code_" + req.opt("country", "+86") + phone, code);
            // No text message service stands behind this server: the code is told in the answer.
            req.message = "验证码已发送：" + code;
            return new JsonPrimitive(phone);
        });
        r.put("phone/bind", req -> {
            String phone = req.opt("phone", "");
            if (phone.isEmpty()) {
                throw new Refusal(1001, "请输入手机号");
            }
            String key = "code_" + req.opt("country", "+86") + phone;
            if (!req.opt("code", "").equals(s.config.get(key))) {
                throw new Refusal(1005, "验证码错误");
            }
            for (JsonObject u : s.users.values()) {
                if (phone.equals(str(u, "phone")) && !str(u, "userid").equals(s.me)) {
                    throw new Refusal(1006, "该手机号已绑定其他账号");
                }
            }
            s.config.remove(key);
            s.user(s.me).addProperty("phone", phone);
            s.user(s.me).addProperty("country", req.opt("country", "+86"));
            return new JsonPrimitive(phone);
        });
    }
}
