package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

import static server.StubServer.Refusal;
import static server.StubServer.obj;
import static server.StubServer.objects;
import static server.StubServer.str;

/**
 * The stand-in server's chat messages and private letters: each message sent is stored with its
 * sender and receiver and listed to both. Part of the stand-in for the app's backend (see
 * StubServer).
 */
class RoutesChat {

    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        final Store s = server.store;
        Map<String, StubServer.Handler> r = server.routes;

        r.put("message/send", req -> {
            String to = req.need("userid");
            s.user(to);
            if (to.equals(s.me)) {
                throw new Refusal(1004, "不能给自己发消息");
            }
            String type = req.opt("type", "text");
            String content;
            if (type.equals("caiquan")) {
                content = String.valueOf(1 + RANDOM.nextInt(3));
            } else if (type.equals("touzi")) {
                content = String.valueOf(1 + RANDOM.nextInt(6));
            } else if (type.equals("image")) {
                if (req.number("file", 0) <= 0) {
                    throw new Refusal(1001, "missing file: file");
                }
                content = StubServer.PHOTOS + "m" + s.clock + ".png";
                s.uploads.put(content, req.files.get("file"));
            } else {
                content = req.need("content");
            }
            JsonObject m = obj("from", s.me, "to", to, "type", type, "content", content,
                    "source", req.opt("source", ""), "time", s.now(), "read", "0");
            s.list("messages").add(m);
            return view(s, m);
        });
        r.put("speed/match", req -> {
            // Someone online other than the user, drawn at random.
            java.util.List<String> online = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement id : s.list("online")) {
                if (!id.getAsString().equals(s.me)) {
                    online.add(id.getAsString());
                }
            }
            if (online.isEmpty()) {
                throw new Refusal(1005, "暂时没有在线的人，稍后再试");
            }
            JsonObject match = s.user(online.get(RANDOM.nextInt(online.size())));
            return obj("userid", str(match, "userid"), "nickname", str(match, "nickname"));
        });
        // The functions of the chat's more panel.
        r.put("chat/menu", req -> s.list("chatmenu"));
        r.put("message/list", req -> {
            // One conversation (userid), whose received messages become read, or all of them.
            String other = req.opt("userid", null);
            if (other != null) {
                s.user(other);
            }
            JsonArray out = new JsonArray();
            if (other != null) {
                out.add(card(s, other));
            }
            for (JsonObject m : objects(s.list("messages"))) {
                boolean mine = str(m, "from").equals(s.me);
                if (!mine && !str(m, "to").equals(s.me)) {
                    continue;
                }
                if (other == null || other.equals(str(m, mine ? "to" : "from"))) {
                    out.add(view(s, m));
                    if (other != null && !mine) {
                        m.addProperty("read", "1");
                    }
                }
            }
            return out;
        });
    }

    /**
     * The other user's card that opens a conversation: their verification, age, work, height,
     * area and photos, and what the two share; a tap opens their page.
     */
    static JsonObject card(Store s, String id) {
        JsonObject u = s.user(id);
        JsonObject card = obj("age", str(u, "age"), "work", str(u, "work"), "height", str(u, "height"), "area", str(u, "area"),
                "linkData", "in://userinfo?userid=" + id);
        if ("1".equals(str(u, "verify"))) {
            card.addProperty("verifyName", "已实名");
            card.addProperty("verifyColor", "#2196F3");
        }
        JsonArray photos = new JsonArray();
        for (JsonElement photo : u.has("photos") ? u.getAsJsonArray("photos") : new JsonArray()) {
            photos.add(obj("url", photo.isJsonObject() ? str(photo.getAsJsonObject(), "url") : photo.getAsString()));
        }
        card.add("photosList", photos);
        if (!str(u, "area").isEmpty() && str(u, "area").equals(str(s.user(s.me), "area"))) {
            card.addProperty("recommendTips", "你们都在" + str(u, "area"));
        }
        return obj("userid", id, "nickname", str(u, "nickname"), "headpho", str(u, "smallheadpho"), "self", "0",
                "type", "card", "content", card.toString(), "time", "0", "read", "1");
    }

    /** A message as the signed-in user sees it: the other user, and whether they sent it. */
    static JsonObject view(Store s, JsonObject m) {
        boolean mine = str(m, "from").equals(s.me);
        JsonObject other = s.user(str(m, mine ? "to" : "from"));
        return obj("userid", str(other, "userid"), "nickname", str(other, "nickname"), "headpho", str(other, "smallheadpho"),
                "self", mine ? "1" : "0", "type", str(m, "type"), "content", str(m, "content"), "time", str(m, "time"),
                "read", mine ? "1" : str(m, "read"));
    }
}
