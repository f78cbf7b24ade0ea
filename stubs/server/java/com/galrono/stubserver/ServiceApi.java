package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): repairs with photo upload (ENDPOINTS 7.9, STS and
// the OSS callback) and cleaning visits (7.10).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galrono.stubserver.Store.o;

final class ServiceApi {
    static final String[] REPAIR = {"", "待派单", "", "维修中", "已完成", "已取消"};
    static final String[] CLEAN = {"", "待服务", "已完成", "已评价"};

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("/repair/houseList", r -> o("list", signedRooms(r)));
        routes.put("/repair/category", ServiceApi::categories);
        routes.put("/repair/goods", ServiceApi::goods);
        routes.put("/repair/add", ServiceApi::addRepair);
        routes.put("/repair/list", ServiceApi::repairs);
        routes.put("/repair/cancel", ServiceApi::cancelRepair);
        routes.put("/repair/detail", ServiceApi::repair);
        routes.put("/upload/sts", ServiceApi::sts);
        routes.put("/upload/callback", ServiceApi::uploadCallback);
        routes.put("/cleaning/house_lists", ServiceApi::signedRooms);
        routes.put("/cleaning/doInfo", ServiceApi::cleanings);
        routes.put("/cleaning/info", ServiceApi::cleaning);
        routes.put("/cleaning/change", ServiceApi::changeForm);
        routes.put("/cleaning/doChange", ServiceApi::change);
        routes.put("/cleaning/evaluate", ServiceApi::rateForm);
        routes.put("/cleaning/doEvaluate", ServiceApi::rate);
    }

    static JSONArray signedRooms(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject l : r.s.leasesOf(r.user(), 1)) if (l.getIntValue("status") == 1) list.add(r.s.roomInfo(l));
        return list;
    }

    // ---------------------------------------------------------------- repairs (status 1 待派单, 3 维修中, 4 已完成, 5 已取消)

    static Object categories(Req r) {
        r.s.leaseOfHouse(r.user(), r.num("house_id"));
        JSONArray list = new JSONArray();
        for (Object c : r.s.dictList("repair_categories")) list.add(o("id", ((JSONObject) c).get("id"), "tag_name", ((JSONObject) c).get("tag_name")));
        return o("list", list);
    }

    static Object goods(Req r) {
        r.s.leaseOfHouse(r.user(), r.num("house_id"));
        for (Object c : r.s.dictList("repair_categories")) {
            if (((JSONObject) c).getIntValue("id") != r.num("category_id")) continue;
            JSONArray list = new JSONArray();
            for (Object g : ((JSONObject) c).getJSONArray("goods")) {
                list.add(o("id", ((JSONObject) g).get("id"), "tag_name", ((JSONObject) g).get("tag_name"), "name", ((JSONObject) g).get("tag_name")));
            }
            return o("list", list);
        }
        throw new StubServer.ApiError(4002, "请选择维修类型");
    }

    /** goods_id is the repair item; img_id the uploaded file ids joined by ",". */
    static Object addRepair(Req r) {
        Store s = r.s;
        JSONObject u = r.user();
        JSONObject lease = s.leaseOfHouse(u, r.num("house_id"));
        if (lease.getIntValue("status") != 1) throw new StubServer.ApiError(5002, "请先签署合同");
        if (goods(s, r.num("goods_id")) == null) throw new StubServer.ApiError(4003, "请选择维修项目");
        if (r.str("desc").isEmpty()) throw new StubServer.ApiError(4004, "请填写问题描述");
        JSONArray images = new JSONArray();
        for (String id : r.str("img_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject f = s.get("files", Integer.parseInt(id.trim()));
            if (f == null) throw new StubServer.ApiError(4005, "图片不存在，请重新上传");
            images.add(s.base + f.getString("path"));
        }
        JSONArray logs = new JSONArray();
        logs.add(o("title", "新增", "create_time", Store.now(), "content", new String[]{"报修已提交"}, "desc", ""));
        JSONObject rep = s.add("repairs", o("user_id", u.get("id"), "house_id", r.num("house_id"), "goods_id", r.num("goods_id"),
                "desc", r.str("desc"), "images", images, "status", 1, "priority_level", r.num("priority_level"),
                "channel", r.num("channel"), "logs", logs));
        s.message(u.getIntValue("id"), 4, "您的报修（" + goods(s, r.num("goods_id"))[1].getString("tag_name") + "）已提交，编号" + rep.get("id") + "。");
        r.msg = "提交成功";
        return new JSONObject();
    }

    static Object repairs(Req r) {
        Store s = r.s;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject rep : s.where("repairs", "user_id", r.user().get("id"))) {
            if (r.num("status") > 0 && rep.getIntValue("status") != r.num("status")) continue;
            JSONObject[] g = goods(s, rep.getIntValue("goods_id"));
            JSONArray images = rep.getJSONArray("images");
            list.add(0, o("apply_id", rep.get("id"), "image", images.isEmpty() ? "" : images.get(0),
                    "status_val", REPAIR[rep.getIntValue("status")], "house_tag", s.roomText(s.house(rep.getIntValue("house_id"))),
                    "create_time", Store.timeText(rep.getLongValue("create_time")), "category_name", g[0].get("tag_name"),
                    "goods_name", g[1].get("tag_name")));
        }
        return Store.page(list, r.page(), r.num("page_size") > 0 ? r.num("page_size") : 10, "apply_list", "page_num");
    }

    static JSONObject myRepair(Req r) {
        JSONObject rep = r.s.get("repairs", r.num("apply_id"));
        if (rep == null || rep.getIntValue("user_id") != r.user().getIntValue("id")) throw new StubServer.ApiError(4006, "报修不存在");
        return rep;
    }

    static Object cancelRepair(Req r) {
        JSONObject rep = myRepair(r);
        if (rep.getIntValue("status") != 1) throw new StubServer.ApiError(4001, "当前状态不可取消");
        rep.put("status", 5);
        rep.getJSONArray("logs").add(o("title", "取消", "create_time", Store.now(), "content", new String[]{"用户取消报修"}, "desc", "已取消"));
        r.msg = "取消成功";
        return new JSONObject();
    }

    static Object repair(Req r) {
        Store s = r.s;
        JSONObject rep = myRepair(r);
        JSONObject h = s.house(rep.getIntValue("house_id"));
        JSONObject[] g = goods(s, rep.getIntValue("goods_id"));
        JSONArray images = new JSONArray();
        for (Object url : rep.getJSONArray("images")) images.add(o("img_url", url));
        JSONArray logs = new JSONArray();
        for (Object o : rep.getJSONArray("logs")) {
            JSONObject log = (JSONObject) o;
            logs.add(0, o("title", log.get("title"), "create_time", Store.timeText(log.getLongValue("create_time")),
                    "content", log.get("content"), "desc", log.get("desc")));
        }
        return o("info", o("status_val", REPAIR[rep.getIntValue("status")], "house_tag", s.roomText(h),
                "user_name", s.get("users", rep.getIntValue("user_id")).get("name"), "create_time", Store.timeText(rep.getLongValue("create_time")),
                "category_name", g[0].get("tag_name"), "goods_name", g[1].get("tag_name"), "desc", rep.get("desc"), "image", images,
                "boss_mobile", s.community(h).get("contact_telephone")), "log_list", logs);
    }

    /** {category, item} of a repair item id, or null. */
    static JSONObject[] goods(Store s, int goodsId) {
        for (Object c : s.dictList("repair_categories")) {
            for (Object g : ((JSONObject) c).getJSONArray("goods")) {
                if (((JSONObject) g).getIntValue("id") == goodsId) return new JSONObject[]{(JSONObject) c, (JSONObject) g};
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- uploads

    /** The bucket uploads go to; the endpoint domain is bound to it. */
    static final String BUCKET = "ulive-stub";

    /**
     * The OSS endpoint: this server by the name localhost, a domain bound to BUCKET (the client
     * sends no Host header of its own for an IP endpoint).
     */
    static String ossEndpoint(Store s) {
        return s.base.replace("127.0.0.1", "localhost");
    }

    /** Temporary credentials whose endpoint is this server; OSS calls back /upload/callback. */
    static Object sts(Req r) {
        // The key id, secret and token are random hex generated locally, and the endpoint is this
        // server. Credentials from the real STS service are issued by it and checked by OSS, so
        // these work only against this server's own upload handling.
        return o("key_id", "STS." + Long.toHexString(Store.RANDOM.nextLong()), "secret", Long.toHexString(Store.RANDOM.nextLong()),
                "token", Long.toHexString(Store.RANDOM.nextLong()) + Long.toHexString(Store.RANDOM.nextLong()),
                "endpoint", ossEndpoint(r.s), "bucket", BUCKET, "path", "repair/", "callback_url", r.s.base + "/upload/callback",
                "callback_body", "bucket=${bucket}&object=${object}&size=${size}&mimeType=${mimeType}",
                "expires", String.valueOf(Store.now() + 3600));
    }

    /** The OSS callback (form fields bucket, object, size, mimeType): records the object as a file. */
    static Object uploadCallback(Req r) {
        // OSS signs its callback requests so the receiver can verify them. This handler checks no
        // signature. It trusts the bucket and object form fields and accepts the upload only if
        // that path is already in the in-memory blobs.
        String path = "/" + r.fields.get("bucket") + "/" + r.fields.get("object");
        if (!r.s.blobs.containsKey(path)) throw new StubServer.ApiError(4201, "文件不存在");
        JSONObject f = r.s.add("files", o("path", path, "size", r.s.blobs.get(path).length, "mime", r.fields.get("mimeType")));
        return o("file_id", String.valueOf(f.get("id")), "url", r.s.base + path);
    }

    // ---------------------------------------------------------------- cleaning (status 1 待服务, 2 已完成, 3 已评价)

    /** A visit of a house the user rents; a scheduled visit whose day has passed is done. */
    static JSONObject visit(Req r) {
        JSONObject v = r.s.must("cleanings", r.num("id"), 4100, "保洁记录不存在");
        r.s.leaseOfHouse(r.user(), v.getIntValue("house_id"));
        return state(v);
    }

    static JSONObject state(JSONObject v) {
        if (v.getIntValue("status") == 1 && LocalDate.parse(v.getString("visit_date")).isBefore(LocalDate.now())) v.put("status", 2);
        if (v.getJSONArray("logs") == null) {
            JSONArray logs = new JSONArray();
            logs.add(o("remark", "已为您安排" + v.getString("visit_date") + " " + v.getString("time_section") + "的保洁服务",
                    "create_time", Store.epoch(v.getString("visit_date")) - 7 * Store.DAY));
            v.put("logs", logs);
        }
        return v;
    }

    static Object cleanings(Req r) {
        Store s = r.s;
        s.leaseOfHouse(r.user(), r.num("house_id"));
        List<JSONObject> visits = s.where("cleanings", "house_id", r.num("house_id"));
        visits.sort((a, b) -> a.getString("visit_date").compareTo(b.getString("visit_date")));
        JSONObject cleaner = s.rows("cleaners").get(0);
        int done = 0, rated = 0, stars = 0;
        JSONArray list = new JSONArray();
        for (int i = 0; i < visits.size(); i++) {
            JSONObject v = state(visits.get(i));
            cleaner = s.get("cleaners", v.getIntValue("cleaner_id"));
            if (v.getIntValue("status") >= 2) done++;
            if (v.getIntValue("status") == 3) {
                rated++;
                stars += v.getIntValue("stars");
            }
            list.add(o("id", v.get("id"), "month", LocalDate.parse(v.getString("visit_date")).getMonthValue(), "status", v.get("status"),
                    "title", "第" + (i + 1) + "次保洁", "visit_date", v.get("visit_date"), "time_section", v.get("time_section"),
                    "status_title", CLEAN[v.getIntValue("status")]));
        }
        return o("user_info", o("user_name", cleaner.get("name"), "mobile", cleaner.get("mobile"), "cleaning_count", done,
                "stars", rated == 0 ? 10 : (double) stars / rated), "cleaning_lists", list);
    }

    static Object cleaning(Req r) {
        Store s = r.s;
        JSONObject v = visit(r);
        JSONObject h = s.house(v.getIntValue("house_id"));
        JSONObject cleaner = s.get("cleaners", v.getIntValue("cleaner_id"));
        JSONArray logs = new JSONArray();
        for (Object o : v.getJSONArray("logs")) {
            logs.add(0, o("remark", ((JSONObject) o).get("remark"), "create_time", Store.timeText(((JSONObject) o).getLongValue("create_time"))));
        }
        return o("info", o("id", v.get("id"), "image", h.get("image"), "status", v.get("status"), "status_title", CLEAN[v.getIntValue("status")],
                "address", s.community(h).getString("address") + " " + s.roomText(h), "visit_date", v.get("visit_date"),
                "time_section", v.get("time_section"), "repair_user_name", cleaner.get("name"), "stars", v.get("stars"),
                "mobile", cleaner.get("mobile")), "lists", logs);
    }

    /** Rescheduling: a day from tomorrow to two weeks ahead, one of the time slots. */
    static Object changeForm(Req r) {
        Store s = r.s;
        JSONObject v = visit(r);
        if (v.getIntValue("status") != 1) throw new StubServer.ApiError(4101, "当前状态不可改约");
        JSONObject h = s.house(v.getIntValue("house_id"));
        return o("address", s.community(h).getString("address") + " " + s.roomText(h), "mobile", r.user().get("mobile"),
                "visit_date", v.get("visit_date"), "time_section", v.get("time_section"),
                "visit_start_date", LocalDate.now().plusDays(1).toString(), "visit_end_date", LocalDate.now().plusDays(14).toString(),
                "time_section_select", s.dictList("time_sections"));
    }

    static Object change(Req r) {
        JSONObject v = visit(r);
        if (v.getIntValue("status") != 1) throw new StubServer.ApiError(4101, "当前状态不可改约");
        LocalDate day;
        try {
            day = LocalDate.parse(r.str("visit_date"));
        } catch (RuntimeException e) {
            day = LocalDate.MIN;
        }
        if (day.isBefore(LocalDate.now().plusDays(1)) || day.isAfter(LocalDate.now().plusDays(14))) {
            throw new StubServer.ApiError(4102, "请选择可预约的日期");
        }
        boolean slot = false;
        for (Object t : r.s.dictList("time_sections")) slot |= ((JSONObject) t).getString("tag_name").equals(r.str("time_section"));
        if (!slot) throw new StubServer.ApiError(4103, "请选择上门时段");
        for (JSONObject o : r.s.where("cleanings", "cleaner_id", v.get("cleaner_id"))) {
            if (o != v && o.getString("visit_date").equals(day.toString()) && o.getString("time_section").equals(r.str("time_section"))) {
                throw new StubServer.ApiError(4107, "该时段保洁师已有预约，请选择其他时段");
            }
        }
        v.put("visit_date", day.toString());
        v.put("time_section", r.str("time_section"));
        v.getJSONArray("logs").add(o("remark", "已改约至" + day + " " + r.str("time_section"), "create_time", Store.now()));
        r.msg = "改约成功";
        return new JSONObject();
    }

    static Object rateForm(Req r) {
        JSONObject v = visit(r);
        if (v.getIntValue("status") != 2) throw new StubServer.ApiError(4104, "当前状态不可评价");
        JSONObject cleaner = r.s.get("cleaners", v.getIntValue("cleaner_id"));
        return o("repair_user_id", cleaner.get("id"), "repair_user_name", cleaner.get("name"), "visit_date", v.get("visit_date"),
                "time_section", v.get("time_section"), "score", r.s.dictList("clean_score"));
    }

    /** stars 2–10 (two per star), remark up to 120 characters. */
    static Object rate(Req r) {
        JSONObject v = visit(r);
        if (v.getIntValue("status") != 2) throw new StubServer.ApiError(4104, "当前状态不可评价");
        if (r.num("stars") < 2 || r.num("stars") > 10) throw new StubServer.ApiError(4105, "请选择评分");
        if (r.str("remark").length() > 120) throw new StubServer.ApiError(4106, "评价内容不能超过120字");
        v.put("stars", r.num("stars"));
        v.put("remark", r.str("remark"));
        v.put("status", 3);
        v.getJSONArray("logs").add(o("remark", "已评价：" + r.num("stars") / 2 + "星" + (r.str("remark").isEmpty() ? "" : "，" + r.str("remark")),
                "create_time", Store.now()));
        r.msg = "评价成功";
        return new JSONObject();
    }
}
