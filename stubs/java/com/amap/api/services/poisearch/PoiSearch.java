/*
 * Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch (a cloud POI search).
 * searchPOIAsyn answers on the main thread, with code 1000, from the stand-in's POI data file
 * (src/main/assets/amap-poi.json, see PoiData) instead of the cloud: a place matches when its name or
 * address contains the keyword, its type contains the type asked ("地铁站", "银行", "医疗保健服务"...),
 * it lies in the city asked (by name, city code or adcode) and, with a bound, within the radius of the
 * centre (then nearest first). An empty keyword, type or city does not filter. Pages are cut by the
 * query's page size and number (first page 1). The data file cannot be read: code 1900, no result.
 * No network, no suggestions, no relevance ranking.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = 1000;
                try {
                    result = new PoiResult(query, search());
                } catch (Exception e) {
                    Log.e("PoiSearch", "POI data unreadable", e);
                    code = 1900;
                }
                if (listener != null) {
                    listener.onPoiSearched(result, code);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() throws Exception {
        final List<PoiData.Entry> hits = new ArrayList<PoiData.Entry>();
        for (PoiData.Entry e : PoiData.entries(context)) {
            if (!query.keyword.isEmpty() && !e.name.contains(query.keyword) && !e.address.contains(query.keyword)) {
                continue;
            }
            if (!query.category.isEmpty() && !e.type.contains(query.category)) {
                continue;
            }
            if (!query.city.isEmpty() && !e.inCity(query.city)) {
                continue;
            }
            if (bound != null && PoiData.distance(bound.center, e.point) > bound.radius) {
                continue;
            }
            hits.add(e);
        }
        if (bound != null) {
            Collections.sort(hits, new Comparator<PoiData.Entry>() {
                @Override
                public int compare(PoiData.Entry a, PoiData.Entry b) {
                    return Double.compare(PoiData.distance(bound.center, a.point), PoiData.distance(bound.center, b.point));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        for (int i = from; i < hits.size() && i < from + query.pageSize; i++) {
            page.add(hits.get(i).toPoiItem());
        }
        return page;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
