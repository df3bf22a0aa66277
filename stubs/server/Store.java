package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory state, seeded from seed.json: users with their photos, who
 * follows whom, balances, gifts and bags, trends, videos, rooms and the other lists that the
 * app asks for. Part of the stand-in for the app's backend (see StubServer).
 */
class Store {

    String me;
    int pageSize;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Pairs follower, followed, the newest last. */
    final List<String[]> follows = new ArrayList<>();
    /** The friends that users hide, each as its hider keeps it (own). */
    final List<String> hidden = new ArrayList<>();
    final Map<String, Long> balances = new HashMap<>();
    final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    /** Per user, the gifts in the bag and how many. */
    final Map<String, Map<String, Integer>> bags = new HashMap<>();
    /** Gifts sent: from, to, giftid, num, time. */
    final List<JsonObject> sent = new ArrayList<>();
    /** The other lists, as the seed names them (trends, videos, rooms, topics, mounts ...). */
    final JsonObject lists = new JsonObject();
    final Map<String, String> config = new HashMap<>();
    /** The files uploaded, by the path on this server that serves them. */
    final Map<String, byte[]> uploads = new HashMap<>();
    long clock = 1700000000L;

    static Store seeded(String json) {
        JsonObject seed = StubServer.parse(json).getAsJsonObject();
        Store s = new Store();
        s.me = seed.get("me").getAsString();
        s.pageSize = seed.get("pageSize").getAsInt();
        for (JsonObject u : StubServer.objects(seed.remove("users"))) {
            s.users.put(StubServer.str(u, "userid"), u);
        }
        for (JsonElement pair : seed.remove("follows").getAsJsonArray()) {
            s.follows.add(new String[]{pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString()});
        }
        for (Map.Entry<String, JsonElement> e : seed.remove("balances").getAsJsonObject().entrySet()) {
            s.balances.put(e.getKey(), e.getValue().getAsLong());
        }
        for (JsonObject g : StubServer.objects(seed.remove("gifts"))) {
            s.gifts.put(StubServer.str(g, "id"), g);
        }
        for (Map.Entry<String, JsonElement> e : seed.remove("bags").getAsJsonObject().entrySet()) {
            Map<String, Integer> bag = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> g : e.getValue().getAsJsonObject().entrySet()) {
                bag.put(g.getKey(), g.getValue().getAsInt());
            }
            s.bags.put(e.getKey(), bag);
        }
        s.sent.addAll(StubServer.objects(seed.remove("sent")));
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            s.lists.add(e.getKey(), e.getValue());
        }
        return s;
    }

    /** The key under which the signed-in user keeps a thing of their own (a setting, a list, a hidden friend). */
    String own(String key) {
        return key + ":" + me;
    }

    long now() {
        return ++clock;
    }

    JsonObject user(String id) {
        JsonObject u = users.get(id);
        if (u == null) {
            throw new StubServer.Refusal(1003, "no such user: " + id);
        }
        return u;
    }

    boolean follows(String a, String b) {
        for (String[] f : follows) {
            if (f[0].equals(a) && f[1].equals(b)) {
                return true;
            }
        }
        return false;
    }

    /** Who a user follows ("follow"), who follows them ("follower"), or both ways ("all"), newest first. */
    List<String> relation(String id, String type) {
        List<String> out = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            String[] f = follows.get(i);
            String other = "follower".equals(type) ? (f[1].equals(id) ? f[0] : null) : (f[0].equals(id) ? f[1] : null);
            if (other != null && ("all".equals(type) ? follows(other, id) : true)) {
                out.add(other);
            }
        }
        return out;
    }

    long balance(String id) {
        Long b = balances.get(id);
        return b == null ? 0 : b;
    }

    JsonArray list(String name) {
        JsonElement e = lists.get(name);
        if (e == null) {
            e = new JsonArray();
            lists.add(name, e);
        }
        return e.getAsJsonArray();
    }

    JsonObject find(String list, String key, String value) {
        for (JsonObject o : StubServer.objects(list(list))) {
            if (value.equals(StubServer.str(o, key))) {
                return o;
            }
        }
        throw new StubServer.Refusal(1003, "no such " + key + ": " + value);
    }

    /** The date that a user's VIP runs to, or null for a user without VIP. */
    String vipUntil(String id) {
        JsonElement until = lists.getAsJsonObject("vip").get(id);
        return until == null ? null : until.getAsString();
    }

    /** The app's currency name, as the system parameters' goldName gives it. */
    String currency() {
        return StubServer.str(lists.getAsJsonObject("sysparam").getAsJsonObject("config"), "goldName");
    }

    /** The value of gifts a user got (charm) or sent (wealth). */
    long giftValue(String id, boolean received) {
        long sum = 0;
        for (JsonObject s : sent) {
            if (id.equals(StubServer.str(s, received ? "to" : "from"))) {
                sum += StubServer.num(s, "value");
            }
        }
        return sum;
    }
}
