package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): app start, city, home feed, search, lists and map
// (ENDPOINTS 7.1, 7.2) and the house-listing applications (7.12 /track/*).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.galrono.stubserver.Store.o;

final class HomeApi {
    static final int PAGE = 10;
    static final int NEARBY_METERS = 5000;

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("/system/version", r -> r.s.d.getJSONObject("version"));
        routes.put("/home/searchInfo", HomeApi::searchInfo);
        routes.put("/home/houseListsNew", HomeApi::houseLists);
        routes.put("/home/houseLists", HomeApi::oldHouseLists);
        routes.put("/home/searchHouse", HomeApi::searchHouse);
        routes.put("/home/tradingArea", HomeApi::tradingArea);
        routes.put("/home/map", HomeApi::map);
        routes.put("/home/communityList", HomeApi::communityList);
        routes.put("/track/addTrack", HomeApi::trackCities);
        routes.put("/track/doAddTrack", HomeApi::addTrack);
        routes.put("/track/myLists", HomeApi::myTracks);
    }

    static Object searchInfo(Req r) {
        Store s = r.s;
        JSONObject city = s.get("cities", r.num("city_id"));
        if (city == null) city = s.rows("cities").get(0);
        JSONArray cities = new JSONArray();
        for (JSONObject c : s.rows("cities")) {
            cities.add(o("id", c.get("id"), "name", c.get("name"), "city_code", c.get("city_code"),
                    "latitude", c.get("latitude"), "longitude", c.get("longitude")));
        }
        JSONArray all = new JSONArray();
        all.add(o("brand_id", 0, "name", "不限"));
        JSONArray products = new JSONArray();
        for (JSONObject co : s.rows("companies")) {
            all.add(o("brand_id", co.get("id"), "name", co.get("site_name")));
            int rooms = 0;
            boolean apartments = false;
            for (JSONObject c : s.where("communities", "company_id", co.get("id"))) {
                if (c.getIntValue("type_id") != 2 || !c.get("city_id").equals(city.get("id"))) continue;
                apartments = true;
                rooms += vacantRooms(s, c);
            }
            if (apartments) {
                products.add(o("brand_id", co.get("id"), "name", co.get("site_name"),
                        "logo_images_url", co.get("logo_images_url"), "rent_count", String.valueOf(rooms)));
            }
        }
        JSONObject dicts = s.d.getJSONObject("dicts");
        return o("city_lists", cities, "banner_data", city.get("banners"), "house_type", dicts.get("house_type"),
                "company_all", all, "company_product", products, "house_feature", dicts.get("house_feature"),
                "house_direction", dicts.get("house_direction"), "decorate_type", dicts.get("decorate_type"));
    }

    /** Scattered houses (type 1) and apartment room types (type 2), filtered, sorted and paged. */
    static Object houseLists(Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject src : listingSources(r.s)) {
            JSONObject c = r.s.community(src);
            double dist = distance(r.str("location"), c);
            if (dist > NEARBY_METERS || !matches(r, src, c)) continue;
            JSONObject card = card(r.s, src);
            card.put("_dist", dist);
            card.put("_rent", rentOf(src));
            card.put("_time", src.getLongValue("create_time"));
            card.put("_image", src.getString("image").isEmpty() ? 1 : 0);
            found.add(card);
        }
        String order = r.str("rent_order");
        Comparator<JSONObject> cmp;
        if (order.equals("order")) cmp = Comparator.comparingDouble(j -> j.getDoubleValue("_rent"));
        else if (order.equals("reverse")) cmp = Comparator.comparingDouble(j -> -j.getDoubleValue("_rent"));
        else if (!r.str("location").isEmpty()) cmp = Comparator.comparingDouble(j -> j.getDoubleValue("_dist"));
        else if (r.str("order_type").equals("image")) {
            cmp = Comparator.<JSONObject>comparingInt(j -> j.getIntValue("_image")).thenComparingLong(j -> -j.getLongValue("_time"));
        } else cmp = Comparator.comparingLong(j -> -j.getLongValue("_time"));
        found.sort(cmp);
        for (JSONObject j : found) j.keySet().removeIf(k -> k.startsWith("_"));
        return Store.page(found, r.page(), PAGE, "house_lists", "page_num");
    }

    /** The old list keys mapped onto the new ones. */
    static Object oldHouseLists(Req r) {
        JSONArray rooms = new JSONArray();
        for (String k : new String[]{"entire_room_amount", "flat_room_amount"}) {
            if (r.p.get(k) instanceof JSONArray) rooms.addAll(r.p.getJSONArray(k));
        }
        r.p.put("room_amount", rooms);
        r.p.put("feature_id", r.p.get("houseFeature_id"));
        r.p.put("direction", r.p.get("houseDirection_id"));
        r.p.put("decorate_type", r.p.get("decorationSituation_id"));
        return houseLists(r);
    }

    static Object searchHouse(Req r) {
        JSONArray list = new JSONArray();
        String q = r.str("search_name");
        for (JSONObject c : r.s.rows("communities")) {
            if (q.isEmpty() || !c.getString("name").contains(q) || (r.num("city_id") > 0 && c.getIntValue("city_id") != r.num("city_id"))) continue;
            int count = 0;
            for (JSONObject src : listingSources(r.s)) {
                if (src.getIntValue("community_id") == c.getIntValue("id")) count++;
            }
            list.add(o("community_name", c.get("name"), "house_count", count));
        }
        return list;
    }

    static Object tradingArea(Req r) {
        JSONObject city = r.s.get("cities", r.num("city_id"));
        JSONArray list = new JSONArray();
        list.add(o("id", 0, "tag_name", "不限", "zone", new JSONArray()));
        if (city != null) {
            for (Object o : city.getJSONArray("counties")) {
                JSONObject county = (JSONObject) o;
                JSONArray zones = new JSONArray();
                zones.add(o("id", 0, "tag_name", "全部"));
                zones.addAll(county.getJSONArray("zone"));
                list.add(o("id", county.get("id"), "tag_name", county.get("tag_name"), "zone", zones));
            }
        }
        return o("city_lists", list);
    }

    /** Communities within `radius` of the map centre that hold matching houses. */
    static Object map(Req r) {
        // search_name is the name of the place searched on the map, which `location` already gives.
        r.p.remove("search_name");
        int radius = r.num("radius") > 0 ? r.num("radius") : NEARBY_METERS;
        JSONArray lists = new JSONArray();
        int total = 0;
        for (JSONObject c : r.s.rows("communities")) {
            if (distance(r.str("location"), c) > radius) continue;
            int count = 0;
            double min = Double.MAX_VALUE;
            for (JSONObject src : listingSources(r.s)) {
                if (src.getIntValue("community_id") != c.getIntValue("id") || !matches(r, src, c)) continue;
                count += src.containsKey("price_min") ? vacantRooms(r.s, src) : 1;
                min = Math.min(min, rentOf(src));
            }
            if (count == 0) continue;
            total += count;
            lists.add(o("id", c.get("id"), "type_id", c.get("type_id"), "name", c.get("name"),
                    "site_name", r.s.company(c).get("site_name"), "county_name", countyName(r.s, c), "house_num", count,
                    "latitude", c.get("latitude"), "longitude", c.get("longitude"), "min_rent", plain(min)));
        }
        return o("house_count_total", total, "lists", lists);
    }

    /** Brand apartments: communities of type 2. */
    static Object communityList(Req r) {
        Store s = r.s;
        Set<Integer> brands = r.ids("brand_id");
        String q = r.str("search_name");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : s.rows("communities")) {
            double price = priceMin(s, c);
            double dist = distance(r.str("location"), c);
            if (c.getIntValue("type_id") != 2 || dist > NEARBY_METERS
                    || (r.num("city_id") > 0 && c.getIntValue("city_id") != r.num("city_id"))
                    || (r.num("county_id") > 0 && c.getIntValue("county_id") != r.num("county_id"))
                    || (r.num("district_id") > 0 && c.getIntValue("district_id") != r.num("district_id"))
                    || (brands != null && !brands.contains(c.getIntValue("company_id")))
                    || (r.num("start_rent") > 0 && price < r.num("start_rent"))
                    || (r.num("end_rent") > 0 && price > r.num("end_rent"))
                    || (!q.isEmpty() && !(c.getString("name") + c.getString("address") + s.company(c).getString("site_name")).contains(q))) {
                continue;
            }
            JSONObject card = apartmentCard(s, c);
            card.put("_price", price);
            card.put("_dist", dist);
            found.add(card);
        }
        String order = r.str("rent_order");
        if (order.equals("order")) found.sort(Comparator.comparingDouble(j -> j.getDoubleValue("_price")));
        else if (order.equals("reverse")) found.sort(Comparator.comparingDouble(j -> -j.getDoubleValue("_price")));
        else if (!r.str("location").isEmpty()) found.sort(Comparator.comparingDouble(j -> j.getDoubleValue("_dist")));
        for (JSONObject j : found) j.keySet().removeIf(k -> k.startsWith("_"));
        return Store.page(found, r.page(), PAGE, "community_list", "page_num");
    }

    // ---------------------------------------------------------------- 7.12 house-listing applications

    static Object trackCities(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject city : r.s.rows("cities")) {
            JSONArray sites = new JSONArray();
            for (JSONObject co : r.s.rows("companies")) {
                for (JSONObject c : r.s.where("communities", "company_id", co.get("id"))) {
                    if (c.get("city_id").equals(city.get("id"))) {
                        sites.add(o("id", co.get("id"), "tag_name", co.get("site_name")));
                        break;
                    }
                }
            }
            list.add(o("id", city.get("id"), "tag_name", city.get("name"), "site", sites));
        }
        return list;
    }

    static Object addTrack(Req r) {
        JSONObject city = r.s.must("cities", r.num("city_id"), 8001, "请选择城市");
        JSONObject company = r.s.must("companies", r.num("company_id"), 8002, "请选择公寓品牌");
        if (r.str("community_name").isEmpty() || r.str("name").isEmpty()) { // the address (house_no) and rent are optional
            throw new StubServer.ApiError(8003, "请填写完整信息");
        }
        if (!Store.isMobile(r.str("mobile"))) throw new StubServer.ApiError(91005, "手机号格式错误");
        r.s.add("tracks", o("city_name", city.get("name"), "company_name", company.get("site_name"),
                "community_name", r.str("community_name"), "name", r.str("name"), "mobile", r.str("mobile"),
                "house_no", r.str("house_no"), "rent", r.str("rent"), "status", "待跟进"));
        r.msg = "提交成功";
        return new JSONObject();
    }

    static Object myTracks(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : r.s.where("tracks", "mobile", r.str("mobile"))) {
            JSONObject item = t.clone();
            item.put("create_time", Store.timeText(t.getLongValue("create_time")));
            list.add(0, item);
        }
        return Store.page(list, r.page(), PAGE, "lists", "page_num");
    }

    // ---------------------------------------------------------------- shared with DetailApi

    /** Vacant scattered houses and the apartment room types. */
    static List<JSONObject> listingSources(Store s) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject h : s.rows("houses")) {
            if (h.getIntValue("product_id") == 0 && !s.rented(h)) list.add(h);
        }
        list.addAll(s.rows("products"));
        return list;
    }

    static boolean matches(Req r, JSONObject src, JSONObject c) {
        Store s = r.s;
        if (r.num("city_id") > 0 && c.getIntValue("city_id") != r.num("city_id")) return false;
        if (r.num("county_id") > 0 && c.getIntValue("county_id") != r.num("county_id")) return false;
        if (r.num("district_id") > 0 && c.getIntValue("district_id") != r.num("district_id")) return false;
        if (r.num("community_id") > 0 && c.getIntValue("id") != r.num("community_id")) return false;
        if (r.num("type_id") > 0 && c.getIntValue("type_id") != r.num("type_id")) return false;
        if (r.num("entire_flat") > 0 && src.getIntValue("entire_flat") != r.num("entire_flat")) return false;
        double rent = rentOf(src);
        if (r.num("start_rent") > 0 && rent < r.num("start_rent")) return false;
        if (r.num("end_rent") > 0 && rent > r.num("end_rent")) return false;
        Set<Integer> set = r.ids("direction");
        if (set != null && !set.contains(src.getIntValue("direction_id"))) return false;
        set = r.ids("room_amount");
        if (set != null && !set.contains(Math.min(4, src.getIntValue("room_amount")))) return false;
        set = r.ids("decorate_type");
        if (set != null && !set.contains(src.getIntValue("decorate_id"))) return false;
        set = r.ids("brand_id");
        if (set != null && !set.contains(c.getIntValue("company_id"))) return false;
        set = r.ids("feature_id");
        if (set != null) {
            for (int f : set) if (!src.getJSONArray("feature_ids").contains(f)) return false;
        }
        String q = r.str("search_name");
        return q.isEmpty() || (title(s, src) + c.getString("name") + c.getString("address") + countyName(s, c)
                + zoneName(s, c) + s.company(c).getString("site_name")).contains(q);
    }

    /** The list card the home, list, company and map screens read. */
    static JSONObject card(Store s, JSONObject src) {
        JSONObject c = s.community(src);
        boolean product = src.containsKey("price_min");
        String flat = src.getIntValue("entire_flat") == 2 ? "合租" : "整租";
        return o("type_id", product ? 2 : 1, "house_id", product ? 0 : src.get("id"), "product_id", product ? src.get("id") : 0,
                "community_id", c.get("id"), "name", title(s, src), "image", src.get("image"),
                "flat_type", product ? "" : flat, "house_type", src.get("house_type"),
                "area", (product ? src.get("area_min") : src.get("area")) + "㎡", "direction", s.dictName("house_direction", src.getIntValue("direction_id")),
                "station_info", c.get("station_info"), "site_type", product ? s.company(c).get("site_name") : flat,
                "site_name", s.company(c).get("site_name"), "feature_lists", s.names("house_feature", src.getJSONArray("feature_ids")),
                "rent", plain(rentOf(src)));
    }

    /** The apartment-building card of brand lists and company pages. */
    static JSONObject apartmentCard(Store s, JSONObject c) {
        return o("id", c.get("id"), "image", c.get("image"), "logo_images_url", s.company(c).get("logo_images_url"),
                "price", plain(priceMin(s, c)), "name", c.get("name"), "address", c.get("address"),
                "unit_number", s.where("houses", "community_id", c.get("id")).size(), "rents", vacantRooms(s, c));
    }

    static String title(Store s, JSONObject src) {
        if (src.containsKey("price_min")) return s.community(src).getString("name") + " " + src.getString("name");
        return ((src.getIntValue("entire_flat") == 2 ? "合租·" : "整租·") + s.community(src).getString("name") + " "
                + src.getString("house_type") + " " + Store.opt(src, "room_label")).trim();
    }

    static double rentOf(JSONObject src) {
        return src.containsKey("price_min") ? src.getDoubleValue("price_min") : src.getDoubleValue("rent");
    }

    /** Vacant rooms of a community or of a room type (product). */
    static int vacantRooms(Store s, JSONObject communityOrProduct) {
        String key = communityOrProduct.containsKey("price_min") ? "product_id" : "community_id";
        int n = 0;
        for (JSONObject h : s.where("houses", key, communityOrProduct.get("id"))) if (!s.rented(h)) n++;
        return n;
    }

    static double priceMin(Store s, JSONObject c) {
        double min = 0;
        for (JSONObject p : s.where("products", "community_id", c.get("id"))) {
            min = min == 0 ? p.getDoubleValue("price_min") : Math.min(min, p.getDoubleValue("price_min"));
        }
        return min;
    }

    static String countyName(Store s, JSONObject c) {
        for (Object o : s.get("cities", c.getIntValue("city_id")).getJSONArray("counties")) {
            if (((JSONObject) o).getIntValue("id") == c.getIntValue("county_id")) return ((JSONObject) o).getString("tag_name");
        }
        return "";
    }

    static String zoneName(Store s, JSONObject c) {
        for (Object o : s.get("cities", c.getIntValue("city_id")).getJSONArray("counties")) {
            for (Object z : ((JSONObject) o).getJSONArray("zone")) {
                if (((JSONObject) z).getIntValue("id") == c.getIntValue("district_id")) return ((JSONObject) z).getString("tag_name");
            }
        }
        return "";
    }

    /** Metres from "lng,lat" to the community; 0 when no location is given. */
    static double distance(String location, JSONObject c) {
        String[] ll = location.split(",");
        if (ll.length != 2) return 0;
        double lng1, lat1;
        try {
            lng1 = Math.toRadians(Double.parseDouble(ll[0].trim()));
            lat1 = Math.toRadians(Double.parseDouble(ll[1].trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
        double lng2 = Math.toRadians(c.getDoubleValue("longitude"));
        double lat2 = Math.toRadians(c.getDoubleValue("latitude"));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** 4200.0 -> "4200", 4200.5 -> "4200.50". */
    static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : Store.money(v);
    }
}
