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
            JsonObject out = obj("room_id", str(room, "room_id"), "envelopes_info", s.lists.get("envelopesInfo"));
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
            return new JsonPrimitive(out.toString());
        });
    }
}
