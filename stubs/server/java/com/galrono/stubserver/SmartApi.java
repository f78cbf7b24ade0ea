package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): smart locks and electricity meters of the
// tenant's rooms (ENDPOINTS 7.11). Meter top-ups are orders paid like bills.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.galrono.stubserver.Store.o;

final class SmartApi {
    static final String[] ORDER = {"待支付", "支付中", "已支付", "已关闭"};
    /** Below this many kWh left a meter reports electric_status 2 ("电量不足"), else 1. */
    static final double LOW = 10;

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("/intelligence/houseLists", SmartApi::rooms);
        routes.put("/intelligence/houseInfo", SmartApi::devices);
        routes.put("/intelligence/upPassword", SmartApi::password);
        routes.put("/intelligence/empower", SmartApi::authorize);
        routes.put("/intelligence/empowerLog", SmartApi::authorizations);
        routes.put("/intelligence/operate", SmartApi::freeze);
        routes.put("/intelligence/openLogs", SmartApi::openLogs);
        routes.put("/intelligence/charge", SmartApi::meter);
        routes.put("/elemeter/submit", SmartApi::topUp);
        routes.put("/intelligence/chargeLogs", SmartApi::topUps);
        routes.put("/elemeter/electricLogs", SmartApi::usage);
    }

    static Object rooms(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject l : r.s.leasesOf(r.user(), 1)) list.add(r.s.roomInfo(l));
        return o("house_list", list);
    }

    /** is_operate 1 once the lease is signed; a room without a lock gets lock_house_id 0, without a meter elemeter_binding 0. */
    static Object devices(Req r) {
        Store s = r.s;
        JSONObject lease = s.leaseOfHouse(r.user(), r.num("house_id"));
        int operate = lease.getIntValue("status") == 1 ? 1 : 0;
        JSONObject m = s.find("meters", "house_id", r.num("house_id"));
        JSONObject meter = m == null
                ? o("electric_serial_no", "", "elemeter_binding", 0, "elemeter_house_id", 0, "electric_status", 0, "unit_price", 0,
                "current_electricity", "0.00", "trans_status", "未绑定", "trans_state", 0, "is_operate", operate)
                : o("electric_serial_no", m.get("electric_serial_no"), "elemeter_binding", 1, "elemeter_house_id", m.get("house_id"),
                "elemeter_type", m.get("meter_type"), "electric_status", m.getDoubleValue("balance") < LOW ? 2 : 1,
                "unit_price", m.get("unit_price"), "current_electricity", Store.money(m.getDoubleValue("balance")),
                "trans_status", m.getIntValue("online") == 1 ? "在线" : "离线", "trans_state", m.get("online"), "is_operate", operate);
        JSONArray locks = new JSONArray();
        JSONObject lock = s.find("locks", "house_id", r.num("house_id"));
        String room = s.roomText(s.house(r.num("house_id")));
        if (lock == null) {
            locks.add(o("lock_house_id", 0, "is_operate", operate, "room_name", room));
        } else {
            locks.add(o("lock_house_id", lock.get("house_id"), "lock_type", lock.get("lock_type"), "power", lock.get("power"),
                    "lock_pwd", operate == 1 ? lock.get("lock_pwd") : "", "lock_status", lock.get("lock_status"),
                    "onoff_line", lock.getIntValue("online") == 1 ? "在线" : "离线", "start_time", String.valueOf(Store.epoch(lease.getString("start_date"))),
                    "end_time", String.valueOf(Store.epoch(lease.getString("end_date")) + Store.DAY - 1), "pwd_id", lock.get("id"),
                    "is_operate", operate, "room_name", room, "signing_id", lease.get("id"), "user_type", 1));
        }
        return o("elemeter_info", meter, "lock_info", locks);
    }

    /** The lock of a room of a signed lease (lock_house_id is the house id). */
    static JSONObject lock(Req r, JSONObject lease) {
        if (lease.getIntValue("status") != 1) throw new StubServer.ApiError(5002, "请先签署合同");
        JSONObject lock = r.s.find("locks", "house_id", lease.getIntValue("house_id"));
        if (lock == null) throw new StubServer.ApiError(6000, "当前无门锁设备");
        return lock;
    }

    static Object password(Req r) {
        JSONObject lock = lock(r, r.s.leaseOfHouse(r.user(), r.num("house_id")));
        if (lock.getIntValue("id") != r.num("pwd_id")) throw new StubServer.ApiError(6002, "密码编号不正确");
        if (!r.str("password").matches("\\d{6}")) throw new StubServer.ApiError(6001, "密码须为6位数字");
        lock.put("lock_pwd", r.str("password"));
        r.msg = "密码修改成功";
        return new JSONObject();
    }

    /** A temporary password for a visitor within the lease; it is sent to the visitor by SMS. */
    static Object authorize(Req r) {
        JSONObject lease = r.s.leaseOfHouse(r.user(), r.num("house_id"));
        lock(r, lease);
        long start = r.lng("start_time");
        long end = r.lng("end_time");
        if (r.str("user_name").isEmpty()) throw new StubServer.ApiError(6005, "请填写被授权人姓名");
        if (!Store.isMobile(r.str("mobile"))) throw new StubServer.ApiError(91005, "手机号格式错误");
        if (start <= 0 || end <= start) throw new StubServer.ApiError(6006, "结束时间须晚于开始时间");
        if (start < Store.epoch(lease.getString("start_date")) || end > Store.epoch(lease.getString("end_date")) + Store.DAY) {
            throw new StubServer.ApiError(6004, "授权时间须在租期内");
        }
        r.s.add("lock_auths", o("house_id", lease.get("house_id"), "user_name", r.str("user_name"), "mobile", r.str("mobile"),
                "start_time", start, "end_time", end, "status", 2));
        r.s.sendSms(r.str("mobile"), "【优居】" + r.s.roomText(r.s.house(lease.getIntValue("house_id"))) + "临时开门密码");
        r.msg = "授权成功";
        return new JSONObject();
    }

    /** status 2 authorised, 5 frozen, 4 expired; startTime/endTime (unix s or "") bound the start. */
    static Object authorizations(Req r) {
        r.s.leaseOfHouse(r.user(), r.num("house_id"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : r.s.where("lock_auths", "house_id", r.num("house_id"))) {
            long start = a.getLongValue("start_time");
            if ((r.lng("startTime") > 0 && start < r.lng("startTime")) || (r.lng("endTime") > 0 && start > r.lng("endTime"))) continue;
            int status = authStatus(a);
            list.add(0, o("id", a.get("id"), "user_name", a.get("user_name"), "status_name", status == 2 ? "已授权" : status == 5 ? "已冻结" : "已过期",
                    "start_time", String.valueOf(start), "end_time", String.valueOf(a.get("end_time")),
                    "waiting_status", status == 4 ? 1 : 0, "status", status));
        }
        return Store.page(list, r.page(), HomeApi.PAGE, "lists", "total");
    }

    static Object freeze(Req r) {
        JSONObject a = r.s.must("lock_auths", r.num("id"), 6007, "授权记录不存在");
        r.s.leaseOfHouse(r.user(), a.getIntValue("house_id"));
        boolean frozen = r.str("type").equals("frozen");
        if (authStatus(a) != (frozen ? 2 : 5)) throw new StubServer.ApiError(6003, "当前状态不可操作");
        a.put("status", frozen ? 5 : 2);
        r.msg = frozen ? "冻结成功" : "解冻成功";
        return new JSONObject();
    }

    static int authStatus(JSONObject a) {
        return a.getLongValue("end_time") < Store.now() ? 4 : a.getIntValue("status");
    }

    static Object openLogs(Req r) {
        r.s.leaseOfHouse(r.user(), r.num("house_id"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : r.s.where("lock_logs", "house_id", r.num("house_id"))) {
            long secs = l.getLongValue("time") / 1000;
            if ((r.lng("startTime") > 0 && secs < r.lng("startTime")) || (r.lng("endTime") > 0 && secs > r.lng("endTime"))) continue;
            list.add(o("user_name", l.get("user_name"), "status_name", l.get("status_name"), "time", String.valueOf(l.get("time"))));
        }
        list.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
        return Store.page(list, r.page(), HomeApi.PAGE, "lists", "total");
    }

    // ---------------------------------------------------------------- meter

    static JSONObject meterOf(Req r, JSONObject lease) {
        JSONObject m = r.s.find("meters", "house_id", lease.getIntValue("house_id"));
        if (m == null) throw new StubServer.ApiError(7002, "该房间未绑定电表");
        return m;
    }

    static Object meter(Req r) {
        Store s = r.s;
        JSONObject lease = s.leaseOfHouse(r.user(), r.num("house_id"));
        JSONObject m = meterOf(r, lease);
        JSONObject room = s.roomInfo(lease);
        JSONObject h = s.house(lease.getIntValue("house_id"));
        return o("electric_serial_no", m.get("electric_serial_no"), "current_electricity", Store.money(m.getDoubleValue("balance")),
                "unit_price", String.valueOf(m.get("unit_price")), "community_name", room.get("community_name"),
                "building_name", h.get("building_name"), "unit_name", h.get("unit_name"), "house_no", h.get("house_no"),
                "user_name", room.get("user_name"));
    }

    static Object topUp(Req r) {
        JSONObject u = r.user();
        JSONObject lease = r.s.leaseOfHouse(u, r.num("house_id"));
        if (lease.getIntValue("status") != 1) throw new StubServer.ApiError(5002, "请先签署合同");
        meterOf(r, lease);
        if (r.dbl("amount") < 200) throw new StubServer.ApiError(7001, "充值金额不能少于200元");
        JSONObject order = r.s.newOrder(u.getIntValue("id"), "meter", "电费充值", r.dbl("amount"), 0, new ArrayList<Integer>(), 0, lease.getIntValue("house_id"));
        return o("orders_no", order.get("orders_no"));
    }

    /**
     * orders_status 0 unpaid, 1 paying, 2 paid, 3 closed; newest first. On each page the orders of a month follow a
     * heading row (item_type 3, time_format "yyyy年MM月"); a later page repeats the heading of a month begun before.
     */
    static Object topUps(Req r) {
        JSONObject u = r.user();
        r.s.leaseOfHouse(u, r.num("house_id"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : r.s.where("orders", "house_id", r.num("house_id"))) {
            if (!o.getString("kind").equals("meter") || o.getIntValue("user_id") != u.getIntValue("id")) continue;
            int status = o.getIntValue("status") == 4 ? 2 : o.getIntValue("status");
            long time = o.getLongValue(status == 2 ? "pay_time" : "create_time");
            list.add(0, o("orders_no", o.get("orders_no"), "orders_status", status, "status", ORDER[status],
                    "total_amount", Store.money(o.getDoubleValue("amount")), "pay_time", status == 2 ? Store.timeText(time) : "",
                    "month", new SimpleDateFormat("yyyy年MM月").format(new Date(time * 1000))));
        }
        JSONObject page = Store.page(list, r.page(), HomeApi.PAGE, "my_order_list", "page_num");
        JSONArray rows = new JSONArray();
        String month = null;
        for (Object row : (List<?>) page.get("my_order_list")) {
            String m = (String) ((JSONObject) row).remove("month");
            if (!m.equals(month)) rows.add(o("item_type", 3, "time_format", month = m));
            rows.add(row);
        }
        page.put("my_order_list", rows);
        return page;
    }

    /** Daily use of the last 30 days, worked back from the present reading. */
    static Object usage(Req r) {
        JSONObject m = meterOf(r, r.s.leaseOfHouse(r.user(), r.num("house_id")));
        List<JSONObject> list = new ArrayList<>();
        double reading = 1000 + m.getIntValue("id") * 137.5;
        for (int i = 1; i <= 30; i++) {
            double use = 3 + ((i * 7 + m.getIntValue("id")) % 5) * 0.8;
            list.add(o("time", LocalDate.now().minusDays(i).toString(), "use_power", Store.money(use), "last_power", Store.money(reading)));
            reading -= use;
        }
        return Store.page(list, r.page(), HomeApi.PAGE, "lists", "page_size");
    }
}
