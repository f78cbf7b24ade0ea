/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (cloud geocoding).
 * getFromLocationAsyn answers on the main thread, with code 1000, from the stand-in's POI data file
 * (src/main/assets/amap-poi.json, see PoiData): the nearest place gives the district, and its street
 * and number when it lies within the query's radius. Places farther than CITY_RANGE are taken to be in
 * another city, whose addresses the data does not hold: the answer then has empty fields. The data
 * file cannot be read: code 1900, no result. No network, no forward geocoding.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.PoiData;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    /** Metres from the nearest known place beyond which its district is not answered. */
    private static final double CITY_RANGE = 50000;

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = 1000;
                try {
                    result = new RegeocodeResult(regeocode(query));
                } catch (Exception e) {
                    Log.e("GeocodeSearch", "POI data unreadable", e);
                    code = 1900;
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    private RegeocodeAddress regeocode(RegeocodeQuery query) throws Exception {
        PoiData.Entry nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (PoiData.Entry e : PoiData.entries(context)) {
            double d = PoiData.distance(query.point, e.point);
            if (d < nearestDistance) {
                nearest = e;
                nearestDistance = d;
            }
        }
        if (nearest == null || nearestDistance > CITY_RANGE) {
            return new RegeocodeAddress("", new StreetNumber("", ""));
        }
        if (nearestDistance > query.radius) {
            return new RegeocodeAddress(nearest.district, new StreetNumber("", ""));
        }
        return new RegeocodeAddress(nearest.district, new StreetNumber(nearest.street, nearest.number));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
