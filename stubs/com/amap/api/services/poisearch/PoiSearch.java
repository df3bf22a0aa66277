// Stand-in for AMap's search SDK (com.amap.api.services), which no package registry here serves
// and whose place searches are answered by AMap's servers. This one searches a small set of
// places of its own: those in the bound whose name or address holds the keyword, nearest first.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A search for places that match a query within a bound. The page of places found, empty when
 * none match, reaches the listener on the main thread with 1000, the code of success.
 */
public class PoiSearch {

    /** The places that this stand-in knows, around Tiananmen in Beijing. */
    private static final PoiItem[] PLACES = {
            place(39.9055, 116.3976, "天安门广场", "北京市东城区东长安街"),
            place(39.9163, 116.3972, "故宫博物院", "北京市东城区景山前街4号"),
            place(39.9035, 116.3893, "国家大剧院", "北京市西城区西长安街2号"),
            place(39.9148, 116.4108, "王府井百货大楼", "北京市东城区王府井大街255号"),
            place(39.9250, 116.3967, "景山公园", "北京市西城区景山西街44号"),
            place(39.9256, 116.3891, "北海公园", "北京市西城区文津街1号"),
            place(39.8960, 116.3980, "前门大街", "北京市东城区前门大街"),
            place(39.9030, 116.4270, "北京站", "北京市东城区毛家湾胡同甲13号"),
            place(40.0080, 116.2980, "圆明园遗址公园", "北京市海淀区清华西路28号"),
    };

    /**
     * What to search for: a keyword, a type and a city, one page of a given size at a time.
     */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; 0 asks for the first page too. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getQueryString() {
            return keyword;
        }
    }

    /**
     * The circle around a point, radius in metres, that places must lie in.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        float distanceTo(PoiItem place) {
            float[] metres = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(),
                    place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude(), metres);
            return metres[0];
        }
    }

    /**
     * Told of a search's page of places, or of one place, with the result code.
     */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        final PoiResult result = search();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(result, 1000);
            }
        });
    }

    private PoiResult search() {
        String keyword = query.keyword == null ? "" : query.keyword;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            boolean matches = place.getTitle().contains(keyword) || place.getSnippet().contains(keyword);
            if (matches && (bound == null || bound.distanceTo(place) <= bound.radiusInMeters)) {
                found.add(place);
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble(bound::distanceTo));
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        return new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
    }

    private static PoiItem place(double latitude, double longitude, String title, String address) {
        return new PoiItem(new LatLonPoint(latitude, longitude), title, address);
    }
}
