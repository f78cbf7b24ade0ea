package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): sign-up, login, passwords, phone number, profile,
// certificates, avatar, real-name e-sign, feedback (ENDPOINTS 7.4, 7.12 /waiter/*), messages and
// to-dos (7.5).

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.galrono.stubserver.Store.o;

final class AccountApi {

    static void register(Map<String, StubServer.Api> routes) {
        routes.put("/common/getSmsCode", AccountApi::sendSms);
        routes.put("/common/register", AccountApi::register);
        routes.put("/common/resetPwd", AccountApi::resetPwd);
        routes.put("/common/login", AccountApi::login);
        routes.put("/common/updatePwd", AccountApi::updatePwd);
        routes.put("/common/updateMobile", AccountApi::updateMobile);
        routes.put("/common/verifyPwd", AccountApi::verifyPwd);
        routes.put("/common/agreement", r -> o("content", r.s.d.getJSONObject("pages").get("agreement")));
        routes.put("/home/about", r -> o("content", r.s.d.getJSONObject("pages").get("about")));
        routes.put("/account/info", AccountApi::info);
        routes.put("/account/doCertificates", AccountApi::certificates);
        routes.put("/account/doHeadImage", AccountApi::headImage);
        routes.put("/account/settings", AccountApi::settings);
        routes.put("/esign/auth", AccountApi::esignAuth);
        routes.put("/waiter/add", r -> r.s.d.getJSONObject("dicts").get("feedback"));
        routes.put("/waiter/doAdd", AccountApi::addFeedback);
        routes.put("/waiter/lists", AccountApi::feedbackList);
        routes.put("/waiter/details", AccountApi::feedbackDetail);
        routes.put("/message/lists", AccountApi::messages);
        routes.put("/account/todo", AccountApi::todo);
    }

    /** type_id 1 register and 7 new phone need an unused number; the others a registered one. */
    static Object sendSms(Req r) {
        String mobile = r.str("mobile");
        int type = r.num("type_id");
        if (!Store.isMobile(mobile)) throw new StubServer.ApiError(91005, "手机号格式错误");
        JSONObject user = r.s.find("users", "mobile", mobile);
        if ((type == 1 || type == 7) && user != null) throw new StubServer.ApiError(1010, "该手机号已注册");
        if (type != 1 && type != 7 && user == null) throw new StubServer.ApiError(91005, "该手机号未注册");
        r.s.sendSms(mobile, "【优居】您的验证码为");
        r.msg = "验证码已发送";
        return new JSONObject();
    }

    static Object register(Req r) {
        String mobile = r.str("mobile");
        if (!Store.isMobile(mobile)) throw new StubServer.ApiError(91005, "手机号格式错误");
        if (r.s.find("users", "mobile", mobile) != null) throw new StubServer.ApiError(1010, "该手机号已注册");
        checkPassword(r.str("password"));
        r.s.useSms(mobile, r.str("sms_code"));
        String certs = r.num("type_id") == 2 ? "certificates_company" : "certificates_person";
        JSONObject u = r.s.add("users", o("mobile", mobile, "password", r.str("password"), "type_id", r.num("type_id") == 2 ? 2 : 1,
                "name", "", "sex", 0, "card_type_id", r.s.dictList(certs).getJSONObject(0).get("id"), "card_no", "",
                "verify_status", 1, "esign_status", 0, "account_seal", 0, "head_image", "", "legal_name", "", "card_image", new JSONArray()));
        r.s.message(u.getIntValue("id"), 1, "欢迎使用优居租房！");
        r.msg = "注册成功";
        return new JSONObject();
    }

    static Object resetPwd(Req r) {
        JSONObject u = r.s.find("users", "mobile", r.str("mobile"));
        if (u == null) throw new StubServer.ApiError(91005, "该手机号未注册");
        checkPassword(r.str("password"));
        r.s.useSms(r.str("mobile"), r.str("sms_code"));
        u.put("password", r.str("password"));
        r.s.dropTokens(u.getIntValue("id"));
        r.msg = "密码重置成功，请重新登录";
        return new JSONObject();
    }

    /** Password or the last SMS code of the number (the app sends the typed text as both). */
    static Object login(Req r) {
        String mobile = r.str("mobile");
        JSONObject u = r.s.find("users", "mobile", mobile);
        if (u == null) throw new StubServer.ApiError(91005, "该手机号未注册");
        // the login screen's person/company switch: an account answers only to its own type
        if (r.num("type_id") != 0 && r.num("type_id") != u.getIntValue("type_id")) {
            throw new StubServer.ApiError(91005, u.getIntValue("type_id") == 2 ? "该手机号为企业用户，请切换企业用户登录" : "该手机号为个人用户，请切换个人用户登录");
        }
        String typed = r.str("password").isEmpty() ? r.str("sms_code") : r.str("password");
        if (!typed.equals(u.getString("password"))) {
            if (!typed.equals(r.s.sms.get(mobile))) throw new StubServer.ApiError(91006, "密码或验证码错误");
            r.s.sms.remove(mobile);
        }
        r.msg = "登录成功";
        return o("access_token", r.s.issueToken(u.getIntValue("id")), "user_id", u.get("id"), "type_id", u.get("type_id"), "mobile", mobile);
    }

    static Object updatePwd(Req r) {
        JSONObject u = r.user();
        if (!r.str("old_password").equals(u.getString("password"))) throw new StubServer.ApiError(91006, "原密码错误");
        checkPassword(r.str("new_pwd"));
        u.put("password", r.str("new_pwd"));
        r.s.dropTokens(u.getIntValue("id"));
        r.msg = "密码修改成功，请重新登录";
        return new JSONObject();
    }

    static Object updateMobile(Req r) {
        JSONObject u = r.user();
        String mobile = r.str("mobile");
        if (!Store.isMobile(mobile)) throw new StubServer.ApiError(91005, "手机号格式错误");
        if (r.s.find("users", "mobile", mobile) != null) throw new StubServer.ApiError(1000, "该手机号已存在");
        r.s.useSms(mobile, r.str("sms_code"));
        u.put("mobile", mobile);
        r.s.dropTokens(u.getIntValue("id"));
        r.msg = "手机号修改成功，请重新登录";
        return new JSONObject();
    }

    static Object verifyPwd(Req r) {
        JSONObject u = r.s.find("users", "mobile", r.str("mobile"));
        if (u == null) throw new StubServer.ApiError(91005, "该手机号未注册");
        if (!r.str("password").equals(u.getString("password"))) throw new StubServer.ApiError(91006, "密码错误");
        r.msg = "验证成功";
        return new JSONObject();
    }

    static Object info(Req r) {
        Store s = r.s;
        JSONObject u = r.user();
        String certs = u.getIntValue("type_id") == 2 ? "certificates_company" : "certificates_person";
        int unread = 0;
        for (JSONObject m : s.where("messages", "user_id", u.get("id"))) if (m.getIntValue("read") == 0) unread++;
        double due = 0;
        for (JSONObject l : s.leasesOf(u, 1)) due += s.due(l);
        int verify = u.getIntValue("verify_status");
        return o("name", u.get("name"), "sex", u.get("sex"), "mobile", u.get("mobile"), "card_no", u.get("card_no"),
                "card_type_id", u.get("card_type_id"), "card_type_title", s.dictName(certs, u.getIntValue("card_type_id")),
                "verify_status", verify, "type_id", u.get("type_id"), "esign_status", u.get("esign_status"),
                "account_seal", u.get("account_seal"), "error_type_id", new JSONArray(),
                "remark", verify == 0 ? "证件信息已审核通过" : "请上传本人有效证件，用于签约和实名认证",
                "todo_count", todos(s, u).size(), "message_count", unread, "head_image", u.get("head_image"),
                "about_status", 0, "manager_status", 0, "sign_status", 0, "bill_total", Store.money(due),
                "card_image", u.get("card_image"), "certificates", s.dictList(certs),
                "recommend_path", s.base + "/h5/recommend", "legal_name", u.get("legal_name"),
                "vocation", u.get("vocation"), "company", u.get("company"), "contacts", u.get("contacts"),
                "contacts_phone", u.get("contacts_phone"), "address", u.get("address"), "wechat", u.get("wechat"));
    }

    /** Multipart: the fields in param, the three photos as files. */
    static Object certificates(Req r) {
        JSONObject u = r.user();
        if (u.getIntValue("esign_status") == 1) throw new StubServer.ApiError(2106, "已实名认证，证件信息不可修改");
        String certs = u.getIntValue("type_id") == 2 ? "certificates_company" : "certificates_person";
        if (r.str("name").isEmpty() || r.str("card_no").isEmpty()) throw new StubServer.ApiError(2101, "请填写完整的证件信息");
        if (r.s.dictName(certs, r.num("card_type_id")).isEmpty()) throw new StubServer.ApiError(2102, "请选择证件类型");
        JSONArray images = u.getJSONArray("card_image");
        String[] keys = {"image_positive", "image_opposite", "image_hold"};
        for (int i = 0; i < keys.length; i++) {
            String url = keep(r, u, keys[i]);
            if (url == null) continue;
            while (images.size() <= i) images.add("");
            images.set(i, url);
        }
        if (images.isEmpty() && u.getIntValue("type_id") != 2) throw new StubServer.ApiError(2107, "请上传证件照片");
        u.put("name", r.str("name"));
        u.put("sex", r.num("sex"));
        u.put("legal_name", r.str("legal_name"));
        u.put("card_type_id", r.num("card_type_id"));
        u.put("card_no", r.str("card_no"));
        u.put("verify_status", 0);
        r.msg = "提交成功";
        return new JSONObject();
    }

    static Object headImage(Req r) {
        JSONObject u = r.user();
        String url = keep(r, u, "head_image");
        if (url == null) throw new StubServer.ApiError(2107, "请选择头像");
        u.put("head_image", url);
        r.msg = "头像修改成功";
        return new JSONObject();
    }

    /** Keeps an uploaded part as a file of the account; its URL, or null when not sent. */
    static String keep(Req r, JSONObject u, String field) {
        StubServer.Upload up = r.files.get(field);
        if (up == null || up.bytes.length == 0) return null;
        String ext = up.name.contains(".") ? up.name.substring(up.name.lastIndexOf('.')) : ".jpg";
        String path = "/files/u" + u.get("id") + "-" + field + "-" + System.nanoTime() + ext;
        r.s.blobs.put(path, up.bytes);
        r.s.add("files", o("user_id", u.get("id"), "field", field, "path", path, "size", up.bytes.length));
        return r.s.base + path;
    }

    static Object settings(Req r) {
        JSONObject u = r.user();
        for (String k : new String[]{"vocation", "company", "contacts", "contacts_phone", "address", "wechat", "is_student", "marriage", "education", "sex"}) {
            if (r.p.containsKey(k)) u.put(k, r.p.get(k));
        }
        r.msg = "保存成功";
        return new JSONObject();
    }

    /** Real-name authentication for e-signing (org_code_type = certificate type). */
    static Object esignAuth(Req r) {
        JSONObject u = r.user();
        boolean company = u.getIntValue("type_id") == 2;
        String certs = company ? "certificates_company" : "certificates_person";
        String cardNo = r.str("card_no");
        int cardType = r.num("org_code_type");
        if (r.str("name").isEmpty() || cardNo.isEmpty() || (company && r.str("legal_name").isEmpty())) {
            throw new StubServer.ApiError(2101, "请填写完整的认证信息");
        }
        if (r.s.dictName(certs, cardType).isEmpty()) throw new StubServer.ApiError(2102, "证件类型不正确");
        if (cardType == 1 && !cardNo.matches("\\d{17}[\\dXx]")) throw new StubServer.ApiError(2103, "身份证号码格式不正确");
        if (u.getIntValue("verify_status") == 0 && !u.getString("card_no").isEmpty() && !u.getString("card_no").equalsIgnoreCase(cardNo)) {
            throw new StubServer.ApiError(2105, "认证信息与证件信息不一致");
        }
        u.put("name", r.str("name"));
        u.put("card_no", cardNo);
        u.put("card_type_id", cardType);
        if (company) u.put("legal_name", r.str("legal_name"));
        u.put("esign_status", 1);
        u.put("account_seal", 1);
        r.msg = "实名认证成功";
        return new JSONObject();
    }

    // ---------------------------------------------------------------- feedback

    static Object addFeedback(Req r) {
        JSONObject u = r.user();
        String type = null;
        for (Object g : r.s.d.getJSONObject("dicts").getJSONArray("feedback")) {
            for (Object i : ((JSONObject) g).getJSONArray("lists")) {
                if (((JSONObject) i).getIntValue("id") == r.num("id")) type = ((JSONObject) i).getString("tag_name");
            }
        }
        if (type == null) throw new StubServer.ApiError(8101, "请选择反馈类型");
        if (r.str("describe").length() < 20) throw new StubServer.ApiError(8102, "问题描述不能少于20个字");
        JSONArray logs = new JSONArray();
        logs.add(o("remark", "您的反馈已提交，客服将尽快处理", "create_time", Store.now()));
        r.s.add("feedback", o("user_id", u.get("id"), "type", type, "describe", r.str("describe"), "status", "待处理", "logs", logs));
        r.msg = "提交成功";
        return new JSONObject();
    }

    static Object feedbackList(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : r.s.where("feedback", "user_id", r.user().get("id"))) {
            list.add(o("id", f.get("id"), "type", f.get("type"), "describe", f.get("describe"), "status", f.get("status"), "log_type", f.get("status"),
                    "create_time", Store.timeText(f.getLongValue("create_time"))));
        }
        Collections.reverse(list);
        return Store.page(list, r.page(), HomeApi.PAGE, "lists", "page_num");
    }

    static Object feedbackDetail(Req r) {
        JSONObject u = r.user();
        JSONObject f = r.s.get("feedback", r.num("id"));
        if (f == null || f.getIntValue("user_id") != u.getIntValue("id")) throw new StubServer.ApiError(8103, "反馈不存在");
        JSONArray logs = new JSONArray();
        for (Object o : f.getJSONArray("logs")) {
            // newest first: the screen marks the first entry as the current state
            logs.add(0, o("remark", ((JSONObject) o).get("remark"), "create_time", Store.timeText(((JSONObject) o).getLongValue("create_time"))));
        }
        List<JSONObject> leases = r.s.leasesOf(u, 1);
        JSONObject house = leases.isEmpty() ? null : r.s.house(leases.get(0).getIntValue("house_id"));
        // the phone on the page is the service desk of the tenant's flat
        return o("log_type", f.get("status"), "mobile", house == null ? "" : r.s.company(r.s.community(house)).get("customer_telephone"),
                "house_info", house == null ? "" : r.s.roomText(house),
                "create_time", Store.timeText(f.getLongValue("create_time")), "type", f.get("type"),
                "describe", f.get("describe"), "waiter_logs", logs);
    }

    // ---------------------------------------------------------------- messages and to-dos

    /** Messages of one type (0 = the first), newest first; listing marks them read. */
    static Object messages(Req r) {
        JSONArray types = r.s.dictList("message_types");
        int type = r.num("type_id") > 0 ? r.num("type_id") : types.getJSONObject(0).getIntValue("type_id");
        String typeName = "";
        for (Object t : types) if (((JSONObject) t).getIntValue("type_id") == type) typeName = ((JSONObject) t).getString("type_name");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : r.s.where("messages", "user_id", r.user().get("id"))) if (m.getIntValue("type_id") == type) mine.add(m);
        mine.sort((a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
        JSONObject page = Store.page(mine, r.page(), HomeApi.PAGE, "message_list", "page_num");
        JSONArray items = new JSONArray();
        for (Object o : page.getJSONArray("message_list")) {
            JSONObject m = (JSONObject) o;
            m.put("read", 1);
            items.add(o("type_id", type, "type_name", typeName, "content", m.get("content"), "create_time", m.get("create_time")));
        }
        page.put("message_list", items);
        page.put("message_type", types);
        return page;
    }

    static Object todo(Req r) {
        return todos(r.s, r.user());
    }

    /** type 0 lease to sign, 1 order to pay (info type_id 17) or repair under way (16), 2 certificate, 3 bill due. */
    static JSONArray todos(Store s, JSONObject u) {
        JSONArray list = new JSONArray();
        for (JSONObject l : s.leasesOf(u, 1)) {
            String text = s.roomText(s.house(l.getIntValue("house_id")));
            String rent = Store.money(l.getDoubleValue("rent"));
            if (l.getIntValue("status") == 0) {
                list.add(o("status", 1, "type", 0, "desc", "您有一份租约待签署", "house_info", text, "signing_id", l.get("id"), "rent", rent, "info", ""));
            }
            double due = s.due(l);
            if (due > 0) {
                list.add(o("status", 1, "type", 3, "desc", "您有待缴账单，金额￥" + Store.money(due), "house_info", text,
                        "signing_id", l.get("id"), "rent", rent, "info", ""));
            }
        }
        if (u.getIntValue("verify_status") != 0) {
            list.add(o("status", 1, "type", 2, "desc", "请完善证件信息", "house_info", "", "signing_id", 0, "rent", "", "info", ""));
        }
        for (JSONObject order : s.where("orders", "user_id", u.get("id"))) {
            if (!order.getString("kind").equals("meter") || order.getIntValue("status") >= 3) continue;
            list.add(o("status", 1, "type", 1, "desc", "您有一笔电费充值订单待支付", "house_info", s.roomText(s.house(order.getIntValue("house_id"))),
                    "signing_id", 0, "rent", "", "info", o("type_id", 17, "orders_no", order.get("orders_no"),
                            "total_amount", Store.money(order.getDoubleValue("amount"))).toJSONString()));
        }
        for (JSONObject rep : s.where("repairs", "user_id", u.get("id"))) {
            if (rep.getIntValue("status") != 3) continue;
            list.add(o("status", 1, "type", 1, "desc", "您的报修正在处理中", "house_info", s.roomText(s.house(rep.getIntValue("house_id"))),
                    "signing_id", 0, "rent", "", "info", o("type_id", 16, "repair_id", rep.get("id")).toJSONString()));
        }
        return list;
    }

    static void checkPassword(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw new StubServer.ApiError(91006, "密码长度须为6-20位");
    }
}
