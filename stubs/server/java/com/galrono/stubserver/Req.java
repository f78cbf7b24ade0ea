package com.galrono.stubserver;

// Part of the backend stand-in (see StubServer): one decoded request — the keys of `param`, the
// plain form fields, uploaded files — and the login check.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Req {
    final StubServer srv;
    final Store s;
    final Map<String, String> fields;
    final Map<String, StubServer.Upload> files;
    JSONObject p = new JSONObject();
    /** err_msg of a successful answer, when not the default. */
    String msg;

    Req(StubServer srv, Map<String, String> fields, Map<String, StubServer.Upload> files) {
        this.srv = srv;
        this.s = srv.store;
        this.fields = fields;
        this.files = files;
    }

    String str(String k) {
        Object v = p.get(k);
        return v == null ? "" : v.toString().trim();
    }

    int num(String k) {
        return (int) dbl(k);
    }

    long lng(String k) {
        Object v = p.get(k);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(str(k));
        } catch (NumberFormatException e) {
            return (long) dbl(k);
        }
    }

    double dbl(String k) {
        Object v = p.get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(str(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int page() {
        return Math.max(1, num("page"));
    }

    /** An id-list filter; null when absent, empty or holding 0 ("不限"). */
    Set<Integer> ids(String k) {
        Object v = p.get(k);
        Set<Integer> set = new HashSet<>();
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) set.add(Integer.parseInt(o.toString().trim()));
        } else if (v != null && !str(k).isEmpty()) {
            for (String s : str(k).split(",")) set.add(Integer.parseInt(s.trim()));
        }
        return set.isEmpty() || set.contains(0) ? null : set;
    }

    /** The logged-in user: 1001 without a token, 1106 for an unknown one, 1107 for an expired one. */
    JSONObject user() {
        String token = str("access_token");
        if (token.isEmpty()) throw new StubServer.ApiError(1001, "请先登录");
        Object[] t = s.tokens.get(token);
        if (t == null) throw new StubServer.ApiError(1106, "登录信息不存在，请重新登录");
        if ((Long) t[1] < System.currentTimeMillis()) throw new StubServer.ApiError(1107, "登录已过期，请重新登录");
        return s.get("users", (Integer) t[0]);
    }

    /** The user when a valid token is sent, else null (public endpoints). */
    JSONObject userOrNull() {
        try {
            return user();
        } catch (StubServer.ApiError e) {
            return null;
        }
    }
}
