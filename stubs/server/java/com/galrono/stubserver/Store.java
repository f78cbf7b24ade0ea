package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): the in-memory store, seeded from
// stubs/server/data.json, with the record rules several endpoint groups share (tokens, SMS codes,
// bills of a lease, orders and their payment, messages).

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    static final long DAY = 86400;

    final JSONObject d;
    final String base;
    /** token -> {user id, expiry in ms} */
    final Map<String, Object[]> tokens = new HashMap<>();
    /** phone -> last SMS code */
    final Map<String, String> sms = new HashMap<>();
    /** signing_id -> last e-sign code */
    final Map<Integer, String> esign = new HashMap<>();
    /** path -> bytes of uploaded files, OSS objects and contract files */
    final Map<String, byte[]> blobs = new HashMap<>();
    private int feeSeq = 1;
    private int orderSeq = 1;

    Store(String json, String base) {
        this.base = base;
        d = (JSONObject) resolve(JSON.parseObject(json.replace("{base}", base), Feature.OrderedField));
        for (JSONObject lease : rows("leases")) {
            LocalDate start = LocalDate.parse(lease.getString("start_date"));
            lease.put("end_date", start.plusMonths(lease.getIntValue("term")).minusDays(1).toString());
            genBills(lease);
            List<JSONObject> bills = where("bills", "signing_id", lease.getIntValue("id"));
            for (int i = 0; i < lease.getIntValue("paid_periods") && i < bills.size(); i++) {
                List<Integer> feeIds = new ArrayList<>();
                double total = 0;
                for (Object f : bills.get(i).getJSONArray("fees")) {
                    feeIds.add(((JSONObject) f).getIntValue("bill_fee_id"));
                    total += ((JSONObject) f).getDoubleValue("amount");
                }
                JSONObject order = newOrder(lease.getIntValue("user_id"), "bill", "租金账单", total, 0, feeIds, 0, lease.getIntValue("house_id"));
                order.put("mode_id", 1);
                payOrder(order.getString("orders_no"));
                t("messages").remove(t("messages").size() - 1); // history, not news
                long paidAt = epoch(bills.get(i).getString("payment_date")) + 10 * 3600;
                order.put("pay_time", paidAt);
                for (int id : feeIds) fee(id)[1].put("pay_time", paidAt);
            }
            if (lease.getIntValue("status") != 0) storeContract(lease);
        }
    }

    /** Replaces "@date:N[dm]", "@ts:N[dh]" and "@ms:N[dh]" by dates and times relative to now. */
    private static Object resolve(Object v) {
        if (v instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) v).entrySet()) e.setValue(resolve(e.getValue()));
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (v instanceof String) {
            Matcher m = Pattern.compile("^@(date|ts|ms):([+-]?\\d+)([dmh])$").matcher((String) v);
            if (m.find()) {
                int n = Integer.parseInt(m.group(2));
                String unit = m.group(3);
                if (m.group(1).equals("date")) {
                    return (unit.equals("m") ? LocalDate.now().plusMonths(n) : LocalDate.now().plusDays(n)).toString();
                }
                long secs = now() + n * (unit.equals("h") ? 3600 : DAY);
                return m.group(1).equals("ts") ? secs : secs * 1000;
            }
        }
        return v;
    }

    // ---------------------------------------------------------------- tables

    JSONArray t(String name) {
        JSONArray a = d.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            d.put(name, a);
        }
        return a;
    }

    List<JSONObject> rows(String name) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : t(name)) list.add((JSONObject) o);
        return list;
    }

    List<JSONObject> where(String name, String key, Object value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows(name)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) list.add(row);
        }
        return list;
    }

    JSONObject find(String name, String key, Object value) {
        List<JSONObject> list = where(name, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    JSONObject get(String name, int id) {
        return find(name, "id", id);
    }

    /** A row of `name` with this id that must exist, else err_no `code`. */
    JSONObject must(String name, int id, int code, String msg) {
        JSONObject row = get(name, id);
        if (row == null) throw new StubServer.ApiError(code, msg);
        return row;
    }

    JSONObject add(String name, JSONObject row) {
        int max = 0;
        for (JSONObject r : rows(name)) max = Math.max(max, r.getIntValue("id"));
        row.put("id", max + 1);
        if (!row.containsKey("create_time")) row.put("create_time", now());
        t(name).add(row);
        return row;
    }

    JSONArray dictList(String name) {
        return d.getJSONObject("dicts").getJSONArray(name);
    }

    String dictName(String name, int id) {
        for (Object o : dictList(name)) {
            if (((JSONObject) o).getIntValue("id") == id) return ((JSONObject) o).getString("tag_name");
        }
        return "";
    }

    // ---------------------------------------------------------------- houses

    JSONObject house(int id) {
        return get("houses", id);
    }

    JSONObject community(JSONObject houseOrProduct) {
        return get("communities", houseOrProduct.getIntValue("community_id"));
    }

    JSONObject company(JSONObject community) {
        return get("companies", community.getIntValue("company_id"));
    }

    /** "阳光花园 3栋2单元1202室" (shared rooms add their label). */
    String roomText(JSONObject h) {
        return community(h).getString("name") + " " + h.getString("building_name") + h.getString("unit_name")
                + h.getString("house_no") + "室" + Store.opt(h, "room_label");
    }

    /** A house is taken while a lease to sign or in force holds it. */
    boolean rented(JSONObject h) {
        for (JSONObject l : where("leases", "house_id", h.getIntValue("id"))) {
            if (l.getIntValue("status") < 2) return true;
        }
        return false;
    }

    List<String> names(String dict, JSONArray ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) for (Object id : ids) list.add(dictName(dict, (Integer) id));
        return list;
    }

    List<JSONObject> leasesOf(JSONObject user, int maxStatus) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : where("leases", "user_id", user.getIntValue("id"))) {
            if (l.getIntValue("status") <= maxStatus) list.add(l);
        }
        return list;
    }

    /** The user's lease (to sign or in force) of this house, else err_no 5003. */
    JSONObject leaseOfHouse(JSONObject user, int houseId) {
        for (JSONObject l : leasesOf(user, 1)) {
            if (l.getIntValue("house_id") == houseId) return l;
        }
        throw new StubServer.ApiError(5003, "您未租住该房间");
    }

    /** A room of the user's leases, as the room pickers read it. */
    JSONObject roomInfo(JSONObject lease) {
        JSONObject h = house(lease.getIntValue("house_id"));
        JSONObject user = get("users", lease.getIntValue("user_id"));
        String text = roomText(h);
        return o("house_id", h.getIntValue("id"), "signing_id", lease.getIntValue("id"), "user_type", 1,
                "community_name", community(h).getString("name"), "building_name", h.getString("building_name"),
                "unit_name", h.getString("unit_name"), "house_no", h.getString("house_no") + Store.opt(h, "room_label"),
                "house_name", text, "tag_name", text, "name", text, "rent", money(lease.getDoubleValue("rent")),
                "user_name", lease.containsKey("tenant") ? lease.getString("tenant") : user.getString("name"));
    }

    // ---------------------------------------------------------------- accounts

    String issueToken(int userId) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(token, new Object[]{userId, System.currentTimeMillis() + 30 * DAY * 1000});
        return token;
    }

    void dropTokens(int userId) {
        tokens.values().removeIf(t -> (Integer) t[0] == userId);
    }

    String sendSms(String mobile, String text) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + ": " + text + " " + code);
        return code;
    }

    /** Checks and uses up the last code sent to this phone; else err_no 1002. */
    void useSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(sms.get(mobile))) throw new StubServer.ApiError(1002, "验证码错误");
        sms.remove(mobile);
    }

    void message(int userId, int type, String content) {
        add("messages", o("user_id", userId, "type_id", type, "content", content, "read", 0));
    }

    // ---------------------------------------------------------------- bills and orders

    /** Periods of pay_months from the start; the first carries the deposit. */
    void genBills(JSONObject lease) {
        LocalDate start = LocalDate.parse(lease.getString("start_date"));
        int m = lease.getIntValue("pay_months");
        int term = lease.getIntValue("term");
        double rent = lease.getDoubleValue("rent");
        double property = community(house(lease.getIntValue("house_id"))).getDoubleValue("property_fee");
        for (int i = 0; i * m < term; i++) {
            int months = Math.min(m, term - i * m);
            LocalDate ps = start.plusMonths((long) i * m);
            JSONArray fees = new JSONArray();
            if (i == 0) fees.add(o("bill_fee_id", feeSeq++, "fee_name", "押金", "amount", rent * lease.getIntValue("deposit_months"), "paid", 0));
            fees.add(o("bill_fee_id", feeSeq++, "fee_name", "租金", "amount", rent * months, "paid", 0));
            fees.add(o("bill_fee_id", feeSeq++, "fee_name", "物业费", "amount", property * months, "paid", 0));
            add("bills", o("signing_id", lease.getIntValue("id"), "period_no", i + 1, "start_date", ps.toString(),
                    "end_date", ps.plusMonths(months).minusDays(1).toString(), "payment_date", ps.toString(),
                    "is_part_pay", lease.getIntValue("is_part_pay"), "fees", fees));
        }
    }

    /** Unpaid fees of a lease in force that fall due within 15 days. */
    double due(JSONObject lease) {
        if (lease.getIntValue("status") != 1) return 0;
        String limit = LocalDate.now().plusDays(15).toString();
        double sum = 0;
        for (JSONObject b : where("bills", "signing_id", lease.get("id"))) {
            if (b.getString("payment_date").compareTo(limit) > 0) continue;
            for (Object f : b.getJSONArray("fees")) {
                if (((JSONObject) f).getIntValue("paid") == 0) sum += ((JSONObject) f).getDoubleValue("amount");
            }
        }
        return sum;
    }

    /** {bill, fee} of a bill_fee_id, or null. */
    JSONObject[] fee(int feeId) {
        for (JSONObject b : rows("bills")) {
            for (Object f : b.getJSONArray("fees")) {
                if (((JSONObject) f).getIntValue("bill_fee_id") == feeId) return new JSONObject[]{b, (JSONObject) f};
            }
        }
        return null;
    }

    /** Unpaid order: status 0 unpaid, 1 paying, 3 closed, 4 paid. */
    JSONObject newOrder(int userId, String kind, String typeName, double total, double discount, List<Integer> feeIds, int couponId, int houseId) {
        String no = (kind.equals("bill") ? "ZD" : "DF") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderSeq++);
        return add("orders", o("orders_no", no, "user_id", userId, "kind", kind, "order_type", typeName,
                "total_amount", total, "discount_amount", discount, "amount", total - discount, "status", 0,
                "fee_ids", feeIds, "coupon_id", couponId, "house_id", houseId, "mode_id", 0));
    }

    static String channel(int modeId) {
        return modeId == 1 ? "微信支付" : modeId == 2 ? "支付宝" : "银行卡";
    }

    /** Marks an unpaid order paid and applies it: fees paid, coupon used, meter topped up. */
    boolean payOrder(String ordersNo) {
        JSONObject order = find("orders", "orders_no", ordersNo);
        if (order == null || order.getIntValue("status") >= 3) return false;
        long now = now();
        String channel = channel(order.getIntValue("mode_id"));
        order.put("status", 4);
        order.put("pay_time", now);
        order.put("channel_name", channel);
        order.put("out_orders_no", "T" + now + String.format("%06d", RANDOM.nextInt(1000000)));
        for (Object id : order.getJSONArray("fee_ids")) {
            JSONObject f = fee((Integer) id)[1];
            f.put("paid", 1);
            f.put("orders_no", ordersNo);
            f.put("pay_time", now);
            f.put("channel_name", channel);
        }
        JSONObject coupon = get("coupons", order.getIntValue("coupon_id"));
        if (coupon != null) coupon.put("used", 1);
        JSONObject meter = find("meters", "house_id", order.getIntValue("house_id"));
        if (order.getString("kind").equals("meter") && meter != null) {
            meter.put("balance", meter.getDoubleValue("balance") + order.getDoubleValue("amount") / meter.getDoubleValue("unit_price"));
        }
        message(order.getIntValue("user_id"), 2, "您的订单" + ordersNo + "已支付成功，金额￥" + money(order.getDoubleValue("amount")) + "。");
        return true;
    }

    /** The contract text shown before signing and kept as a file once signed. */
    String contractHtml(JSONObject lease) {
        JSONObject h = house(lease.getIntValue("house_id"));
        JSONObject user = get("users", lease.getIntValue("user_id"));
        JSONObject company = company(community(h));
        return "<html><head><meta charset=\"utf-8\"><title>房屋租赁合同</title></head><body>"
                + "<h3>房屋租赁合同</h3><p>合同编号：" + lease.getString("contract_no") + "</p>"
                + "<p>出租方（甲方）：" + company.getString("site_name") + "</p>"
                + "<p>承租方（乙方）：" + user.getString("name") + "（" + user.getString("mobile") + "）</p>"
                + "<p>房屋地址：" + community(h).getString("address") + " " + roomText(h) + "</p>"
                + "<p>租赁期限：" + lease.getString("start_date") + " 至 " + lease.getString("end_date") + "，共" + lease.getIntValue("term") + "个月</p>"
                + "<p>月租金：￥" + money(lease.getDoubleValue("rent")) + "，付款方式：" + lease.getString("payment_type") + "</p>"
                + "<p>状态：" + (lease.getIntValue("status") == 0 ? "待签署" : "已签署") + "</p></body></html>";
    }

    void storeContract(JSONObject lease) {
        String path = "/files/contract-" + lease.getString("contract_no") + ".html";
        blobs.put(path, contractHtml(lease).getBytes(StandardCharsets.UTF_8));
        lease.put("url", base + path);
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** One page of `all` under listKey, with the page count under pagesKey. */
    static JSONObject page(List<?> all, int page, int size, String listKey, String pagesKey) {
        int from = Math.min(all.size(), (page - 1) * size);
        return o(pagesKey, Math.max(1, (all.size() + size - 1) / size), listKey,
                new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long epoch(String date) {
        return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static String timeText(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }

    static String opt(JSONObject o, String key) {
        return o.containsKey(key) ? o.getString(key) : "";
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }
}
