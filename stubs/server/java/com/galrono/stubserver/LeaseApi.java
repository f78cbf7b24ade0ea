package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): leases, contract page, e-sign with SMS code,
// move-out statement, rent installments (ENDPOINTS 7.6).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static com.galrono.stubserver.Store.o;

final class LeaseApi {
    static final String[] STATUS = {"待签署", "履行中", "已退租"};
    static final String[] INSTALMENT = {"", "未履行", "履行中", "已完成", "关闭"};

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("/signing/info", LeaseApi::list);
        routes.put("/signing/signingInfo", LeaseApi::detail);
        routes.put("/signing/checkOut", LeaseApi::checkOut);
        routes.put("/signing/template", r -> new StubServer.Html(r.s.contractHtml(lease(r, "id"))));
        routes.put("/esignNew/templateView", r -> new StubServer.Html(r.s.contractHtml(lease(r, "item_id"))));
        routes.put("/signing/subBill", LeaseApi::bill);
        routes.put("/esign/code", LeaseApi::signCode);
        routes.put("/esign/sign", LeaseApi::sign);
        routes.put("/zulemo/create", LeaseApi::instalmentApply);
        routes.put("/zulemo/lists", LeaseApi::instalments);
        routes.put("/zulemo/repayment", LeaseApi::repayments);
    }

    /** The user's lease whose id is under `key`, else 5001. */
    static JSONObject lease(Req r, String key) {
        JSONObject u = r.user();
        JSONObject l = r.s.get("leases", r.num(key));
        if (l == null || l.getIntValue("user_id") != u.getIntValue("id")) throw new StubServer.ApiError(5001, "租约不存在");
        return l;
    }

    /**
     * The landlord's side, which the app has no part of: a 12-month lease to sign (押一付一, from a week on) for a
     * registered user on a house, with its bills. Returns the lease id.
     */
    static int offer(Store s, String mobile, int houseId) {
        JSONObject u = s.find("users", "mobile", mobile);
        JSONObject h = s.house(houseId);
        if (u == null || h == null) throw new IllegalArgumentException("no user " + mobile + " or house " + houseId);
        JSONObject l = s.add("leases", o("user_id", u.get("id"), "house_id", houseId, "status", 0,
                "start_date", LocalDate.now().plusDays(7).toString(), "term", 12, "rent", h.getDoubleValue("rent"),
                "payment_type", "押一付一", "pay_months", 1, "deposit_months", 1, "is_part_pay", 0, "paid_periods", 0,
                "user_type", u.get("type_id")));
        l.put("contract_no", "HT" + LocalDate.now().getYear() + String.format("%04d", l.getIntValue("id")));
        l.put("end_date", LocalDate.now().plusDays(7).plusMonths(12).minusDays(1).toString());
        s.genBills(l);
        return l.getIntValue("id");
    }

    /** signing_status 0 all, 1 to sign, 2 in force, 3 ended. */
    static Object list(Req r) {
        Store s = r.s;
        int want = r.num("signing_status") - 1;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : s.where("leases", "user_id", r.user().get("id"))) {
            if (want >= 0 && l.getIntValue("status") != want) continue;
            JSONObject h = s.house(l.getIntValue("house_id"));
            list.add(0, o("id", l.get("id"), "contract_no", l.get("contract_no"), "image", h.get("image"), "status", l.get("status"),
                    "status_name", STATUS[l.getIntValue("status")], "house_info", s.roomText(h), "start_date", l.get("start_date"),
                    "end_date", l.get("end_date"), "rent", Store.money(l.getDoubleValue("rent")), "fenqi_orders_id", l.getIntValue("fenqi_orders_id")));
        }
        return Store.page(list, r.page(), HomeApi.PAGE, "my_signing_list", "page_num");
    }

    static Object detail(Req r) {
        Store s = r.s;
        JSONObject l = lease(r, "signing_id");
        JSONObject h = s.house(l.getIntValue("house_id"));
        JSONObject c = s.community(h);
        return o("signing_info", o("address", c.get("address"), "house_info", s.roomText(h), "payment_type", l.get("payment_type"),
                "term", String.valueOf(l.get("term")), "rent", Store.money(l.getDoubleValue("rent")), "contract_no", l.get("contract_no"),
                "start_date", l.get("start_date"), "end_date", l.get("end_date"), "status", l.get("status"), "user_type", l.get("user_type"),
                "is_check_out", l.containsKey("check_out") ? 1 : 0, "url", l.getString("url") == null ? "" : l.getString("url"),
                "mobile", c.get("contact_telephone")));
    }

    static Object checkOut(Req r) {
        Store s = r.s;
        JSONObject l = lease(r, "signing_id");
        JSONObject out = l.getJSONObject("check_out");
        if (out == null) throw new StubServer.ApiError(5004, "该租约尚未退租");
        JSONObject h = s.house(l.getIntValue("house_id"));
        JSONObject c = s.community(h);
        double sum = 0;
        for (Object o : out.getJSONArray("sub_order_list")) sum += ((JSONObject) o).getDoubleValue("sub_total_amount");
        return o("community_name", c.get("name"), "building_name", h.get("building_name"), "unit_name", h.get("unit_name"),
                "house_no", h.get("house_no"), "address", c.get("address"), "check_time", out.get("check_time"),
                "start_date", l.get("start_date"), "end_date", l.get("end_date"), "end_house_date", out.get("end_house_date"),
                "sub_amount_total", Store.money(sum), "contact_telephone", c.get("contact_telephone"),
                "sub_order_list", out.get("sub_order_list"));
    }

    /** One bill period: status 1 unpaid, 2 paid. */
    static Object bill(Req r) {
        JSONObject u = r.user();
        JSONObject b = r.s.get("bills", r.num("bill_id"));
        if (b == null || r.s.get("leases", b.getIntValue("signing_id")).getIntValue("user_id") != u.getIntValue("id")) {
            throw new StubServer.ApiError(5007, "账单不存在");
        }
        double total = 0;
        boolean paid = true;
        JSONArray fees = new JSONArray();
        for (Object o : b.getJSONArray("fees")) {
            JSONObject f = (JSONObject) o;
            total += f.getDoubleValue("amount");
            paid &= f.getIntValue("paid") == 1;
            fees.add(o("fee_name", f.get("fee_name"), "amount", Store.money(f.getDoubleValue("amount"))));
        }
        return o("bill_info", o("status", paid ? 2 : 1, "status_name", paid ? "已支付" : "待支付", "period_no", b.get("period_no"),
                "total", Store.money(total), "start_date", b.get("start_date"), "end_date", b.get("end_date"),
                "payment_date", b.get("payment_date")), "bill_fee", fees);
    }

    /** Needs a lease to sign and a real-name authenticated user; the code goes to the user's phone. */
    static Object signCode(Req r) {
        JSONObject l = lease(r, "signing_id");
        JSONObject u = r.s.get("users", l.getIntValue("user_id"));
        if (l.getIntValue("status") != 0) throw new StubServer.ApiError(5005, "该租约无需签署");
        if (u.getIntValue("esign_status") != 1) throw new StubServer.ApiError(2104, "请先实名认证");
        String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        r.s.esign.put(l.getIntValue("id"), code);
        System.out.println("[stub-server] SMS to " + u.getString("mobile") + ": 【优居】合同" + l.getString("contract_no") + "签署验证码 " + code);
        r.msg = "验证码已发送";
        return new JSONObject();
    }

    static Object sign(Req r) {
        JSONObject l = lease(r, "signing_id");
        if (l.getIntValue("status") != 0) throw new StubServer.ApiError(5005, "该租约无需签署");
        String code = r.s.esign.get(l.getIntValue("id"));
        if (code == null || !code.equals(r.str("sms_code"))) throw new StubServer.ApiError(1002, "验证码错误");
        r.s.esign.remove(l.getIntValue("id"));
        l.put("status", 1);
        r.s.storeContract(l);
        r.s.message(l.getIntValue("user_id"), 3, "您的租约" + l.getString("contract_no") + "已签署成功。");
        r.msg = "签署成功";
        return new JSONObject();
    }

    // ---------------------------------------------------------------- instalments (租了么)

    static JSONObject instalment(Req r) {
        JSONObject u = r.user();
        JSONObject z = r.s.get("zulemo", r.num("orders_id"));
        if (z == null || z.getIntValue("user_id") != u.getIntValue("id")) throw new StubServer.ApiError(5006, "分期订单不存在");
        return z;
    }

    /** The partner's form: signed request fields for its web page. */
    static Object instalmentApply(Req r) {
        JSONObject z = instalment(r);
        String appId = "zlm" + r.srv.appKey;
        String data = Base64.getEncoder().encodeToString(o("orders_no", z.get("orders_no"), "month_amount",
                Store.money(z.getDoubleValue("month_amount")), "months", z.get("months")).toJSONString().getBytes(StandardCharsets.UTF_8));
        String reqId = Long.toHexString(Store.RANDOM.nextLong());
        String time = String.valueOf(Store.now());
        StringBuilder sign = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest((appId + data + reqId + time).getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return o("url", r.s.base + "/h5/zulemo", "appId", appId, "data", data, "reqId", reqId, "timeStamp", time,
                "sign", sign.toString(), "request_url", r.s.base + "/h5/repayment");
    }

    static Object instalments(Req r) {
        Store s = r.s;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject z : s.where("zulemo", "user_id", r.user().get("id"))) {
            if (r.num("status") > 0 && z.getIntValue("status_id") != r.num("status")) continue;
            JSONObject h = s.house(s.get("leases", z.getIntValue("signing_id")).getIntValue("house_id"));
            list.add(o("orders_id", z.get("id"), "orders_no", z.get("orders_no"), "image", h.get("image"), "status_id", z.get("status_id"),
                    "status", INSTALMENT[z.getIntValue("status_id")], "audit_status", z.get("audit_status"),
                    "month_amount", Store.money(z.getDoubleValue("month_amount")), "community_name", s.community(h).get("name"),
                    "building_name", h.get("building_name"), "unit_name", h.get("unit_name"), "house_no", h.get("house_no")));
        }
        return Store.page(list, r.page(), HomeApi.PAGE, "orders_list", "page_num");
    }

    /** Monthly plan from the start: repaid months (status_type 1), then due or overdue ones (0). */
    static Object repayments(Req r) {
        Store s = r.s;
        JSONObject z = instalment(r);
        JSONObject h = s.house(s.get("leases", z.getIntValue("signing_id")).getIntValue("house_id"));
        double month = z.getDoubleValue("month_amount");
        JSONArray plan = new JSONArray();
        double left = 0;
        for (int i = 0; i < z.getIntValue("months"); i++) {
            LocalDate date = LocalDate.parse(z.getString("start_date")).plusMonths(i + 1);
            boolean repaid = i < z.getIntValue("repaid");
            boolean overdue = !repaid && date.isBefore(LocalDate.now());
            if (!repaid) left += month;
            plan.add(o("repayment_amount", Store.money(month), "repayment_date", date.toString(),
                    "status", repaid ? "已还款" : overdue ? "已逾期" : "待还款", "status_type", repaid ? 1 : 0));
        }
        return o("detail", o("community_name", s.community(h).get("name"), "building_name", h.get("building_name"),
                "unit_name", h.get("unit_name"), "floor_name", h.get("floor_name"), "house_no", h.get("house_no"),
                "loan_amount", Store.money(month * z.getIntValue("months")), "surplus_amount", Store.money(left)),
                "repayment_lists", plan, "repayment_url", s.base + "/h5/repayment");
    }
}
