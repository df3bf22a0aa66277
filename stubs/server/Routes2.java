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
 * The stand-in server's requests of live rooms, ranks, medals, mounts, guards, red envelopes,
 * pay, short videos and settings. Part of the stand-in for the app's backend (see StubServer).
 */
class Routes2 {

    static void register(StubServer server) {
        final Store s = server.store;
        Map<String, StubServer.Handler> r = server.routes;

        // ---- live rooms ----
        r.put("live/list", req -> {
            String key = req.opt("key", "normal");
            List<String> followed = s.relation(s.me, "follow");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject room : objects(s.list("rooms"))) {
                if (key.equals("follow") ? followed.contains(str(room, "anchor")) : key.equals(str(room, "type"))) {
                    rows.add(roomView(s, room));
                }
            }
            JsonArray pageRows = page(rows, req.page(), s.pageSize);
            return obj("alldataList", pageRows, "is_empty", rows.isEmpty() ? "1" : "0");
        });
        r.put("live/members", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement id : members(room, "members")) {
                JsonObject u = s.user(id.getAsString());
                rows.add(obj("userId", str(u, "userid"), "nickName", str(u, "nickname"), "headUrl", str(u, "smallheadpho"),
                        "sex", str(u, "sex"), "age", str(u, "age"), "usernum", str(u, "usernum"), "signature", str(u, "memotext"),
                        "is_follow", s.follows(s.me, str(u, "userid")) ? "1" : "0"));
            }
            return obj("alldataList", page(rows, req.page(), s.pageSize), "usernum", rows.size());
        });
        r.put("live/managed", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            List<JsonElement> rows = new ArrayList<>();
            String list = punished(req.need("type"));
            for (JsonElement id : members(room, list)) {
                JsonObject u = s.user(id.getAsString());
                rows.add(obj("userid", str(u, "userid"), "nickname", str(u, "nickname"), "headpho", str(u, "smallheadpho"),
                        "sex", str(u, "sex"), "age", str(u, "age"), "punish_time", punishedAt(room).get(list + ":" + id.getAsString())));
            }
            return obj("alldataList", page(rows, req.page(), s.pageSize));
        });
        r.put("live/revoke", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            if (!members(room, punished(req.need("type"))).remove(new JsonPrimitive(req.need("userid")))) {
                throw new Refusal(1005, "TA不在名单里");
            }
            req.message = "已撤销";
            return new JsonPrimitive(req.message);
        });
        r.put("live/admin", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            String id = req.need("userid");
            s.user(id);
            JsonArray list = members(room, punished(req.need("type")));
            if (!list.contains(new JsonPrimitive(id))) {
                list.add(id);
                punishedAt(room).addProperty(punished(req.need("type")) + ":" + id, time(s.now()));
            }
            req.message = "设置成功";
            return new JsonPrimitive(id);
        });
        r.put("live/remove", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            JsonPrimitive id = new JsonPrimitive(req.need("userid"));
            s.user(id.getAsString());
            members(room, "members").remove(id);
            if (!members(room, "removed").contains(id)) {
                members(room, "removed").add(id);
                punishedAt(room).addProperty("removed:" + id.getAsString(), time(s.now()));
            }
            req.message = "已踢出房间";
            return id;
        });
        r.put("live/pk/start", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            JsonObject other = s.find("rooms", "room_id", req.need("to_room_id"));
            room.addProperty("pk_with", str(other, "room_id"));
            other.addProperty("pk_with", str(room, "room_id"));
            return obj("room_id", str(room, "room_id"), "to_room_id", str(other, "room_id"));
        });
        r.put("live/link/start", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            room.addProperty("link_user", s.me);
            return obj("room_id", str(room, "room_id"), "userid", s.me);
        });
        r.put("live/pk/rank", req -> {
            // "self" ranks the givers of this room's anchor, "other" those of the room it is in a
            // PK with (none while there is no PK).
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            String type = req.opt("type", "self");
            if (!type.equals("self") && !type.equals("other")) {
                throw new Refusal(1002, "type is self or other: " + type);
            }
            if (type.equals("other")) {
                if (str(room, "pk_with").isEmpty()) {
                    return new JsonArray();
                }
                room = s.find("rooms", "room_id", str(room, "pk_with"));
            }
            return page(devote(s, str(room, "anchor"), null), req.page(), s.pageSize);
        });
        r.put("live/devote", req -> {
            // With a room, this show's givers: the gifts sent in that room.
            String room = req.opt("room_id", "");
            List<JsonElement> rows = devote(s, req.opt("anchor", null), room.isEmpty() ? null : room);
            long sum = 0;
            JsonObject me = s.user(s.me);
            // An unranked user has no ranking; promote_num is what the user needs to pass the one
            // ranked above, or to enter the rank at its last place.
            JsonObject mine = obj("userid", s.me, "nickname", str(me, "nickname"), "headpho", str(me, "smallheadpho"),
                    "sex", str(me, "sex"), "ranking", "", "num", "0");
            for (JsonElement row : rows) {
                sum += StubServer.num(row.getAsJsonObject(), "num");
                if (str(row.getAsJsonObject(), "userid").equals(s.me)) {
                    mine = row.getAsJsonObject().deepCopy();
                }
            }
            int myRank = str(mine, "ranking").isEmpty() ? rows.size() + 1 : (int) StubServer.num(mine, "ranking");
            mine.addProperty("promote_num", myRank > 1 && !rows.isEmpty()
                    ? StubServer.num(rows.get(Math.min(myRank, rows.size() + 1) - 2).getAsJsonObject(), "num") - StubServer.num(mine, "num") + 1 : 0);
            return obj("alldataList", page(rows, req.page(), s.pageSize), "sum_money", sum, "total", rows.size(),
                    "total_num", rows.size(), "my_ranking", mine);
        });
        r.put("live/rank", req -> {
            // A room's rank: who gave its anchor the most, or with datatype "anchor" the anchors
            // who received the most; timetype "day" or "week" counts that span only.
            String anchor = req.opt("anchor", "");
            if (anchor.isEmpty() && !req.opt("room_id", "").isEmpty()) {
                anchor = str(s.find("rooms", "room_id", req.opt("room_id", "")), "anchor");
            }
            long since = since(s, req.opt("timetype", ""));
            boolean anchors = req.opt("datatype", "").equals("anchor");
            List<JsonElement> rows = rank(s, anchors || anchor.isEmpty() ? null : anchor, null, since, anchors);
            JsonObject mine = null;
            long sum = 0;
            for (JsonElement row : rows) {
                sum += StubServer.num(row.getAsJsonObject(), "num");
                if (str(row.getAsJsonObject(), "userid").equals(s.me)) {
                    mine = row.getAsJsonObject().deepCopy();
                }
            }
            long myNum = mine == null ? 0 : StubServer.num(mine, "num");
            int myRank = mine == null ? rows.size() + 1 : (int) StubServer.num(mine, "ranking");
            // What the user still needs to pass the one ranked above (or to enter the rank).
            long above = myRank > 1 && !rows.isEmpty() ? StubServer.num(rows.get(Math.min(myRank, rows.size() + 1) - 2).getAsJsonObject(), "num") : myNum;
            long promote = myRank > 1 ? above - myNum + 1 : 0;
            mine = obj("ranking", myRank, "num", myNum, "jifen", myNum, "promote_num", promote, "promote_jifen", promote);
            return obj("data", page(rows, req.number("page_num", 0), s.pageSize), "my_ranking", mine, "sum_money", sum, "total_num", rows.size());
        });
        r.put("rank/user", req -> {
            // The gifts received (charm) or sent (wealth) in the timetype's span: "day", "week", or ever.
            boolean charm = !"fuhao".equals(req.opt("datatype", "nvshen"));
            Map<String, Long> sums = new LinkedHashMap<>();
            for (JsonElement row : rank(s, null, null, since(s, req.opt("timetype", "")), charm)) {
                sums.put(str(row.getAsJsonObject(), "userid"), StubServer.num(row.getAsJsonObject(), "num"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String id : s.users.keySet()) {
                JsonObject row = Routes.view(s, id);
                row.addProperty("num", String.valueOf(sums.getOrDefault(id, 0L)));
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(StubServer.num(b, "num"), StubServer.num(a, "num")));
            JsonObject self = null;
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("sort", String.valueOf(i + 1));
                if (str(rows.get(i), "userid").equals(s.me)) {
                    self = rows.get(i);
                }
            }
            JsonArray page = page(rows, req.page(), s.pageSize);
            return obj("rankModelList", page, "loveRankModelList", page, "self_data", self);
        });

        // ---- guards, red envelopes, boxes and bags ----
        r.put("guard/detail", req -> {
            String anchor = req.need("anchor");
            s.user(anchor);
            JsonArray online = new JsonArray();
            JsonArray offline = new JsonArray();
            JsonObject mine = obj("myguard", "0", "validity", "");
            for (JsonObject g : objects(s.list("guards"))) {
                if (!str(g, "anchor").equals(anchor)) {
                    continue;
                }
                JsonObject u = s.user(str(g, "user_id"));
                // A guard's end, in epoch seconds, as the seed stores it and the dialog reads it.
                String validity = str(g, "validity");
                JsonObject row = obj("user_id", str(u, "userid"), "name", str(u, "nickname"), "headpho", str(u, "smallheadpho"),
                        "product_id", str(g, "product_id"), "validity", validity);
                ("1".equals(str(u, "online")) ? online : offline).add(row);
                if (str(u, "userid").equals(s.me)) {
                    mine = obj("myguard", "1", "validity", validity);
                }
            }
            return obj("mydata", mine, "online", online, "offline", offline);
        });
        r.put("guard/open", req -> {
            String anchor = req.need("anchor");
            s.user(anchor);
            JsonArray mine = new JsonArray();
            for (JsonObject g : objects(s.list("guards"))) {
                if (str(g, "anchor").equals(anchor) && str(g, "user_id").equals(s.me)) {
                    mine.add(obj("product_id", str(g, "product_id"), "validity", str(g, "validity")));
                }
            }
            return obj("product_guard_info", s.list("guardProducts"), "user_guard_product", mine);
        });
        r.put("guard/list", req -> {
            // "guard_me": who guards the signed-in user; "me_guard": whom the user guards. One
            // tab per kind of guard product.
            String type = req.need("type");
            boolean guardMe = type.equals("guard_me");
            if (!guardMe && !type.equals("me_guard")) {
                throw new Refusal(1002, "type is guard_me or me_guard: " + type);
            }
            JsonArray titles = new JsonArray();
            JsonArray lists = new JsonArray();
            for (JsonObject product : objects(s.list("guardProducts"))) {
                JsonArray list = new JsonArray();
                for (JsonObject g : objects(s.list("guards"))) {
                    if (str(g, "product_id").equals(str(product, "productid")) && str(g, guardMe ? "anchor" : "user_id").equals(s.me)) {
                        JsonObject u = s.user(str(g, guardMe ? "user_id" : "anchor"));
                        list.add(obj("userid", str(u, "userid"), "nickname", str(u, "nickname"), "headpho", str(u, "smallheadpho"),
                                "product_id", str(g, "product_id"), "validity", str(g, "validity")));
                    }
                }
                titles.add(str(product, "name"));
                lists.add(list);
            }
            return new JsonPrimitive(obj("title", titles, "list", lists).toString());
        });
        r.put("envelopes/send", req -> {
            JsonObject room = s.find("rooms", "room_id", req.need("room_id"));
            int total = req.number("total", 0);
            int num = req.number("num", 0);
            if (total <= 0 || num <= 0 || num > total) {
                throw new Refusal(1002, "红包金额或个数不对");
            }
            if (s.balance(s.me) < total) {
                // Read whole by the sender, who shows the message and opens gotourl.
                throw new Refusal(502, "余额不足", obj("gotourl", fastPayLink(s)));
            }
            s.balances.put(s.me, s.balance(s.me) - total);
            String id = "e" + s.now();
            s.list("envelopes").add(obj("envelopes_id", id, "room_id", str(room, "room_id"), "from", s.me, "total", total,
                    "num", num, "left", total, "got", new JsonArray()));
            req.message = "发送成功";
            return obj("envelopes_id", id, "gotourl", "");
        });
        r.put("envelopes/detail", req -> {
            JsonObject e = s.find("envelopes", "envelopes_id", req.need("envelopes_id"));
            JsonArray got = e.getAsJsonArray("got");
            JsonObject mineRow = null;
            for (JsonObject g : objects(got)) {
                if (str(g, "userid").equals(s.me)) {
                    mineRow = g;
                }
            }
            if (mineRow == null && got.size() < StubServer.num(e, "num")) {
                long left = StubServer.num(e, "left");
                long share = got.size() == StubServer.num(e, "num") - 1 ? left : Math.max(1, left / (StubServer.num(e, "num") - got.size()));
                e.addProperty("left", String.valueOf(left - share));
                s.balances.put(s.me, s.balance(s.me) + share);
                JsonObject me = s.user(s.me);
                mineRow = obj("userid", s.me, "nickname", str(me, "nickname"), "smallheadpho", str(me, "smallheadpho"), "price", share);
                got.add(mineRow);
            }
            JsonObject from = s.user(str(e, "from"));
            return obj("userinfo", obj("nickname", str(from, "nickname"), "midleheadpho", str(from, "midleheadpho"),
                    "price", mineRow == null ? "0" : str(mineRow, "price")), "hongbaolist", got);
        });
        r.put("box/open", req -> {
            JsonObject box = s.find("boxes", "chest_id", req.need("chest_id"));
            if ("1".equals(str(box, "opened"))) {
                throw new Refusal(1005, "宝箱已经领过了");
            }
            box.addProperty("opened", "1");
            s.balances.put(s.me, s.balance(s.me) + StubServer.num(box, "money"));
            JsonArray got = new JsonArray();
            got.add(obj("name", str(box, "name"), "money", str(box, "money"), "num", 1));
            return got;
        });
        r.put("bag/open", req -> {
            JsonObject bag = s.find("propBags", "type", req.need("type"));
            JsonPrimitive me = new JsonPrimitive(s.me);
            if (members(bag, "opened_by").contains(me)) {
                throw new Refusal(1005, "已经领过了");
            }
            members(bag, "opened_by").add(me);
            Map<String, Integer> mine = s.bags.computeIfAbsent(s.me, k -> new LinkedHashMap<>());
            mine.merge(str(bag, "giftid"), (int) StubServer.num(bag, "num"), Integer::sum);
            return obj("giftid", str(bag, "giftid"), "num", str(bag, "num"));
        });

        // ---- medals, grades and mounts ----
        r.put("medal/list", req -> {
            JsonObject mine = s.user(s.me);
            // is_live: whether the user hosts a room, which makes them an anchor who names a fans medal.
            boolean hosts = false;
            for (JsonObject room : objects(s.list("rooms"))) {
                hosts |= str(room, "anchor").equals(s.me);
            }
            return obj("watchman", medalsOf(s), "auth_wear_medal", s.config.getOrDefault(s.own("auto_wear"), "0"),
                    "medal_name", str(mine, "medal_name"), "is_live", hosts ? "1" : "0");
        });
        r.put("medal/wear", req -> {
            String id = req.need("watchmanid");
            JsonObject medal = null;
            for (JsonObject m : objects(medalsOf(s))) {
                medal = str(m, "watchmanid").equals(id) ? m : medal;
            }
            if (medal == null) {
                throw new Refusal(1003, "no such watchmanid: " + id);
            }
            String flag = req.need("flag");
            if (!flag.equals("0") && !flag.equals("1")) {
                throw new Refusal(1002, "flag is 0 or 1: " + flag);
            }
            medal.addProperty("wear_medal", flag);
            return medal;
        });
        r.put("medal/autowear", req -> {
            String value = "1".equals(s.config.get(s.own("auto_wear"))) ? "0" : "1";
            s.config.put(s.own("auto_wear"), value);
            return new JsonPrimitive(value);
        });
        r.put("medal/name", req -> {
            String name = req.need("name");
            if (name.length() > 3) {
                throw new Refusal(1002, "勋章名最多3个字");
            }
            s.user(s.me).addProperty("medal_name", name);
            return new JsonPrimitive(name);
        });
        r.put("grade/info", req -> {
            JsonObject me = s.user(s.me);
            long exp = s.giftValue(s.me, false);
            JsonObject grade = s.lists.getAsJsonObject("grade").deepCopy();
            grade.addProperty("nickname", str(me, "nickname"));
            grade.addProperty("smallheadpho", str(me, "smallheadpho"));
            grade.addProperty("level", String.valueOf(1 + exp / 100));
            // The share of the way to the next level, 0 to 1.
            grade.addProperty("exp_per", String.valueOf((exp % 100) / 100.0));
            grade.addProperty("upgrade_exp", String.valueOf(100 - exp % 100));
            return grade;
        });
        r.put("grade/explain", req -> s.list("levels"));
        r.put("mount/mine", req -> {
            JsonObject out = obj("guard_mounts", new JsonArray(), "level_mounts", new JsonArray(), "products", new JsonArray());
            for (JsonObject m : objects(s.list(s.own("myMounts")))) {
                out.getAsJsonArray(str(m, "list")).add(m);
            }
            return out;
        });
        r.put("mount/shop", req -> {
            String product = req.opt("product_id", null);
            JsonArray products = new JsonArray();
            for (JsonObject p : objects(s.list("mountShop"))) {
                if (product == null || product.equals(str(p, "productid"))) {
                    products.add(p);
                }
            }
            req.extra.add("products", products);
            JsonArray title = new JsonArray();
            title.add(obj("key", "mounts", "name", "座驾", "money_sum", s.balance(s.me), "money_name", s.currency()));
            title.add(obj("key", "jifen", "name", "积分兑换", "money_sum", points(s), "money_name", "积分"));
            // What the exchange shows when the points are too few.
            return obj("title", title, "popup", obj("content", "积分不足", "buttom", "去充值", "url", "in://payment"));
        });
        r.put("mount/wear", req -> {
            JsonObject mount = s.find(s.own("myMounts"), "id", req.need("mount_id"));
            String status = req.need("status");
            if (!status.equals("0") && !status.equals("1")) {
                throw new Refusal(1002, "status is 0 or 1: " + status);
            }
            for (JsonObject m : objects(s.list(s.own("myMounts")))) {
                if (status.equals("1") && !str(m, "list").equals("guard_mounts")) {
                    m.addProperty("status", "0");
                }
            }
            mount.addProperty("status", status);
            return mount;
        });
        r.put("mount/delete", req -> {
            JsonObject mount = s.find(s.own("myMounts"), "id", req.need("mount_id"));
            s.list(s.own("myMounts")).remove(mount);
            return new JsonPrimitive(str(mount, "id"));
        });
        r.put("mount/exchange", req -> {
            JsonObject product = s.find("mountShop", "productid", req.need("product_id"));
            JsonObject price = null;
            for (JsonObject p : objects(product.getAsJsonArray("jifen"))) {
                if (str(p, "priceid").equals(req.need("priceid"))) {
                    price = p;
                }
            }
            if (price == null) {
                throw new Refusal(1003, "no such price: " + req.params.get("priceid"));
            }
            long cost = StubServer.num(price, "money");
            if (points(s) < cost) {
                throw new Refusal(1007, "积分不足");
            }
            s.lists.getAsJsonObject("points").addProperty(s.me, points(s) - cost);
            s.list(s.own("myMounts")).add(obj("id", "m" + s.now(), "product_id", str(product, "productid"), "type", "3", "list", "products",
                    "name", str(product, "name"), "logo_url", str(product, "url"), "status", "0", "validity_day", str(price, "validity")));
            req.message = "兑换成功";
            req.extra.addProperty("goldmin", String.valueOf(points(s)));
            return obj("goldmin", points(s));
        });

        // ---- pay: orders are made but never paid ----
        r.put("pay/list", req -> obj("products", s.list("payProducts"), "money", s.balance(s.me), "adheight", "0", "mainadurl", ""));
        r.put("pay/vip", req -> {
            // A VIP user's products carry the date that the VIP runs to, which the page offers to renew.
            JsonArray products = s.list("vipProducts").deepCopy();
            String until = s.vipUntil(s.me);
            if (until != null) {
                for (JsonObject product : objects(products)) {
                    product.addProperty("validity", "有效期至 " + until);
                }
            }
            return obj("vipProductsBean", products, "statutext", until != null ? "已开通" : "未开通", "adheight", "0", "mainadurl", "");
        });
        r.put("pay/order", req -> {
            String product = req.opt("product_id", null);
            String money = req.opt("money", null);
            String priceid = req.opt("priceid", null);
            if (product == null && money == null && priceid == null) {
                throw new Refusal(1001, "missing parameter: product_id");
            }
            String paytype = req.need("paytype");
            if (product != null || priceid != null) {
                // The coins, VIP, guard or mount price that is ordered, which sets what it costs.
                JsonObject price = priced(s, product, priceid);
                money = str(price, "money");
                product = str(price, "productid");
            }
            String order = "o" + s.now();
            s.list("orders").add(obj("order", order, "product_id", product, "priceid", priceid, "money", money, "paytype", paytype,
                    "anchor", req.opt("anchor", "")));
            return obj("paymode", paytype, "out_trade_no", order, "data", "");
        });
        r.put("pay/status", req -> {
            String order = req.need("order").trim();
            for (JsonObject o : objects(s.list("orders"))) {
                if (str(o, "order").equals(order) || order.equals(base64(str(o, "order")))) {
                    return new JsonPrimitive("1".equals(str(o, "paid")) ? "已支付" : "未支付");
                }
            }
            throw new Refusal(1003, "no such order: " + order);
        });
        r.put("pay/recharge", req -> {
            int money = req.number("money", 0);
            if (money <= 0) {
                throw new Refusal(1002, "money must be positive: " + money);
            }
            return new JsonPrimitive(obj("money", money, "balance", s.balance(s.me), "paid", "0").toString());
        });

        // ---- short videos ----
        r.put("video/list", req -> {
            // "perfect": the approved videos, the most watched ("heat") first; no type: all of them.
            String type = req.opt("type", "");
            if (!type.isEmpty() && !type.equals("perfect")) {
                throw new Refusal(1002, "unknown type: " + type);
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject v : objects(s.list("videos"))) {
                if (type.isEmpty() || str(v, "status").equals("1")) {
                    rows.add(v);
                }
            }
            rows.sort((a, b) -> Long.compare(StubServer.num(b.getAsJsonObject(), "heat"), StubServer.num(a.getAsJsonObject(), "heat")));
            return page(rows, req.page(), s.pageSize);
        });
        r.put("video/user", req -> {
            String id = req.need("userid");
            s.user(id);
            // "all": the user's own videos; "like": the videos that the user likes.
            String type = req.opt("type", "all");
            if (!type.equals("all") && !type.equals("like")) {
                throw new Refusal(1002, "unknown type: " + type);
            }
            List<JsonElement> rows = new ArrayList<>();
            long heat = 0;
            for (JsonObject v : objects(s.list("videos"))) {
                boolean liked = v.has("likes") && v.getAsJsonArray("likes").contains(new JsonPrimitive(id));
                if (type.equals("like") ? liked : str(v, "userid").equals(id)) {
                    rows.add(v);
                    heat += StubServer.num(v, "heat");
                }
            }
            JsonArray videos = page(rows, req.page(), s.pageSize);
            if (req.opt("model", null) == null) {
                return videos;
            }
            return obj("shortVideoModelList", videos, "videoCount", rows.size(), "videoHeat", heat, "maxTime", "15",
                    "maxSize", "50", "compressLevel", "1");
        });
        r.put("video/operate", req -> {
            JsonObject video = s.find("videos", "videoid", req.need("videoid"));
            String action = req.need("action");
            if (action.equals("delete")) {
                s.list("videos").remove(video);
            } else if (action.equals("top")) {
                video.addProperty("top", req.opt("data", "1"));
            } else {
                throw new Refusal(1002, "unknown action: " + action);
            }
            return new JsonPrimitive(action);
        });
        r.put("app/upgrade", req -> {
            // The seed's version is offered to an app older than it.
            JsonObject offered = s.lists.getAsJsonObject("upgrade");
            return compareVersions(str(offered, "version"), req.need("version")) > 0 ? offered : com.google.gson.JsonNull.INSTANCE;
        });
        r.put("video/upload", req -> {
            // The file parts are kept and served at the addresses answered; an empty one is refused.
            for (String part : new String[]{"video", "cover"}) {
                if (req.number(part, 0) <= 0) {
                    throw new Refusal(1001, "missing file: " + part);
                }
            }
            String id = "v" + s.now();
            String videoUrl = "/photos/" + id + ".mp4";
            String coverUrl = "/photos/" + id + ".png";
            s.uploads.put(videoUrl, req.files.get("video"));
            s.uploads.put(coverUrl, req.files.get("cover"));
            s.list("videos").add(obj("videoid", id, "userid", s.me, "title", "", "videourl", videoUrl,
                    "videoimgurl", coverUrl, "status", "0", "top", "0", "heat", "0", "praise", "0", "views", "0",
                    "isSimulationVideo", "0", "callcount", "0", "scene", req.need("scene")));
            return obj("video_url", videoUrl, "img_url", coverUrl);
        });

        // ---- greetings, honors, prices and settings ----
        r.put("greet/operate", req -> {
            String action = req.need("action");
            JsonArray greets = s.list(s.own("greetings"));
            if (action.equals("add")) {
                greets.add(obj("id", s.now(), "message", req.need("content"), "status", "1"));
            } else if (action.equals("delete")) {
                for (String id : req.need("ids").split(",")) {
                    greets.remove(s.find(s.own("greetings"), "id", id));
                }
            } else if (!action.equals("select")) {
                throw new Refusal(1002, "unknown action: " + action);
            }
            return greets;
        });
        r.put("user/honors", req -> {
            String id = req.need("userid");
            s.user(id);
            String honor = req.opt("honorid", null);
            JsonArray medals = new JsonArray();
            for (JsonObject h : objects(s.list("honors"))) {
                if (str(h, "userid").equals(id) && (honor == null || honor.equals(str(h, "honorid")))) {
                    medals.add(h);
                }
            }
            // Who gave the user the most, with the value of their gifts.
            JsonArray contributors = new JsonArray();
            for (JsonElement row : devote(s, id, null)) {
                JsonObject r0 = row.getAsJsonObject();
                contributors.add(obj("userid", str(r0, "userid"), "nickname", str(r0, "nickname"), "headpho", str(r0, "headpho"),
                        "gender", str(r0, "sex"), "sum", str(r0, "num")));
            }
            return obj("medal", medals, "honorList", contributors);
        });
        r.put("price/get", req -> {
            String key = priceKey(req.need("type") + "price");
            String mine = str(s.user(s.me), key);
            JsonArray prices = new JsonArray();
            for (JsonObject p : objects(s.list("prices"))) {
                prices.add(obj("price", str(p, "price"), "desc", str(p, "price") + s.currency() + "/分钟", "can_checked", 1,
                        "is_checked", str(p, "price").equals(mine) ? 1 : 0));
            }
            return obj("prices", prices, "my_acd", mine, "desc", "", "jump_page", "");
        });
        r.put("price/set", req -> {
            String key = priceKey(req.need("type"));
            String price = req.need("price");
            boolean offered = false;
            for (JsonObject p : objects(s.list("prices"))) {
                offered |= str(p, "price").equals(price);
            }
            if (!offered) {
                throw new Refusal(1002, "no such price: " + price);
            }
            s.user(s.me).addProperty(key, price);
            return new JsonPrimitive("设置成功");
        });
        r.put("config/user", req -> {
            s.config.put(s.own(req.need("key")), req.opt("value", ""));
            return new JsonPrimitive("保存成功");
        });
        r.put("config/sysparam", req -> s.lists.get("sysparam"));
        r.put("config/keywords", req -> {
            // The word lists, unless the client already holds their version.
            JsonObject words = s.lists.getAsJsonObject("keywords");
            int version = words.get("version").getAsInt();
            JsonObject out = req.number("version", 0) >= version ? obj("version", version) : obj("version", version, "data", words);
            return new JsonPrimitive(out.toString());
        });
        r.put("interface/visit", req -> {
            String url = req.need("url");
            s.list("visits").add(url);
            return obj("url", "", "toast", "", "tips", "");
        });
        r.put("event/report", req -> {
            s.list("events").add(obj("source", req.need("source"), "channel", req.opt("channel", "")));
            return new JsonPrimitive(s.list("events").size());
        });
        r.put("event/exposure", req -> {
            JsonElement data = StubServer.parse(req.need("data"));
            // The report is kept with what it reports on (kind 5 the home list's users, 6 the trends of a tab), and the answer is the report as kept.
            JsonObject report = obj("source", "exposure", "kind", req.opt("kind", ""), "tab", req.opt("tab", ""), "data", data);
            s.list("events").add(report);
            return new JsonPrimitive(report.toString());
        });
        r.put("auth/video", req -> {
            int type = req.number("type", 0);
            if (type == 1) {
                String code = String.valueOf(1000 + s.now() % 9000);
                s.config.put("auth_code", code);
                return obj("v_code", code, "min_time", 2, "max_time", 15);
            }
            if (type != 2 || req.opt("video", null) == null) {
                throw new Refusal(1001, "missing parameter: video");
            }
            s.config.put("auth_video", req.params.get("video"));
            return obj("video_url", "/photos/auth_" + s.me + ".mp4", "img_url", "/photos/auth_" + s.me + ".png");
        });

        // ---- video chat rooms ----
        // The user's own video chat stream, its id and push address encrypted as the app reads them.
        r.put("room/config", req -> obj("streamId", encrypt("vc_" + s.me), "pushUrl", encrypt("rtmp://live/vc_" + s.me), "videoAppId", "",
                "bizId", 0, "videoFps", 15, "videoBitrate", 550, "videoResolution", 62, "loginUserId", s.me, "muteAudio", 0,
                "pendingMessages", new JsonArray()));
        // "pop": the user's waiting room of stream_id closes (with userid, the user that the call was with).
        r.put("room/state", req -> {
            String action = req.need("action");
            JsonObject wait = waiting(s, req.need("stream_id"));
            if (!action.equals("pop")) {
                throw new Refusal(1002, "no such action: " + action);
            }
            if (wait == null || !str(wait, "userid").equals(s.me)) {
                throw new Refusal(1005, "不在坐等");
            }
            s.user(req.opt("userid", s.me));
            s.list("videochat").remove(wait);
            return new JsonPrimitive(action);
        });
        // The users waiting for video calls (the "videochat" list), the caller left out, the user
        // asked for first; type is the page's mode (0 dual, 2 single, 3 list) and index why it
        // asks, neither changes the answer. push_url is sent Base64-encoded, as the app decodes it.
        r.put("room/users", req -> {
            int size = req.number("size", 2);
            int type = req.number("type", 0);
            if (type != 0 && type != 2 && type != 3) {
                throw new Refusal(1002, "no such list type: " + type);
            }
            req.number("index", 0);
            String first = req.opt("userid", "");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject wait : objects(s.list("videochat"))) {
                String id = str(wait, "userid");
                if (id.equals(s.me)) {
                    continue;
                }
                JsonObject user = s.user(id);
                String pushUrl = "rtmp://live/" + str(wait, "room_id");
                JsonObject row = obj("userid", id, "nickname", str(user, "nickname"), "headpho", str(user, "smallheadpho"),
                        "age", str(user, "age"), "price", str(wait, "price"), "memosound", str(user, "memosound"),
                        "room_id", str(wait, "room_id"), "showtips", str(wait, "showtips"),
                        "push_url", base64(pushUrl));
                rows.add(id.equals(first) ? 0 : rows.size(), row);
            }
            JsonArray list = page(rows, req.page(), size);
            return new JsonPrimitive(obj("showTipsNum", 3, "autotime", 10, "data", list).toString());
        });
        r.put("room/records", req -> {
            JsonArray records = new JsonArray();
            for (JsonObject sent : s.sent) {
                JsonObject gift = s.gifts.get(str(sent, "giftid"));
                records.add(obj("nickname", str(s.user(str(sent, "from")), "nickname"), "tonickname", str(s.user(str(sent, "to")), "nickname"),
                        "giftname", gift == null ? "" : str(gift, "name"), "num", str(sent, "num")));
            }
            return new JsonPrimitive(records.toString());
        });
        // "add": the user's stream is published, and the user waits for video calls in it.
        r.put("room/stream", req -> {
            if (req.need("action").equals("add") && waiting(s, req.need("stream_id")) == null) {
                JsonObject me = s.user(s.me);
                s.list("videochat").add(obj("userid", s.me, "room_id", req.need("stream_id"),
                        "price", str(me, "videoprice").isEmpty() ? "0" : str(me, "videoprice"), "showtips", 0));
            }
            return new JsonPrimitive(req.need("action"));
        });
    }

    /** The waiting user whose video chat room is this stream, or null. */
    static JsonObject waiting(Store s, String stream) {
        for (JsonObject wait : objects(s.list("videochat"))) {
            if (str(wait, "room_id").equals(stream)) {
                return wait;
            }
        }
        return null;
    }

    /** The app's placeholder key and iv for the server's encrypted fields (MiChatApplication.cryptKey, AppConstants.cryptParam). */
    static final String CRYPT_KEY = "0000000000000000";
    static final String CRYPT_IV = "0000000000000000";

    static String encrypt(String text) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(CRYPT_KEY.getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(CRYPT_IV.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject roomView(Store s, JsonObject room) {
        JsonObject out = room.deepCopy();
        JsonObject anchor = s.user(str(room, "anchor"));
        out.addProperty("userid", str(anchor, "userid"));
        out.addProperty("nickname", str(anchor, "nickname"));
        out.addProperty("nick_name", str(anchor, "nickname"));
        out.addProperty("headpho", str(anchor, "smallheadpho"));
        out.addProperty("header", str(anchor, "smallheadpho"));
        out.addProperty("isfollow", s.follows(s.me, str(anchor, "userid")) ? "1" : "0");
        out.addProperty("midleheadpho", str(anchor, "midleheadpho"));
        out.addProperty("sex", str(anchor, "sex"));
        out.addProperty("usernum", str(anchor, "usernum"));
        out.addProperty("memotext", str(anchor, "memotext"));
        out.addProperty("look_num", String.valueOf(members(room, "members").size()));
        // The lists read type "1" as a room whose live has ended (its replay); the stored type is the room's category.
        out.addProperty("type", room.get("is_live").getAsBoolean() ? "0" : "1");
        return out;
    }

    /** A product to pay (by its id) or one of its prices (by the price's id), with its productid and money. */
    static JsonObject priced(Store s, String product, String priceid) {
        String[][] lists = {{"payProducts", ""}, {"vipProducts", "vipPricesBeen"}, {"guardProducts", "prices"}, {"mountShop", "prices"}};
        for (String[] list : lists) {
            for (JsonObject p : objects(s.list(list[0]))) {
                if (priceid == null && str(p, "productid").equals(product)) {
                    return p;
                }
                for (JsonObject price : list[1].isEmpty() ? new ArrayList<JsonObject>() : objects(p.get(list[1]))) {
                    if (str(price, "priceid").equals(priceid) && (product == null || str(p, "productid").equals(product))) {
                        JsonObject out = price.deepCopy();
                        out.addProperty("productid", str(p, "productid"));
                        return out;
                    }
                }
            }
        }
        throw new Refusal(1003, "no such product: " + product + " " + priceid);
    }

    /** The start of the span that a timetype counts: the last day, the last week, or ever. */
    static long since(Store s, String timetype) {
        return timetype.equals("day") ? s.clock - 86400 : timetype.equals("week") ? s.clock - 7 * 86400 : Long.MIN_VALUE;
    }

    /** The signed-in user's points (the seed's "points"), which the mount shop's exchange spends; apart from the coin balance. */
    static long points(Store s) {
        JsonElement have = s.lists.getAsJsonObject("points").get(s.me);
        return have == null ? 0 : have.getAsLong();
    }

    static String priceKey(String key) {
        if (!key.equals("videoprice") && !key.equals("soundprice") && !key.equals("chatprice")) {
            throw new Refusal(1002, "no such price kind: " + key);
        }
        return key;
    }

    /** The list of muted (type "1") or removed (type "2") members. */
    static String punished(String type) {
        if (!type.equals("1") && !type.equals("2")) {
            throw new Refusal(1002, "type is 1 or 2: " + type);
        }
        return type.equals("1") ? "nospeak" : "removed";
    }

    /** A time of the server's clock as the lists show it (China time). */
    static String time(long seconds) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(
                java.time.LocalDateTime.ofEpochSecond(seconds, 0, java.time.ZoneOffset.ofHours(8)));
    }

    /** When each member was muted or removed, by list and id ("nospeak:10004"). */
    static JsonObject punishedAt(JsonObject room) {
        if (!room.has("punished_at")) {
            room.add("punished_at", new JsonObject());
        }
        return room.getAsJsonObject("punished_at");
    }

    /** The signed-in user's own medals, each worn or not. */
    static JsonArray medalsOf(Store s) {
        JsonArray mine = new JsonArray();
        for (JsonObject m : objects(s.list("medals"))) {
            if (str(m, "userid").equals(s.me)) {
                mine.add(m);
            }
        }
        return mine;
    }

    static JsonArray members(JsonObject room, String list) {
        if (!room.has(list)) {
            room.add(list, new JsonArray());
        }
        return room.getAsJsonArray(list);
    }

    /** Gifts given since a time (to an anchor, or to anyone for null), summed by giver, or by receiver. */
    static List<JsonElement> rank(Store s, String anchor, String room, long since, boolean byReceiver) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject sent : s.sent) {
            if ((anchor == null || anchor.equals(str(sent, "to"))) && (room == null || room.equals(str(sent, "room_id")))
                    && StubServer.num(sent, "time") >= since) {
                sums.merge(str(sent, byReceiver ? "to" : "from"), StubServer.num(sent, "value"), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(sums.entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            JsonObject u = s.user(e.getKey());
            rows.add(obj("userid", e.getKey(), "nickname", str(u, "nickname"), "headpho", str(u, "smallheadpho"), "sex", str(u, "sex"),
                    "age", str(u, "age"), "usernum", str(u, "usernum"), "num", e.getValue(), "jifen", e.getValue(), "ranking", rows.size() + 1));
        }
        return rows;
    }

    /** Who sent an anchor (or anyone, for null) the most, ever or in one room (null: any), ranked, with what each earned it. */
    static List<JsonElement> devote(Store s, String anchor, String room) {
        List<JsonElement> rows = rank(s, anchor, room, Long.MIN_VALUE, false);
        for (JsonElement row : rows) {
            row.getAsJsonObject().add("earnedmoney", row.getAsJsonObject().get("num"));
        }
        return rows;
    }

    static List<JsonElement> listOf(JsonArray array) {
        return Routes.listOf(array);
    }

    /** Compares versions such as "1.0" and "1.1" part by part; a part that is not a number is refused. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            try {
                int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
                if (c != 0) {
                    return c;
                }
            } catch (NumberFormatException e) {
                throw new Refusal(1002, "not a version: " + b);
            }
        }
        return 0;
    }

    /** What a refusal for too little balance says: the quick pay link, with the recharge products and a title as in://fastpay reads them. */
    static String fastPayLink(Store s) {
        JsonArray products = new JsonArray();
        for (JsonObject p : objects(s.list("payProducts"))) {
            products.add(obj("productid", str(p, "productid"), "name", str(p, "maintitle"), "money", str(p, "money")));
        }
        return "in://fastpay?data=" + base64(products.toString()) + "&title=" + base64("快捷充值");
    }

    static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)).trim();
    }
}
