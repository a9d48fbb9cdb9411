// Stand-in for the AMap POI search: searches the stand-in server's places (see PlaceSearch).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceSearch;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keyword search for places, optionally within a circle around a point; answers a page at a time. */
public class PoiSearch {

    /** Gets a search's result (code 1000 = success). */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    /** What to search: keyword, type, city, page. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        /** Sub-places (entrances, halls) are not kept apart in the stand-in's data. */
        public void requireSubPois(boolean require) {
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    /** A circle to search in. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Page numbers count from 0 here, as in the map SDK; the server's from 1. */
    public void searchPOIAsyn() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", query.query);
        params.put("types", query.category);
        params.put("city", query.city);
        params.put("page", String.valueOf(query.pageNum + 1));
        params.put("pageSize", String.valueOf(query.pageSize));
        if (bound != null) {
            params.put("latitude", String.valueOf(bound.center.getLatitude()));
            params.put("longitude", String.valueOf(bound.center.getLongitude()));
            params.put("radius", String.valueOf(bound.radiusInMeters));
        }
        PlaceSearch.search(params, new PlaceSearch.Answer() {
            @Override
            public void onPlaces(List<PoiItem> places, int code) {
                if (listener != null) {
                    listener.onPoiSearched(places == null ? null
                            : new PoiResult(query, new ArrayList<>(places)), code);
                }
            }
        });
    }
}
