/*
 * Maps request paths to handlers for follows and friends, user profiles and lists, trends, and
 * gifts and balance; register puts each handler into the server's routes map, then hands the same
 * server to Routes2, RoutesLive, RoutesChat, RoutesAccount and RoutesPay so that they add theirs.
 * Each handler reads its parameters with need or opt, reads and changes the one shared Store
 * (follows, hidden friends, balances, bags, sent gifts and its named lists), and returns a JSON
 * element. It throws Refusal with a code and a message when the input is bad, and some handlers
 * set req.message on success. The static helpers build response rows from deep copies of Store
 * entries, so they never change the stored ones.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.Refusal;
import static server.StubServer.obj;
import static server.StubServer.objects;
import static server.StubServer.page;
import static server.StubServer.str;

/**
 * The stand-in server's requests: each path with the work it does on the Store. Part of the
 * stand-in for the app's backend (see StubServer).
 */
class Routes {

    static void register(StubServer server) {
        final Store s = server.store;
        Map<String, StubServer.Handler> r = server.routes;

        // ---- follows, fans and friends ----
        r.put("relation/list", req -> {
            String type = req.need("type");
            if (!type.equals("all") && !type.equals("follow") && !type.equals("follower")) {
                throw new Refusal(1002, "unknown list type: " + type);
            }
            List<JsonElement> rows = new ArrayList<>();
            for (String id : s.relation(s.me, type)) {
                rows.add(view(s, id));
            }
            return obj("alldataList", page(rows, req.page(), s.pageSize));
        });
        r.put("follow/add", req -> {
            String id = req.need("userid");
            s.user(id);
            if (id.equals(s.me)) {
                throw new Refusal(1004, "不能关注自己");
            }
            if (!s.follows(s.me, id)) {
                s.follows.add(new String[]{s.me, id});
            }
            req.message = "关注成功";
            return new JsonPrimitive(String.valueOf(s.relation(s.me, "follow").size()));
        });
        r.put("follow/cancel", req -> {
            String id = req.need("userid");
            s.user(id);
            if (!s.follows.removeIf(f -> f[0].equals(s.me) && f[1].equals(id))) {
                throw new Refusal(1005, "还没有关注TA");
            }
            s.hidden.remove(s.own(id));
            req.message = "取消关注成功";
            return new JsonPrimitive(String.valueOf(s.relation(s.me, "follow").size()));
        });
        r.put("friend/hide", req -> {
            String id = req.need("userid");
            String hide = req.need("hide");
            if (!hide.equals("0") && !hide.equals("1")) {
                throw new Refusal(1002, "hide is 0 or 1: " + hide);
            }
            if (!s.relation(s.me, "all").contains(id)) {
                throw new Refusal(1005, "TA还不是你的好友");
            }
            s.hidden.remove(s.own(id));
            if (hide.equals("1")) {
                s.hidden.add(s.own(id));
            }
            return new JsonPrimitive(hide.equals("1") ? "已隐藏" : "已取消隐藏");
        });

        // ---- the signed-in user and other users ----
        r.put("user/personal", req -> {
            JsonObject me = s.user(s.me);
            JsonObject out = obj("nickname", str(me, "nickname"), "headpho", str(me, "headpho"), "usernum", str(me, "usernum"),
                    "verify", str(me, "verify"), "follow", s.relation(s.me, "follow").size(),
                    "follower", s.relation(s.me, "follower").size(), "friend_num", s.relation(s.me, "all").size(),
                    "rechargemoney", s.balance(s.me), "earnedmoney", s.giftValue(s.me, true));
            out.add("vip_info", me.get("vipInfo"));
            out.add("boxmenu", s.list("boxmenu"));
            out.add("linemenu", s.list("linemenu"));
            return out;
        });
        r.put("user/list", req -> {
            String tab = req.opt("tab", "recomm");
            List<JsonElement> rows = new ArrayList<>();
            List<String> ids = tab.equals("follow") ? s.relation(s.me, "follow") : new ArrayList<>(s.users.keySet());
            for (String id : RoutesDiscover.filter(s, req, ids)) {
                if (!id.equals(s.me)) {
                    rows.add(view(s, id));
                }
            }
            rows.addAll(0, RoutesDiscover.ads(s, req));
            // A list that pages by lasttime (page 0, lasttime > 0) gets the rows after that many.
            int from = req.page() == 0 ? (int) Math.min(Long.parseLong(req.opt("lasttime", "0")), rows.size()) : 0;
            JsonArray shown = page(rows.subList(from, rows.size()), req.page(), s.pageSize);
            JsonObject out = obj("dataList", shown, "lasttime", from + req.page() * s.pageSize + shown.size());
            if (tab.equals("recomm")) {
                out.add("searchDialog", RoutesDiscover.labels(s));
            }
            return out;
        });
        r.put("user/info", req -> {
            String id = req.opt("userid", null);
            if (id == null) {
                id = idByNumber(s, req.need("usernum"));
            }
            JsonObject out = view(s, id);
            JsonObject u = s.user(id);
            out.addProperty("charmvalue", String.valueOf(s.giftValue(id, true)));
            out.addProperty("plutevalue", String.valueOf(s.giftValue(id, false)));
            // What the video and voice prices are counted in, shown after each price.
            out.addProperty("pricedesc", s.currency() + "/分钟");
            JsonArray photos = u.has("photos") ? u.getAsJsonArray("photos") : new JsonArray();
            out.add("photosList", photos);
            out.addProperty("photoscount", String.valueOf(photos.size()));
            JsonArray gifts = receivedGifts(s, id, null);
            out.add("giftsList", gifts);
            out.addProperty("giftscount", String.valueOf(gifts.size()));
            // The profile's trend thumbnails: each trend's first picture (url, and a video's cover).
            JsonArray thumbs = new JsonArray();
            for (JsonElement t : page(trendsOf(s, id), 0, 3)) {
                JsonObject first = t.getAsJsonObject().getAsJsonArray("pictures").get(0).getAsJsonObject();
                thumbs.add(obj("url", str(first, "url"), "converurl", str(t.getAsJsonObject(), "isvideo").equals("1") ? str(first, "converurl") : null));
            }
            out.add("trendsList", thumbs);
            return out;
        });
        r.put("user/photos", req -> {
            JsonObject u = s.user(req.need("userid"));
            return u.has("photos") ? u.get("photos") : new JsonArray();
        });
        r.put("user/hello", req -> {
            String id = req.need("userid");
            s.user(id);
            if (id.equals(s.me)) {
                throw new Refusal(1004, "不能和自己打招呼");
            }
            JsonArray hellos = s.list(s.own("hellos"));
            for (JsonObject h : objects(hellos)) {
                if (str(h, "to").equals(id)) {
                    throw new Refusal(1005, "已经打过招呼了");
                }
            }
            hellos.add(obj("to", id, "time", s.now()));
            req.message = "打招呼成功";
            // The greeting sent is one of the greeter's approved phrases (status 2), none without one.
            List<String> approved = new ArrayList<>();
            for (JsonObject g : objects(s.list(s.own("greetings")))) {
                if (str(g, "status").equals("2")) {
                    approved.add(str(g, "message"));
                }
            }
            return obj("status", "1", "hellowstr", approved.isEmpty() ? "" : approved.get(new java.util.Random().nextInt(approved.size())));
        });

        // ---- trends ----
        r.put("trends/list", req -> {
            String type = req.opt("type", "new");
            String theme = req.opt("theme_id", null);
            List<String> followed = s.relation(s.me, "follow");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject t : objects(s.list("trends"))) {
                boolean byFollowed = followed.contains(str(t, "userid"));
                boolean kind = !type.equals("shortvideo") || str(t, "isvideo").equals("1");
                if ((!type.equals("follow") || byFollowed) && kind && (theme == null || theme.equals(str(t, "theme_id")))) {
                    JsonObject row = trendView(s, t);
                    if (theme != null) {
                        row.addProperty("itemtype", str(t, "isvideo").equals("1") ? 4 : 3);
                    }
                    rows.add(row);
                }
            }
            JsonObject out = obj("dataList", page(rows, req.page(), s.pageSize), "theme_list", s.list("topics"));
            if (theme != null) {
                out.add("theme_info", s.find("topics", "theme_id", theme));
            }
            return out;
        });
        r.put("trends/user", req -> {
            String id = req.need("userid");
            s.user(id);
            return page(trendsOf(s, id), req.page(), s.pageSize);
        });
        r.put("trends/like", req -> {
            JsonObject t = s.find("trends", "trendid", req.need("trendid"));
            String like = req.need("like");
            if (!like.equals("Y") && !like.equals("N")) {
                throw new Refusal(1002, "like is Y or N: " + like);
            }
            JsonArray likes = t.has("likes") ? t.getAsJsonArray("likes") : new JsonArray();
            likes.remove(new JsonPrimitive(s.me));
            if (like.equals("Y")) {
                likes.add(s.me);
            }
            t.add("likes", likes);
            return new JsonPrimitive(String.valueOf(likes.size()));
        });
        r.put("topic/list", req -> s.list("topics"));

        // ---- gifts and balance ----
        r.put("gift/list", req -> {
            Map<String, JsonArray> byCategory = new LinkedHashMap<>();
            for (JsonObject g : s.gifts.values()) {
                byCategory.computeIfAbsent(str(g, "category"), k -> new JsonArray()).add(g);
            }
            JsonArray bag = bagOf(s);
            if (bag.size() > 0) {
                byCategory.put("背包", bag);
            }
            JsonObject all = new JsonObject();
            for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
                all.add(e.getKey(), e.getValue());
            }
            return obj("allgifts", all, "money", s.balance(s.me));
        });
        r.put("gift/bag", req -> bagOf(s));
        r.put("gift/user", req -> {
            String id = req.need("userid");
            s.user(id);
            String kind = req.opt("kind", null);
            return page(listOf(receivedGifts(s, id, kind)), req.page(), s.pageSize);
        });
        r.put("gift/wall", req -> {
            String id = req.need("userid");
            s.user(id);
            // One tab per kind of gift ("key" names the sibling array of its gifts): every gift of
            // that kind, with how many the user got and from whom.
            JsonObject out = obj("userid", id, "count", receivedGifts(s, id, null).size());
            JsonArray titles = new JsonArray();
            String[][] kinds = {{"system", "平台礼物"}, {"custom", "专属礼物"}};
            for (String[] kind : kinds) {
                JsonArray got = receivedGifts(s, id, kind[0]);
                JsonArray gifts = new JsonArray();
                long num = 0;
                for (JsonObject g : s.gifts.values()) {
                    if (!kind[0].equals(str(g, "kind"))) {
                        continue;
                    }
                    JsonObject row = obj("id", str(g, "id"), "name", str(g, "name"), "url", str(g, "url"), "price", str(g, "price"),
                            "num", "0", "sendUserList", new JsonArray());
                    for (JsonObject r0 : objects(got)) {
                        if (str(r0, "id").equals(str(g, "id"))) {
                            row = r0;
                            num += StubServer.num(r0, "num");
                        }
                    }
                    gifts.add(row);
                }
                titles.add(obj("type", kind[0], "key", kind[0], "name", kind[1],
                        "content", "收到" + kind[1] + "<b>" + num + "</b>个，余额<b>" + s.balance(s.me) + "</b>"));
                out.add(kind[0], gifts);
            }
            out.add("title", titles);
            return out;
        });
        r.put("gift/send", req -> {
            String to = req.need("userid");
            s.user(to);
            JsonObject gift = s.gifts.get(req.need("giftid"));
            if (gift == null) {
                throw new Refusal(1003, "no such gift: " + req.params.get("giftid"));
            }
            int num = req.number("num", 1);
            if (num <= 0) {
                throw new Refusal(1002, "num must be positive: " + num);
            }
            long value = StubServer.num(gift, "price") * num;
            if (req.opt("source", "").endsWith("knapsack")) {
                Map<String, Integer> bag = s.bags.computeIfAbsent(s.me, k -> new LinkedHashMap<>());
                int have = bag.getOrDefault(str(gift, "id"), 0);
                if (have < num) {
                    throw new Refusal(1006, "背包里的礼物不够");
                }
                bag.put(str(gift, "id"), have - num);
            } else {
                if (s.balance(s.me) < value) {
                    throw new Refusal(502, Routes2.fastPayLink(s));
                }
                s.balances.put(s.me, s.balance(s.me) - value);
            }
            String room = req.opt("room_id", "");
            s.sent.add(obj("from", s.me, "to", to, "giftid", str(gift, "id"), "num", num, "value", value, "time", s.now(), "room_id", room));
            // A gift sent in a room is also told to its receiver by the sender (send_msg "1").
            return obj("money", s.balance(s.me), "gift_price", str(gift, "price"), "send_msg", room.isEmpty() ? "0" : "1",
                    "giftid", str(gift, "id"), "num", num);
        });

        Routes2.register(server);
        RoutesLive.register(server);
        RoutesChat.register(server);
        RoutesAccount.register(server);
        RoutesPay.register(server);
    }

    static String idByNumber(Store s, String usernum) {
        for (JsonObject u : s.users.values()) {
            if (usernum.equals(str(u, "usernum"))) {
                return str(u, "userid");
            }
        }
        throw new Refusal(1003, "no such user number: " + usernum);
    }

    /** A user as the lists show them, with whether the signed-in user follows them. */
    static JsonObject view(Store s, String id) {
        JsonObject u = s.user(id).deepCopy();
        u.remove("photos");
        String followed = s.follows(s.me, id) ? "1" : "0";
        u.addProperty("status", followed);
        // The profile reads isfollow as "Y" or "N".
        u.addProperty("isfollow", followed.equals("1") ? "Y" : "N");
        String hidden = s.hidden.contains(s.own(id)) ? "1" : "0";
        u.addProperty("friendhide", hidden);
        u.addProperty("womanhide", hidden);
        u.addProperty("isClicked", greeted(s, id) ? 2 : 0);
        for (JsonObject room : objects(s.list("rooms"))) {
            if (str(room, "anchor").equals(id) && room.get("is_live").getAsBoolean()) {
                u.add("living_info", Routes2.roomView(s, room));
            }
        }
        return u;
    }

    static JsonObject trendView(Store s, JsonObject t) {
        JsonObject out = t.deepCopy();
        JsonObject author = s.user(str(t, "userid"));
        out.addProperty("nickname", str(author, "nickname"));
        out.addProperty("smallheadpho", str(author, "smallheadpho"));
        out.addProperty("gender", str(author, "sex"));
        out.addProperty("isfollow", s.follows(s.me, str(t, "userid")) ? "Y" : "N");
        JsonArray likes = t.has("likes") ? t.getAsJsonArray("likes") : new JsonArray();
        out.remove("likes");
        out.addProperty("evaluationok", String.valueOf(likes.size()));
        out.addProperty("is_up", likes.contains(new JsonPrimitive(s.me)) ? "1" : "0");
        // The row's greeting button: none on one's own trends, else a greeting (mode 2) until one is sent.
        out.addProperty("hellowMode", str(t, "userid").equals(s.me) ? 0 : 2);
        out.addProperty("isClicked", greeted(s, str(t, "userid")) ? 2 : 0);
        return out;
    }

    /** Whether the signed-in user has greeted the user id (user/hello). */
    static boolean greeted(Store s, String id) {
        for (JsonObject h : objects(s.list(s.own("hellos")))) {
            if (str(h, "to").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonElement> trendsOf(Store s, String id) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject t : objects(s.list("trends"))) {
            if (str(t, "userid").equals(id)) {
                rows.add(trendView(s, t));
            }
        }
        return rows;
    }

    /**
     * The user's bag. is_show 0 while the user has not opened the prop bag; fans_is_show 0, on the
     * row of the gift that the fans bag holds, while the user has not opened it, with show_num the
     * count that it gives.
     */
    static JsonArray bagOf(Store s) {
        JsonArray out = new JsonArray();
        JsonPrimitive me = new JsonPrimitive(s.me);
        boolean propOpened = Routes2.members(s.find("propBags", "type", "prop"), "opened_by").contains(me);
        JsonObject fans = s.find("propBags", "type", "fans");
        boolean fansOpened = Routes2.members(fans, "opened_by").contains(me);
        for (Map.Entry<String, Integer> e : s.bags.getOrDefault(s.me, new LinkedHashMap<>()).entrySet()) {
            JsonObject gift = s.gifts.get(e.getKey());
            if (gift != null && e.getValue() > 0) {
                JsonObject g = gift.deepCopy();
                boolean fansShown = !fansOpened && str(fans, "giftid").equals(e.getKey());
                g.addProperty("num", String.valueOf(e.getValue()));
                g.addProperty("is_show", propOpened ? 1 : 0);
                g.addProperty("fans_is_show", fansShown ? 0 : 1);
                g.addProperty("show_num", str(fans, "num"));
                out.add(g);
            }
        }
        return out;
    }

    /** The gifts a user got, one row per gift with its count and senders; kind filters by the gift's kind. */
    static JsonArray receivedGifts(Store s, String id, String kind) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject sent : s.sent) {
            JsonObject gift = s.gifts.get(str(sent, "giftid"));
            if (!str(sent, "to").equals(id) || gift == null || (kind != null && !kind.equals(str(gift, "kind")))) {
                continue;
            }
            JsonObject row = rows.computeIfAbsent(str(gift, "id"), k -> obj("id", str(gift, "id"), "name", str(gift, "name"),
                    "url", str(gift, "url"), "price", str(gift, "price"), "num", 0, "sendUserList", new JsonArray()));
            int num = (int) StubServer.num(sent, "num");
            row.addProperty("num", String.valueOf(StubServer.num(row, "num") + num));
            JsonObject from = s.user(str(sent, "from"));
            // One row per sender, the counts of their sends added.
            JsonObject sender = null;
            for (JsonObject u : objects(row.getAsJsonArray("sendUserList"))) {
                sender = str(u, "userid").equals(str(from, "userid")) ? u : sender;
            }
            if (sender == null) {
                sender = obj("userid", str(from, "userid"), "nickname", str(from, "nickname"),
                        "headpho", str(from, "smallheadpho"), "gender", str(from, "sex"), "num", 0);
                row.getAsJsonArray("sendUserList").add(sender);
            }
            sender.addProperty("num", StubServer.num(sender, "num") + num);
        }
        JsonArray out = new JsonArray();
        rows.values().forEach(out::add);
        return out;
    }

    static List<JsonElement> listOf(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }
}
