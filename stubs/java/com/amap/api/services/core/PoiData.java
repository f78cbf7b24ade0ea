/*
 * Not an AMap SDK class: the data store of the AMap search stand-in (PoiSearch, GeocodeSearch).
 * It reads the POI list once from the app's asset amap-poi.json (src/main/assets) and measures
 * distances on the sphere. There is no cloud service behind it.
 */
package com.amap.api.services.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiData {
    private static List<Entry> entries;

    private PoiData() {
    }

    public static synchronized List<Entry> entries(Context context) throws IOException, JSONException {
        if (entries == null) {
            JSONArray pois = new JSONObject(read(context.getAssets().open("amap-poi.json"))).getJSONArray("pois");
            List<Entry> list = new ArrayList<Entry>();
            for (int i = 0; i < pois.length(); i++) {
                list.add(new Entry(pois.getJSONObject(i)));
            }
            entries = Collections.unmodifiableList(list);
        }
        return entries;
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** One place of the data file. */
    public static final class Entry {
        public final String name;
        /** AMap's type description, "category;sub-category;kind", e.g. "交通设施服务;地铁站;地铁站". */
        public final String type;
        public final String address;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final String district;
        public final String street;
        public final String number;
        public final LatLonPoint point;

        Entry(JSONObject o) throws JSONException {
            name = o.getString("name");
            type = o.getString("type");
            address = o.getString("address");
            city = o.getString("city");
            cityCode = o.getString("citycode");
            adCode = o.getString("adcode");
            district = o.getString("district");
            street = o.getString("street");
            number = o.getString("number");
            point = new LatLonPoint(o.getDouble("latitude"), o.getDouble("longitude"));
        }

        /** The city as AMap's searches take it: a name ("杭州" or "杭州市"), a city code or an adcode. */
        public boolean inCity(String query) {
            return city.startsWith(query) || cityCode.equals(query) || adCode.equals(query);
        }

        public PoiItem toPoiItem() {
            return new PoiItem(point, name, address, city, district);
        }
    }
}
