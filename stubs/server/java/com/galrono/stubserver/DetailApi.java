package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): house, room-type, building, company and
// community details, favourites and viewing appointments (ENDPOINTS 7.3), deposits (7.12).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.galrono.stubserver.Store.o;

final class DetailApi {

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("/booking/house", DetailApi::house);
        routes.put("/booking/product", DetailApi::product);
        routes.put("/booking/info", DetailApi::building);
        routes.put("/booking/companyInfo", DetailApi::company);
        routes.put("/home/communityInfo", DetailApi::community);
        routes.put("/favorite/operation", DetailApi::favorite);
        routes.put("/favorite/lists", DetailApi::favorites);
        routes.put("/booking/submit", DetailApi::book);
        routes.put("/booking/cancel", DetailApi::cancelBooking);
        routes.put("/booking/myDisBooking", DetailApi::bookings);
        routes.put("/booking/myDisReserve", DetailApi::reserves);
        routes.put("/bookingSign/detail", DetailApi::reserve);
    }

    static Object house(Req r) {
        Store s = r.s;
        JSONObject h = s.must("houses", r.num("house_id"), 3001, "房源不存在");
        JSONObject c = s.community(h);
        JSONObject co = s.company(c);
        JSONObject user = r.userOrNull();
        List<String> banners = new ArrayList<>();
        if (!h.getString("image").isEmpty()) banners.add(h.getString("image"));
        banners.add(c.getString("image"));
        JSONArray rooms = new JSONArray();
        if (h.getIntValue("entire_flat") == 2) {
            for (JSONObject room : s.where("houses", "community_id", c.get("id"))) {
                if (!room.getString("house_no").equals(h.getString("house_no")) || !room.getString("building_name").equals(h.getString("building_name"))) continue;
                JSONObject lease = tenantLease(s, room);
                rooms.add(o("id", room.get("id"), "house_no", room.getString("room_label"), "is_signing", lease == null ? 0 : 1,
                        "signing_status", lease == null ? "可出租" : "已出租",
                        "user_name", lease == null ? "" : maskName(s.get("users", lease.getIntValue("user_id")).getString("name")),
                        "area", room.get("area"), "direction", s.dictName("house_direction", room.getIntValue("direction_id")),
                        "rent", HomeApi.plain(room.getDoubleValue("rent")), "current", room == h ? 1 : 0));
            }
        }
        double rent = h.getDoubleValue("rent");
        JSONArray strategy = new JSONArray();
        for (Object[] way : new Object[][]{{"月付", 1.05}, {"季付", 1.0}, {"年付", 0.95}}) { // deposit (pledge_room): one month
            String price = HomeApi.plain(Math.round(rent * (Double) way[1]));
            strategy.add(o("name", way[0], "pledge_room", price, "price", price));
        }
        return o("community_id", c.get("id"), "title", HomeApi.title(s, h), "rent", HomeApi.plain(rent),
                "house_type", h.get("house_type"), "area", h.get("area"), "direction", s.dictName("house_direction", h.getIntValue("direction_id")),
                "floor", h.get("floor"), "flat_type", h.getIntValue("entire_flat") == 2 ? "合租" : "整租",
                "feature_lists", s.names("house_feature", h.getJSONArray("feature_ids")), "community_name", c.get("name"),
                "address", c.get("address"), "intro", h.get("intro"), "station_info", c.get("station_info"),
                "nearby_intro", c.get("nearby_intro"), "traffic_intro", c.get("traffic_intro"),
                "longitude", c.get("longitude"), "latitude", c.get("latitude"), "banner_data", banners, "strategy", strategy,
                "facility_type_list", facilities(s, h), "flat_status", h.getIntValue("entire_flat") == 2 ? 0 : 1,
                "house_lists_info", rooms, "company_info", o("id", co.get("id"), "site_name", co.get("site_name"),
                        "mini_image", co.get("mini_image"), "serve", co.get("serve")),
                "share_info", share(s, HomeApi.title(s, h)), "favorite_status", favorite(s, user, 2, h.getIntValue("id")) == null ? 0 : 1,
                "subscribe_status", activeBooking(r, user, 1, h.getIntValue("id")) == null ? 0 : 1,
                "user_name", c.get("admin_name"), "mobile", c.get("contact_telephone"));
    }

    static Object product(Req r) {
        Store s = r.s;
        JSONObject p = s.must("products", r.num("product_id"), 3001, "房型不存在");
        JSONObject c = s.community(p);
        JSONObject user = r.userOrNull();
        JSONArray banners = new JSONArray();
        banners.add(o("banner_image_url", p.get("image")));
        if (c.getJSONArray("banner_data") != null) banners.addAll(c.getJSONArray("banner_data"));
        JSONArray rooms = new JSONArray();
        for (JSONObject h : s.where("houses", "product_id", p.get("id"))) {
            if (s.rented(h)) continue; // rooms open to a viewing
            rooms.add(o("id", h.get("id"), "house_no", h.get("house_no"), "floor_name", h.get("floor_name"), "area", h.get("area"),
                    "direction", s.dictName("house_direction", h.getIntValue("direction_id")), "rent", HomeApi.plain(h.getDoubleValue("rent"))));
        }
        JSONObject info = o("community_id", c.get("id"), "name", p.get("name"), "house_type", p.get("house_type"),
                "area_min", p.get("area_min"), "area_max", p.get("area_max"), "price_min", HomeApi.plain(p.getDoubleValue("price_min")),
                "contact_telephone", c.get("contact_telephone"), "favorite_status", favorite(s, user, 1, p.getIntValue("id")) == null ? 0 : 1,
                "status", activeBooking(r, user, 2, p.getIntValue("id")) == null ? 0 : 1, "banner_data", banners,
                "facility_type_list", facilities(s, p));
        return o("community_name", c.get("name"), "community_address", c.get("address"),
                "share_info", share(s, HomeApi.title(s, p)), "product_info", info, "house_lists", rooms);
    }

    static Object building(Req r) {
        Store s = r.s;
        JSONObject c = s.must("communities", r.num("community_id"), 3001, "公寓不存在");
        double max = 0;
        JSONArray products = new JSONArray();
        for (JSONObject p : s.where("products", "community_id", c.get("id"))) {
            max = Math.max(max, p.getDoubleValue("price_min"));
            products.add(o("id", p.get("id"), "image", p.get("image"), "name", p.get("name"), "area_min", p.get("area_min"),
                    "area_max", p.get("area_max"), "price_min", HomeApi.plain(p.getDoubleValue("price_min"))));
        }
        JSONArray banners = c.getJSONArray("banner_data") != null ? c.getJSONArray("banner_data") : new JSONArray();
        JSONObject info = o("id", c.get("id"), "name", c.get("name"), "site_name", s.company(c).get("site_name"),
                "type_id", c.get("type_id"), "address", c.get("address"), "contact_telephone", c.get("contact_telephone"),
                "price_min", HomeApi.plain(HomeApi.priceMin(s, c)), "price_max", HomeApi.plain(max),
                "total_houses", s.where("houses", "community_id", c.get("id")).size(), "waiting_houses", HomeApi.vacantRooms(s, c),
                "intro", c.get("intro"), "longitude", c.get("longitude"), "latitude", c.get("latitude"),
                "station_info", c.get("station_info"), "nearby_intro", plainText(c.getString("nearby_intro")),
                "traffic_intro", plainText(c.getString("traffic_intro")), "banner_data", banners, "share_info", share(s, c.getString("name")));
        return o("community_info", info, "product_list", products);
    }

    static Object company(Req r) {
        Store s = r.s;
        JSONObject co = s.must("companies", r.num("id"), 3001, "品牌不存在");
        JSONArray scattered = new JSONArray();
        for (JSONObject src : HomeApi.listingSources(s)) {
            if (s.company(s.community(src)) == co) scattered.add(HomeApi.card(s, src));
        }
        JSONArray central = new JSONArray();
        for (JSONObject c : s.where("communities", "company_id", co.get("id"))) {
            if (c.getIntValue("type_id") == 2) central.add(HomeApi.apartmentCard(s, c));
        }
        return o("mini_image", co.get("mini_image"), "site_name", co.get("site_name"), "serve", co.get("serve"),
                "intro", co.get("intro"), "customer_telephone", co.get("customer_telephone"),
                "scatter_house", scattered, "centr_house", central);
    }

    static Object community(Req r) {
        Store s = r.s;
        JSONObject c = s.must("communities", r.num("community_id"), 3001, "小区不存在");
        List<JSONObject> houses = s.where("houses", "community_id", c.get("id"));
        JSONArray free = new JSONArray();
        for (JSONObject h : houses) {
            if (s.rented(h)) continue;
            free.add(o("house_id", h.get("id"), "house_image", h.get("image"), "building_name", h.get("building_name"),
                    "floor_name", h.get("floor_name"), "house_no", h.get("house_no"), "rent", HomeApi.plain(h.getDoubleValue("rent")),
                    "community_name", c.get("name"), "feature_lists", s.names("house_feature", h.getJSONArray("feature_ids"))));
        }
        return o("image", c.get("image"), "name", c.get("name"), "associate_name", c.get("associate_name"),
                "address", c.get("address"), "latitude", c.get("latitude"), "longitude", c.get("longitude"),
                "house_total", houses.size(), "house_rent", free.size(), "intro", c.get("intro"),
                "nearby_intro", c.get("nearby_intro"), "traffic_intro", c.get("traffic_intro"), "house_lists", free);
    }

    // ---------------------------------------------------------------- favourites (type_id 2 house, 1 room type)

    static Object favorite(Req r) {
        JSONObject user = r.user();
        int type = r.num("type_id");
        int id = r.num("logs_id");
        if (r.s.get(type == 1 ? "products" : "houses", id) == null) throw new StubServer.ApiError(3001, "房源不存在");
        JSONObject fav = favorite(r.s, user, type, id);
        if (r.str("action").equals("cancel")) {
            if (fav != null) r.s.t("favorites").remove(fav);
            r.msg = "已取消收藏";
        } else {
            if (fav == null) r.s.add("favorites", o("user_id", user.get("id"), "type_id", type, "logs_id", id));
            r.msg = "收藏成功";
        }
        return new JSONObject();
    }

    static Object favorites(Req r) {
        Store s = r.s;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : s.where("favorites", "user_id", r.user().get("id"))) {
            boolean product = f.getIntValue("type_id") == 1;
            JSONObject src = s.get(product ? "products" : "houses", f.getIntValue("logs_id"));
            JSONObject c = s.community(src);
            list.add(o("type_id", f.get("type_id"), "logs_id", f.get("logs_id"), "community_id", c.get("id"),
                    "image", src.get("image"), "community_name", c.get("name") + (product ? " " + src.getString("name") : ""),
                    "house_type", src.get("house_type"), "area", (product ? src.get("area_min") : src.get("area")) + "㎡",
                    "direction", s.dictName("house_direction", src.getIntValue("direction_id")), "address", c.get("address"),
                    "feature_lists", s.names("house_feature", src.getJSONArray("feature_ids")), "rent", HomeApi.plain(HomeApi.rentOf(src))));
        }
        Collections.reverse(list);
        JSONObject page = Store.page(list, r.page(), HomeApi.PAGE, "favorites_list", "page_num");
        page.put("total", list.size());
        return page;
    }

    // ---------------------------------------------------------------- viewings (type_id 1 house, 2 room type)

    static Object book(Req r) {
        Store s = r.s;
        JSONObject user = r.user();
        int type = r.num("type_id");
        JSONObject src = type == 2 ? s.get("products", r.num("product_id")) : s.get("houses", r.num("house_id"));
        if (src == null) throw new StubServer.ApiError(3001, "房源不存在");
        if (r.str("name").isEmpty() || !Store.isMobile(r.str("mobile"))) throw new StubServer.ApiError(3002, "请填写姓名和正确的手机号");
        long look = r.lng("look_time");
        if (look > 100000000000L) look /= 1000;
        if (look < Store.now()) throw new StubServer.ApiError(3003, "看房时间须晚于当前时间");
        if (activeBooking(r, user, type, src.getIntValue("id")) != null) throw new StubServer.ApiError(3004, "您已预约过该房源");
        s.add("bookings", o("user_id", user.get("id"), "type_id", type, "house_id", type == 2 ? 0 : src.get("id"),
                "product_id", type == 2 ? src.get("id") : 0, "community_id", src.get("community_id"), "look_time", look,
                "name", r.str("name"), "mobile", r.str("mobile"), "is_look", 1));
        r.msg = "预约成功";
        return new JSONObject();
    }

    /** type "cancel" (is_look 4) or "delete"; by booking id, else the active booking of the house or room type. */
    static Object cancelBooking(Req r) {
        Store s = r.s;
        JSONObject user = r.user();
        JSONObject b = r.num("id") > 0 ? s.get("bookings", r.num("id"))
                : activeBooking(r, user, r.num("type_id"), r.num("type_id") == 2 ? r.num("product_id") : r.num("house_id"));
        if (b == null || b.getIntValue("user_id") != user.getIntValue("id")) throw new StubServer.ApiError(3005, "预约不存在");
        if (r.str("type").equals("delete")) {
            s.t("bookings").remove(b);
            r.msg = "删除成功";
        } else {
            if (seen(b) != 1) throw new StubServer.ApiError(3006, "该预约不可取消");
            b.put("is_look", 4);
            r.msg = "取消成功";
        }
        return new JSONObject();
    }

    static Object bookings(Req r) {
        Store s = r.s;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s.where("bookings", "user_id", r.user().get("id"))) {
            int isLook = seen(b);
            if (r.num("is_look") > 0 && isLook != r.num("is_look")) continue;
            boolean product = b.getIntValue("type_id") == 2;
            JSONObject src = product ? s.get("products", b.getIntValue("product_id")) : s.get("houses", b.getIntValue("house_id"));
            JSONObject c = s.community(src);
            list.add(o("booking_id", b.get("id"), "look_time", b.get("look_time"), "image_url", src.get("image"), "is_look", isLook,
                    "type_id", b.get("type_id"), "title", HomeApi.title(s, src), "community_name", c.get("name"),
                    "product_name", product ? src.get("name") : "", "address", c.get("address"), "rent", HomeApi.plain(HomeApi.rentOf(src)),
                    "user_name", c.get("admin_name"), "mobile", c.get("contact_telephone"), "house_id", b.get("house_id"),
                    "product_id", b.get("product_id"), "community_id", b.get("community_id")));
        }
        Collections.reverse(list);
        return Store.page(list, r.page(), HomeApi.PAGE, "my_booking", "page_num");
    }

    /** Deposits, each with the id of its lease (the app opens the contract by it): status 2 booked, 1 expired (sign date passed). */
    static Object reserves(Req r) {
        Store s = r.s;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : s.where("reserves", "user_id", r.user().get("id"))) {
            int status = reserveStatus(b);
            if (r.num("status") > 0 && status != r.num("status")) continue;
            JSONObject h = s.house(b.getIntValue("house_id"));
            JSONObject c = s.community(h);
            list.add(o("id", b.get("id"), "sign_date", b.get("sign_date"), "image", h.get("image"), "status", status,
                    "status_name", status == 2 ? "已预定" : "已过期", "remark", b.get("remark"), "title", HomeApi.title(s, h),
                    "amount", Store.money(b.getDoubleValue("amount")), "user_name", c.get("admin_name"), "mobile", c.get("contact_telephone")));
        }
        return Store.page(list, r.page(), HomeApi.PAGE, "my_reserve_list", "page_num");
    }

    /** button_status 2 pay (the deposit order, made on first view), 1 sign once paid, 0 when expired. */
    static Object reserve(Req r) {
        Store s = r.s;
        JSONObject b = s.get("reserves", r.num("id"));
        if (b == null || b.getIntValue("user_id") != r.user().getIntValue("id")) throw new StubServer.ApiError(3005, "预定不存在");
        JSONObject h = s.house(b.getIntValue("house_id"));
        JSONObject c = s.community(h);
        int status = reserveStatus(b);
        JSONObject order = s.find("orders", "orders_no", b.get("orders_no"));
        if (order == null && status == 2 && b.getIntValue("pay_status") == 1) {
            order = s.newOrder(b.getIntValue("user_id"), "deposit", "预定订金", b.getDoubleValue("amount"), 0, new ArrayList<Integer>(), 0, h.getIntValue("id"));
            b.put("orders_no", order.get("orders_no"));
        }
        if (order != null && order.getIntValue("status") == 4) b.put("pay_status", 2);
        return o("id", b.get("id"), "pay_status", b.get("pay_status"), "admin_name", c.get("admin_name"),
                "admin_mobile", c.get("contact_telephone"), "sign_date", b.get("sign_date"), "community_name", c.get("name"),
                "building_name", h.get("building_name"), "unit_name", h.get("unit_name"), "floor_name", h.get("floor_name"),
                "house_no", h.get("house_no"), "address", c.get("address"), "rent", HomeApi.plain(h.getDoubleValue("rent")),
                "confirm_status", b.get("confirm_status"), "amount", Store.money(b.getDoubleValue("amount")),
                "button_status", status == 1 ? 0 : b.getIntValue("pay_status") == 1 ? 2 : 1, "orders_no", order == null ? "" : order.get("orders_no"));
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject favorite(Store s, JSONObject user, int type, int id) {
        if (user == null) return null;
        for (JSONObject f : s.where("favorites", "user_id", user.get("id"))) {
            if (f.getIntValue("type_id") == type && f.getIntValue("logs_id") == id) return f;
        }
        return null;
    }

    /** An unseen booking of the house (type 1) or room type (type 2), by user or else by the mobile sent. */
    static JSONObject activeBooking(Req r, JSONObject user, int type, int id) {
        for (JSONObject b : r.s.rows("bookings")) {
            boolean mine = user != null ? b.getIntValue("user_id") == user.getIntValue("id")
                    : !r.str("mobile").isEmpty() && r.str("mobile").equals(b.getString("mobile"));
            if (mine && b.getIntValue("type_id") == type && seen(b) == 1
                    && b.getIntValue(type == 2 ? "product_id" : "house_id") == id) return b;
        }
        return null;
    }

    /** is_look: 1 unseen, 2 seen (time passed), 4 cancelled. */
    static int seen(JSONObject b) {
        int v = b.getIntValue("is_look");
        return v == 1 && b.getLongValue("look_time") < Store.now() ? 2 : v;
    }

    static int reserveStatus(JSONObject b) {
        return b.getIntValue("status") == 2 && LocalDate.parse(b.getString("sign_date")).isBefore(LocalDate.now()) ? 1 : b.getIntValue("status");
    }

    static JSONObject tenantLease(Store s, JSONObject h) {
        for (JSONObject l : s.where("leases", "house_id", h.get("id"))) if (l.getIntValue("status") < 2) return l;
        return null;
    }

    static JSONArray facilities(Store s, JSONObject src) {
        JSONArray list = new JSONArray();
        for (Object id : src.getJSONArray("facility_ids")) {
            list.add(o("id", id, "name", s.dictName("facility", (Integer) id), "image", s.base + "/img/facility" + id + ".png"));
        }
        return list;
    }

    static JSONObject share(Store s, String title) {
        return o("main_title", "优居租房", "title", title, "url", s.base + "/h5/share");
    }

    /** The building page shows its intros as plain text. */
    static String plainText(String html) {
        return html.replaceAll("<[^>]+>", "");
    }

    static String maskName(String name) {
        return name == null || name.isEmpty() ? "" : name.charAt(0) + "**";
    }
}
