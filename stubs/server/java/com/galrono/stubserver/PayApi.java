package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): bills, orders and payment (ENDPOINTS 7.7), bank
// cards and coupons (7.8), bank limits and pay-result recommendations (7.12). Payment is billing:
// /pay/create never pays; an order becomes paid only through StubServer.markOrderPaid.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.galrono.stubserver.Store.o;

final class PayApi {

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("/bill/lease", PayApi::rooms);
        routes.put("/bill/lists", PayApi::bills);
        routes.put("/bill/info", PayApi::feeDetail);
        routes.put("/act/action/lists", PayApi::usableCoupons);
        routes.put("/order/manyCreate", PayApi::createOrder);
        routes.put("/pay/init", r -> {
            order(r);
            return o("mode_id", new int[]{1, 2, 3}, "check_mode", new int[]{3});
        });
        routes.put("/pay/getSmsCode", PayApi::paySms);
        routes.put("/pay/create", PayApi::pay);
        routes.put("/fee/query", r -> o("orders_no", r.str("orders_no"), "status", findOrder(r).getIntValue("status")));
        routes.put("/order/lists", PayApi::orders);
        routes.put("/order/detail", PayApi::orderDetail);
        routes.put("/bank/lists", PayApi::cards);
        routes.put("/bank/bind", PayApi::bind);
        routes.put("/bank/unbind", PayApi::unbind);
        routes.put("/bank/check", r -> {
            r.user();
            throw new StubServer.ApiError(3109, "交易流水不存在");
        });
        routes.put("/bank/notice", r -> o("content", r.s.d.getJSONObject("pages").get("bank_notice")));
        routes.put("/act/memcoupon/lists", PayApi::myCoupons);
        routes.put("/act/coupon/lists", PayApi::batches);
        routes.put("/act/coupon/get", PayApi::receive);
        routes.put("/tg/lists", r -> o("lists", r.s.d.get("recommends")));
    }

    // ---------------------------------------------------------------- bills

    /** Rooms of the user's leases with their unpaid totals (company users search them). */
    static Object rooms(Req r) {
        Store s = r.s;
        JSONObject u = r.user();
        JSONArray rooms = new JSONArray();
        double total = 0;
        for (JSONObject l : s.leasesOf(u, 1)) {
            JSONObject room = s.roomInfo(l);
            if (!(room.getString("house_name") + room.getString("user_name")).contains(r.str("search_name"))) continue;
            double unpaid = 0;
            for (JSONObject b : s.where("bills", "signing_id", l.get("id"))) {
                for (Object f : b.getJSONArray("fees")) if (((JSONObject) f).getIntValue("paid") == 0) unpaid += ((JSONObject) f).getDoubleValue("amount");
            }
            room.put("amount", Store.money(unpaid));
            total += unpaid;
            rooms.add(room);
        }
        return o("bill_data", rooms, "company_name", u.get("name"), "house_num", rooms.size(), "total_amount", Store.money(total));
    }

    /** status 1: unpaid fees by payment date, earliest first; 2: paid fees, latest first. */
    static Object bills(Req r) {
        JSONObject l = LeaseApi.lease(r, "signing_id");
        boolean paidTab = r.num("status") == 2;
        TreeMap<String, JSONArray> groups = new TreeMap<>(paidTab ? Collections.<String>reverseOrder() : null);
        for (JSONObject b : r.s.where("bills", "signing_id", l.get("id"))) {
            JSONArray fees = new JSONArray();
            double total = 0;
            for (Object o : b.getJSONArray("fees")) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("paid") != (paidTab ? 1 : 0)) continue;
                total += f.getDoubleValue("amount");
                fees.add(o("bill_fee_id", f.get("bill_fee_id"), "fee_name", f.get("fee_name"), "amount", Store.money(f.getDoubleValue("amount"))));
            }
            if (fees.isEmpty()) continue;
            groups.computeIfAbsent(b.getString("payment_date"), k -> new JSONArray()).add(o("id", b.get("id"),
                    "period_no", b.get("period_no"), "start_date", b.get("start_date"), "end_date", b.get("end_date"),
                    "payment_date", b.get("payment_date"), "total", Store.money(total), "is_part_pay", b.get("is_part_pay"),
                    "bill_fee_list", fees));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) list.add(o("payment_date", e.getKey(), "bill_data", e.getValue()));
        return list;
    }

    static Object feeDetail(Req r) {
        JSONObject[] bf = myFee(r, r.num("id"));
        JSONObject f = bf[1];
        boolean paid = f.getIntValue("paid") == 1;
        JSONObject order = paid ? r.s.find("orders", "orders_no", f.get("orders_no")) : null;
        return o("pay_status", paid ? "已支付" : "待支付", "amount", Store.money(f.getDoubleValue("amount")), "period_no", bf[0].get("period_no"),
                "start_date", bf[0].get("start_date"), "end_date", bf[0].get("end_date"), "fee_name", f.get("fee_name"),
                "orders_no", paid ? f.get("orders_no") : "", "channel_name", paid ? f.get("channel_name") : "",
                "discount_amount", Store.money(order == null ? 0 : order.getDoubleValue("discount_amount")),
                "pay_time", paid ? f.get("pay_time") : "");
    }

    static Object usableCoupons(Req r) {
        JSONObject u = r.user();
        double sum = 0;
        JSONArray ids = r.p.getJSONArray("bill_fee_id");
        if (ids != null) for (Object id : ids) sum += myFee(r, Integer.parseInt(id.toString()))[1].getDoubleValue("amount");
        JSONArray list = new JSONArray();
        for (JSONObject c : r.s.where("coupons", "user_id", u.get("id"))) {
            if (usable(r.s, c, sum)) list.add(coupon(r.s, c));
        }
        return o("lists", list);
    }

    /** bill_data [{bill_id, bill_free_data:[{bill_fee_id, amount}]}]; amounts are the server's own. */
    static Object createOrder(Req r) {
        Store s = r.s;
        JSONObject u = r.user();
        JSONArray data = r.p.getJSONArray("bill_data");
        if (data == null || data.isEmpty()) throw new StubServer.ApiError(5009, "请选择要支付的账单");
        List<Integer> feeIds = new ArrayList<>();
        double total = 0;
        int houseId = 0;
        for (Object o : data) {
            JSONObject item = (JSONObject) o;
            JSONObject bill = s.get("bills", item.getIntValue("bill_id"));
            JSONObject lease = bill == null ? null : s.get("leases", bill.getIntValue("signing_id"));
            if (lease == null || lease.getIntValue("user_id") != u.getIntValue("id")) throw new StubServer.ApiError(5007, "账单不存在");
            if (lease.getIntValue("status") == 0) throw new StubServer.ApiError(5002, "请先签署合同");
            houseId = lease.getIntValue("house_id");
            int chosen = 0;
            for (Object fo : item.getJSONArray("bill_free_data")) {
                JSONObject[] bf = myFee(r, ((JSONObject) fo).getIntValue("bill_fee_id"));
                if (bf[0] != bill) throw new StubServer.ApiError(5007, "账单不存在");
                if (bf[1].getIntValue("paid") == 1) throw new StubServer.ApiError(5010, "费用已支付");
                feeIds.add(bf[1].getIntValue("bill_fee_id"));
                total += bf[1].getDoubleValue("amount");
                chosen++;
            }
            int unpaid = 0;
            for (Object f : bill.getJSONArray("fees")) if (((JSONObject) f).getIntValue("paid") == 0) unpaid++;
            if (bill.getIntValue("is_part_pay") == 0 && chosen < unpaid) throw new StubServer.ApiError(5008, "该账单需整体支付");
        }
        double discount = 0;
        JSONObject coupon = null;
        if (r.num("coupons_id") > 0) {
            coupon = s.get("coupons", r.num("coupons_id"));
            if (coupon == null || coupon.getIntValue("user_id") != u.getIntValue("id") || !usable(s, coupon, total)) {
                throw new StubServer.ApiError(2201, "优惠券不可用");
            }
            discount = Math.min(total, s.get("batches", coupon.getIntValue("batch_id")).getDoubleValue("max_amount"));
        }
        for (JSONObject old : s.where("orders", "user_id", u.get("id"))) {
            if (old.getIntValue("status") < 3 && !Collections.disjoint(old.getJSONArray("fee_ids"), feeIds)) old.put("status", 3);
        }
        JSONObject order = s.newOrder(u.getIntValue("id"), "bill", "租金账单", total, discount, feeIds,
                coupon == null ? 0 : coupon.getIntValue("id"), houseId);
        return o("order_no", order.get("orders_no"), "total_amount", Store.money(total - discount), "discount_amount", Store.money(discount));
    }

    // ---------------------------------------------------------------- payment (mode 1 WeChat, 2 Alipay, 3 bank card with SMS)

    static JSONObject findOrder(Req r) {
        JSONObject u = r.user();
        JSONObject order = r.s.find("orders", "orders_no", r.str("orders_no"));
        if (order == null || order.getIntValue("user_id") != u.getIntValue("id")) throw new StubServer.ApiError(6101, "订单不存在");
        return order;
    }

    /** An order still to pay: 1300 when paid already, 6102 when closed. */
    static JSONObject order(Req r) {
        JSONObject order = findOrder(r);
        if (order.getIntValue("status") == 4) throw new StubServer.ApiError(1300, "订单已支付");
        if (order.getIntValue("status") == 3) throw new StubServer.ApiError(6102, "订单已关闭");
        return order;
    }

    static JSONObject card(Req r) {
        JSONObject card = r.s.get("cards", r.num("card_id"));
        if (card == null || card.getIntValue("user_id") != r.user().getIntValue("id")) throw new StubServer.ApiError(6103, "请选择支付银行卡");
        return card;
    }

    static Object paySms(Req r) {
        order(r);
        if (r.num("mode_id") != 3) throw new StubServer.ApiError(6104, "该支付方式无需验证码");
        r.s.sendSms(card(r).getString("mobile"), "【优居】银行卡支付验证码");
        r.msg = "验证码已发送";
        return new JSONObject();
    }

    /** Starts a payment: SDK parameters for WeChat/Alipay, the bank charge for cards; it stays unpaid. */
    static Object pay(Req r) {
        JSONObject order = order(r);
        int mode = r.num("mode_id");
        String amount = Store.money(order.getDoubleValue("amount"));
        String nonce = Long.toHexString(Store.RANDOM.nextLong());
        String time = String.valueOf(Store.now());
        JSONObject data = new JSONObject();
        if (mode == 1) {
            // The sign here is the upper-case hex of a Java hashCode of the nonce and timestamp,
            // and prepay_id and mch_id are made up on the spot. WeChat Pay instead issues
            // prepay_id from its own order call and expects sign to be an MD5 or HMAC-SHA256
            // digest over all the sorted parameters with the merchant key. Its SDK or server would
            // reject these values.
            data.put("params", o("app_id", "wx" + r.srv.appKey, "mch_id", "1500000001", "prepay_id", "wx" + time + nonce,
                    "extend_field", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", Integer.toHexString((nonce + time).hashCode()).toUpperCase()));
        } else if (mode == 2) {
            // The sign here is a hex Java hashCode of the nonce and amount. Alipay's RSA2 sign
            // type means an SHA256-with-RSA signature over the sorted parameters, made with the
            // merchant's private key, so Alipay would refuse these parameters. The notify_url
            // points back at this server.
            data.put("params", o("app_id", "2018" + r.srv.appKey, "method", "alipay.trade.app.pay", "charset", "utf-8",
                    "sign_type", "RSA2", "timestamp", Store.timeText(Store.now()), "version", "1.0", "notify_url", r.s.base + "/pay/notify",
                    "biz_content", o("out_trade_no", order.get("orders_no"), "total_amount", amount, "subject", order.get("order_type")).toJSONString(),
                    "sign", Integer.toHexString((nonce + amount).hashCode())));
        } else if (mode == 3) {
            r.s.useSms(card(r).getString("mobile"), r.str("sms_code"));
            r.msg = "支付处理中，请稍候";
        } else {
            throw new StubServer.ApiError(6105, "不支持的支付方式");
        }
        order.put("mode_id", mode);
        order.put("status", 1);
        return data;
    }

    /** status 1: orders still to pay (newest first); 2 or none: paid orders, latest payment first. */
    static Object orders(Req r) {
        boolean unpaid = r.num("status") == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : r.s.where("orders", "user_id", r.user().get("id"))) {
            if (unpaid ? o.getIntValue("status") < 3 : o.getIntValue("status") == 4) rows.add(o);
        }
        rows.sort((a, b) -> a.getLongValue("pay_time") != b.getLongValue("pay_time")
                ? Long.compare(b.getLongValue("pay_time"), a.getLongValue("pay_time")) : b.getIntValue("id") - a.getIntValue("id"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : rows) {
            list.add(o("order_id", o.get("id"), "orders_no", o.get("orders_no"), "order_type", o.get("order_type"),
                    "amount", Store.money(o.getDoubleValue("amount")), "channel_name", o.get("channel_name"), "pay_time", o.get("pay_time")));
        }
        return Store.page(list, r.page(), HomeApi.PAGE, "lists", "page_num");
    }

    static Object orderDetail(Req r) {
        JSONObject order = r.s.get("orders", r.num("orders_id"));
        if (order == null || order.getIntValue("user_id") != r.user().getIntValue("id")) throw new StubServer.ApiError(6101, "订单不存在");
        JSONArray subs = new JSONArray();
        for (Object id : order.getJSONArray("fee_ids")) {
            JSONObject[] bf = r.s.fee((Integer) id);
            subs.add(o("order_type", "第" + bf[0].get("period_no") + "期" + bf[1].getString("fee_name"), "total_amount", Store.money(bf[1].getDoubleValue("amount"))));
        }
        if (subs.isEmpty()) subs.add(o("order_type", order.get("order_type"), "total_amount", Store.money(order.getDoubleValue("total_amount"))));
        return o("orders", o("orders_total_amount", Store.money(order.getDoubleValue("total_amount")), "sub_orders", subs),
                "pay_log", o("pay_time", order.get("pay_time"), "channel_name", order.get("channel_name"), "out_orders_no", order.get("out_orders_no")),
                "discount_amount", order.getDoubleValue("discount_amount"));
    }

    // ---------------------------------------------------------------- bank cards

    static Object cards(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject c : r.s.where("cards", "user_id", r.user().get("id"))) {
            JSONObject bank = bank(r.s, c.getString("card_no"));
            String no = c.getString("card_no");
            list.add(o("card_id", c.get("id"), "bank_image", bank.get("bank_image"), "bank_name", bank.get("bank_name"),
                    "card_type", c.get("card_type"), "card_no", "**** **** **** " + no.substring(no.length() - 4)));
        }
        return list;
    }

    static Object bind(Req r) {
        JSONObject u = r.user();
        String no = r.str("card_no").replace(" ", "");
        int type = r.num("card_type");
        if (r.str("card_user").isEmpty()) throw new StubServer.ApiError(3101, "请填写持卡人姓名");
        if (r.str("user_idno").isEmpty()) throw new StubServer.ApiError(3106, "请填写身份证号");
        if (!no.matches("\\d{12,19}")) throw new StubServer.ApiError(3102, "银行卡号格式不正确");
        if (bank(r.s, no) == null) throw new StubServer.ApiError(3103, "暂不支持该银行");
        if (!r.str("user_idno").matches("\\d{17}[\\dXx]")) throw new StubServer.ApiError(3110, "身份证号码格式不正确");
        if (!Store.isMobile(r.str("mobile"))) throw new StubServer.ApiError(91005, "手机号格式错误");
        if (type != 1 && type != 2) throw new StubServer.ApiError(3104, "请选择银行卡类型");
        if (type == 2 && (!r.str("expire_date").matches("\\d{4}") || !r.str("safe_code").matches("\\d{3}"))) {
            throw new StubServer.ApiError(3105, "请填写信用卡有效期和安全码");
        }
        for (JSONObject c : r.s.where("cards", "user_id", u.get("id"))) {
            if (c.getString("card_no").equals(no)) throw new StubServer.ApiError(3107, "该银行卡已绑定");
        }
        r.s.add("cards", o("user_id", u.get("id"), "card_no", no, "card_type", type, "card_user", r.str("card_user"),
                "user_idno", r.str("user_idno"), "mobile", r.str("mobile"), "expire_date", r.str("expire_date")));
        r.msg = "绑定成功";
        return new JSONObject();
    }

    static Object unbind(Req r) {
        JSONObject c = r.s.get("cards", r.num("card_id"));
        if (c == null || c.getIntValue("user_id") != r.user().getIntValue("id")) throw new StubServer.ApiError(3108, "银行卡不存在");
        r.s.t("cards").remove(c);
        r.msg = "解绑成功";
        return new JSONObject();
    }

    static JSONObject bank(Store s, String cardNo) {
        for (JSONObject b : s.rows("banks")) if (cardNo.startsWith(b.getString("bin"))) return b;
        return null;
    }

    // ---------------------------------------------------------------- coupons

    static Object myCoupons(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : r.s.where("coupons", "user_id", r.user().get("id"))) list.add(0, coupon(r.s, c));
        return Store.page(list, r.page(), r.num("limit") > 0 ? r.num("limit") : 20, "lists", "total_pages");
    }

    /** Coupon batches: status 1 running, 2 upcoming, 3 ended. */
    static Object batches(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject b : r.s.rows("batches")) {
            list.add(o("batch_id", b.get("id"), "max_amount", Store.money(b.getDoubleValue("max_amount")), "site_name", b.get("site_name"),
                    "discount_desc", b.get("discount_desc"), "coupon_type_name", b.get("coupon_type_name"), "status", batchStatus(b),
                    "activity_start_time", b.get("activity_start_time"), "activity_end_time", b.get("activity_end_time"),
                    "expires_type", b.get("expires_type"), "batch_start_time", b.get("batch_start_time"),
                    "batch_end_time", b.get("batch_end_time"), "expires_days", b.get("expires_days"), "rule_list", b.get("rule_list")));
        }
        list.sort((a, b) -> a.getIntValue("status") - b.getIntValue("status"));
        return Store.page(list, r.page(), r.num("limit") > 0 ? r.num("limit") : 10, "lists", "total_pages");
    }

    static Object receive(Req r) {
        Store s = r.s;
        JSONObject u = r.user();
        JSONObject b = s.must("batches", r.num("batch_id"), 2206, "优惠券不存在");
        if (u.getIntValue("esign_status") != 1) throw new StubServer.ApiError(2104, "请先实名认证");
        int status = batchStatus(b);
        if (status == 2) throw new StubServer.ApiError(2202, "活动尚未开始");
        if (status == 3) throw new StubServer.ApiError(2203, "活动已结束");
        if (b.getIntValue("stock") <= 0) throw new StubServer.ApiError(2204, "优惠券已领完");
        for (JSONObject c : s.where("coupons", "user_id", u.get("id"))) {
            if (c.getIntValue("batch_id") == b.getIntValue("id")) throw new StubServer.ApiError(2205, "您已领取过该优惠券");
        }
        long start = b.getIntValue("expires_type") == 1 ? b.getLongValue("batch_start_time") : Store.now();
        long end = b.getIntValue("expires_type") == 1 ? b.getLongValue("batch_end_time") : Store.now() + b.getIntValue("expires_days") * Store.DAY;
        s.add("coupons", o("user_id", u.get("id"), "batch_id", b.get("id"), "start_time", start, "end_time", end, "used", 0));
        b.put("stock", b.getIntValue("stock") - 1);
        r.msg = "领取成功";
        return new JSONObject();
    }

    static int batchStatus(JSONObject b) {
        long now = Store.now();
        return now < b.getLongValue("activity_start_time") ? 2 : now > b.getLongValue("activity_end_time") ? 3 : 1;
    }

    /** used_status_val: 0 unused, 1 used, -1 expired. */
    static JSONObject coupon(Store s, JSONObject c) {
        JSONObject b = s.get("batches", c.getIntValue("batch_id"));
        int state = c.getIntValue("used") == 1 ? 1 : c.getLongValue("end_time") < Store.now() ? -1 : 0;
        return o("coupon_id", c.get("id"), "batch_id", b.get("id"), "max_amount", Store.money(b.getDoubleValue("max_amount")),
                "site_name", b.get("site_name"), "discount_desc", b.get("discount_desc"), "coupon_type_name", b.get("coupon_type_name"),
                "start_time", c.get("start_time"), "end_time", c.get("end_time"), "used_status_val", state,
                "used_status", state == 1 ? "已使用" : state == -1 ? "已过期" : "未使用", "rule_list", b.get("rule_list"));
    }

    static boolean usable(Store s, JSONObject c, double amount) {
        long now = Store.now();
        return c.getIntValue("used") == 0 && c.getLongValue("start_time") <= now && c.getLongValue("end_time") >= now
                && s.get("batches", c.getIntValue("batch_id")).getDoubleValue("min_amount") <= amount;
    }

    /** {bill, fee} of a fee on one of the user's leases, else 5007. */
    static JSONObject[] myFee(Req r, int feeId) {
        JSONObject u = r.user();
        JSONObject[] bf = r.s.fee(feeId);
        if (bf == null || r.s.get("leases", bf[0].getIntValue("signing_id")).getIntValue("user_id") != u.getIntValue("id")) {
            throw new StubServer.ApiError(5007, "账单不存在");
        }
        return bf;
    }
}
