package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import static server.StubServer.obj;
import static server.StubServer.objects;
import static server.StubServer.str;

/**
 * The stand-in server's requests of a live room's activities: the red envelope settings and the
 * online box that a room offers. Part of the stand-in for the app's backend (see StubServer).
 */
class RoutesLive {

    static void register(StubServer server) {
        final Store s = server.store;
        Map<String, StubServer.Handler> r = server.routes;

        r.put("live/activity", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            // The room asks for its activities as the user enters it: the user is one of its members.
            if (!Routes2.members(room, "members").contains(new JsonPrimitive(s.me))) {
                Routes2.members(room, "members").add(s.me);
            }
            JsonObject out = obj("room_id", str(room, "room_id"), "envelopes_info", s.lists.get("envelopesInfo"),
                    "look_num", String.valueOf(Routes2.members(room, "members").size()));
            out.add("treasure_chest_mark", s.lists.getAsJsonObject("challenge").get("treasure_chest_mark"));
            // The first box that the user has not opened yet; once all are opened, the last one,
            // whose opening the server then refuses.
            JsonObject box = null;
            for (JsonObject b : objects(s.list("boxes"))) {
                if (box == null || !"1".equals(str(b, "opened"))) {
                    box = b;
                    if (!"1".equals(str(b, "opened"))) {
                        break;
                    }
                }
            }
            if (box != null) {
                JsonArray items = new JsonArray();
                items.add(obj("name", str(box, "name"), "money", str(box, "money"), "num", 1));
                out.add("online_box", obj("chest_id", str(box, "chest_id"), "box_time", 0, "data", items));
            }
            // The room's red envelopes that the user can still grab.
            JsonArray envelopes = new JsonArray();
            for (JsonObject e : objects(s.list("envelopes"))) {
                boolean mine = false;
                for (JsonObject g : objects(e.getAsJsonArray("got"))) {
                    mine |= str(g, "userid").equals(s.me);
                }
                if (str(e, "room_id").equals(str(room, "room_id")) && !mine && e.getAsJsonArray("got").size() < StubServer.num(e, "num")) {
                    envelopes.add(obj("envelopes_id", str(e, "envelopes_id"), "from", str(s.user(str(e, "from")), "nickname")));
                }
            }
            out.add("envelopes", envelopes);
            return new JsonPrimitive(out.toString());
        });
        r.put("live/quit", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            Routes2.members(room, "members").remove(new JsonPrimitive(s.me));
            return new JsonPrimitive(str(room, "room_id"));
        });
        r.put("live/wishlist", req -> {
            String anchor = req.need("anchor_id");
            s.user(anchor);
            JsonArray rows = new JsonArray();
            for (JsonObject w : objects(s.list("wishes"))) {
                if (!str(w, "anchor").equals(anchor)) {
                    continue;
                }
                JsonObject gift = s.gifts.get(str(w, "giftid"));
                long got = 0;
                for (JsonObject sent : s.sent) {
                    if (str(sent, "to").equals(anchor) && str(sent, "giftid").equals(str(w, "giftid"))) {
                        got += StubServer.num(sent, "num");
                    }
                }
                rows.add(obj("giftid", str(w, "giftid"), "name", str(gift, "name"), "url", str(gift, "url"), "need", str(w, "need"), "got", got));
            }
            return rows;
        });
        r.put("live/wishlist/set", req -> {
            String giftId = req.need("giftid");
            if (s.gifts.get(giftId) == null) {
                throw new StubServer.Refusal(1003, "no such gift: " + giftId);
            }
            int need = req.number("need", 0);
            if (need <= 0) {
                throw new StubServer.Refusal(1002, "心愿数量要大于0");
            }
            JsonObject wish = null;
            for (JsonObject w : objects(s.list("wishes"))) {
                if (str(w, "anchor").equals(s.me) && str(w, "giftid").equals(giftId)) {
                    wish = w;
                }
            }
            if (wish == null) {
                wish = obj("anchor", s.me, "giftid", giftId);
                s.list("wishes").add(wish);
            }
            wish.addProperty("need", String.valueOf(need));
            req.message = "心愿已更新";
            return new JsonPrimitive(req.message);
        });
        r.put("live/turntable", req -> {
            s.find("rooms", "room_id", req.need("room_id"));
            JsonObject table = s.lists.getAsJsonObject("turntable");
            long price = StubServer.num(table, "price");
            if (s.balance(s.me) < price) {
                throw new StubServer.Refusal(1007, "余额不足");
            }
            JsonArray prizes = table.getAsJsonArray("prizes");
            JsonObject prize = prizes.get(new java.util.Random().nextInt(prizes.size())).getAsJsonObject();
            s.balances.put(s.me, s.balance(s.me) - price + StubServer.num(prize, "money"));
            return obj("name", str(prize, "name"), "money", str(prize, "money"), "balance", s.balance(s.me));
        });
        // The anchor's challenge page: the room and the challenge's checkpoints.
        r.put("h5/challenge", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            StringBuilder page = new StringBuilder("<html><body><h3>" + str(room, "title") + " 的挑战</h3><ul>");
            for (JsonObject point : objects(s.lists.getAsJsonObject("challenge").getAsJsonArray("checkpoints"))) {
                page.append("<li>").append(str(point, "title")).append(" 目标 ").append(str(point, "target")).append(" ").append(s.currency()).append("</li>");
            }
            return new JsonPrimitive(page.append("</ul></body></html>").toString());
        });
        // The week star page: the anchors who received the most gifts this week.
        r.put("h5/weekstar", req -> {
            StringBuilder page = new StringBuilder("<html><body><h3>周星榜</h3><ol>");
            for (com.google.gson.JsonElement row : Routes2.rank(s, null, null, s.clock - 7 * 86400, true)) {
                page.append("<li>").append(str(row.getAsJsonObject(), "nickname")).append(" ").append(str(row.getAsJsonObject(), "num")).append("</li>");
            }
            return new JsonPrimitive(page.append("</ol></body></html>").toString());
        });
        // The lucky cat's page: the room and the user's balance.
        r.put("h5/luckycat", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            return new JsonPrimitive("<html><body><h3>" + str(room, "title") + " 招财猫</h3><p>余额 " + s.balance(s.me) + "</p></body></html>");
        });
        // The lucky draw's page: what a spin costs, what it may win, and the user's balance.
        r.put("h5/luck", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            JsonObject table = s.lists.getAsJsonObject("turntable");
            StringBuilder page = new StringBuilder("<html><body><h3>" + str(room, "title") + " 幸运转盘</h3><p>每次 "
                    + str(table, "price") + " " + s.currency() + "</p><ul>");
            for (JsonObject prize : objects(table.getAsJsonArray("prizes"))) {
                page.append("<li>").append(str(prize, "name")).append("</li>");
            }
            return new JsonPrimitive(page.append("</ul><p>余额 ").append(s.balance(s.me)).append("</p></body></html>").toString());
        });
    }
}
