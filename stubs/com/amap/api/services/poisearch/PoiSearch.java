// Stand-in for the Amap search SDK (com.amap.api.services), a place web service that cannot be had here:
// searches the places data (com.amap.api.Places) for those whose name or address holds the
// keyword (an empty one holds for all), within the query's city when it is limited to one, and
// within the bound's circle when one is set, nearest first when it sorts by distance; the asked
// page (from 0) is answered on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.Places;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {

        private final String keyword, city;
        private boolean cityLimit;
        private int pageSize = 20, pageNum;

        public Query(String query, String category, String city) {
            this.keyword = query == null ? "" : query;
            this.city = city == null ? "" : city;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        double meters(Places.Place place) {
            return Places.meters(center.getLatitude(), center.getLongitude(), place);
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.ALL) {
            boolean named = p.name.contains(query.keyword) || p.address.contains(query.keyword);
            boolean inCity = !query.cityLimit || query.city.isEmpty() || query.city.equals(p.city) || query.city.equals(p.adcode);
            if (named && inCity && (bound == null || bound.meters(p) <= bound.radius)) {
                found.add(p);
            }
        }
        if (bound != null && bound.distanceSort) {
            found.sort(Comparator.comparingDouble(bound::meters));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            page.add(new PoiItem(found.get(i)));
        }
        PoiResult result = new PoiResult(query, page);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, 1000));
    }
}
