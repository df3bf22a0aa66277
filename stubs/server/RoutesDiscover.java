package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StubServer.Refusal;
import static server.StubServer.str;

/**
 * The discover list's filters for user/list: the tab (online; nearlist, ordered by distance from
 * the place given), age, area, identity, membership, height and sort order that the home page's
 * filter sends. Part of the stand-in for the app's backend (see StubServer).
 */
class RoutesDiscover {

    /** The users among ids that pass every filter that the request names, in the asked order. */
    static List<String> filter(Store s, StubServer.Req req, List<String> ids) {
        List<String> out = new ArrayList<>();
        int[] age = range(req.opt("age", null));
        int[] height = range(req.opt("bodyHeight", null));
        String area = req.opt("area", null);
        for (String id : ids) {
            JsonObject u = s.user(id);
            if ("online".equals(req.opt("tab", "")) && !s.list("online").contains(new JsonPrimitive(id))) {
                continue;
            }
            if (age != null && !within(str(u, "age"), age)
                    || height != null && !within(str(u, "height"), height)
                    || area != null && !str(u, "area").equals(area)
                    || "1".equals(req.opt("authtype", "")) && !"1".equals(str(u, "verify"))
                    || "1".equals(req.opt("viptype", "")) && s.vipUntil(id) == null) {
                continue;
            }
            out.add(id);
        }
        if ("nearlist".equals(req.opt("tab", "")) && req.opt("latitude", null) != null) {
            // The nearby users: nearest to the place that the request gives first.
            double lat = coordinate(req, "latitude");
            double lng = coordinate(req, "longitude");
            out.sort(Comparator.comparingDouble(id -> distance(s.user(id), lat, lng)));
        }
        String sort = req.opt("sort", "");
        if (sort.equals("age")) {
            out.sort(Comparator.comparingInt(id -> Integer.parseInt(str(s.user(id), "age"))));
        } else if (!sort.isEmpty()) {
            throw new Refusal(1002, "unknown sort: " + sort);
        }
        return out;
    }

    static double coordinate(StubServer.Req req, String name) {
        try {
            return Double.parseDouble(req.need(name));
        } catch (NumberFormatException e) {
            throw new Refusal(1002, "not a coordinate: " + name + "=" + req.params.get(name));
        }
    }

    /** A user's distance in km from (lat, lng) along the earth's surface; one with no place is farthest. */
    static double distance(JsonObject u, double lat, double lng) {
        if (str(u, "latitude").isEmpty()) {
            return Double.MAX_VALUE;
        }
        double la = Math.toRadians(Double.parseDouble(str(u, "latitude")));
        double lb = Math.toRadians(lat);
        double dLng = Math.toRadians(Double.parseDouble(str(u, "longitude")) - lng);
        double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** "20-25" as {20, 25}; null for no filter. */
    static int[] range(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split("-");
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[parts.length - 1].trim())};
        } catch (NumberFormatException e) {
            throw new Refusal(1002, "not a range: " + value);
        }
    }

    static boolean within(String value, int[] range) {
        if (value.isEmpty()) {
            return false;
        }
        int v = Integer.parseInt(value);
        return v >= range[0] && v <= range[1];
    }

    /** The filter's labels, sent with each page of the recommended list. */
    static JsonArray labels(Store s) {
        return s.list("searchLabels");
    }

    /**
     * The ad rows (itemtype "2": a banner of pictures with links) that head the first page of an
     * unfiltered list, for a list that shows them (adFlexible "1").
     */
    static List<JsonObject> ads(Store s, StubServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        if (!"1".equals(req.opt("adFlexible", "")) || req.page() != 0 || !"0".equals(req.opt("lasttime", "0"))) {
            return out;
        }
        for (String filter : new String[]{"age", "area", "authtype", "viptype", "bodyHeight", "sort"}) {
            if (req.opt(filter, null) != null) {
                return out;
            }
        }
        for (JsonObject ad : StubServer.objects(s.list("homeAds"))) {
            out.add(ad);
        }
        return out;
    }
}
