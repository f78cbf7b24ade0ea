/*
 * Converts JSON text to and from Java objects. Typed parsing and serialisation go to fastjson's
 * JSON class, and the parse methods declare a broad Exception. getJsonString and getJsonInt use
 * org.json to read one top-level field and return a fallback instead of throwing. parseFloatSafe
 * turns text into a float and returns 0 on empty or bad input.
 */
package com.galrono.ulive_client.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 解析辅助
 *
 */
public class JsonUtils {

    /**
     * 解析字符串数组
     *
     * @param source
     * @return
     * @throws Exception
     */
    public static List<String> parseStringArray(String source) throws Exception {
        return JSON.parseArray(source,String.class);
    }

    /**
     * 解析对象
     *
     */
    public static <T> T parseObject(String source, Class<T> clazz) throws Exception {
        return JSON.parseObject(source, clazz);
    }

    /**
     * 序列化字符串
     *
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 解析对象列表
     *
     */
    public static <T> List<T> parseArray(String source, Class<T> clazz) throws Exception {
        return JSON.parseArray(source, clazz);
    }

    /**
     * 解析Map列表
     *
     */
    public static List<Map<String, Object>> parseMapList(String source) throws Exception {
        // The anonymous TypeReference subclass keeps the full generic type, so each element is
        // read as a Map with String keys.
        return JSON.parseObject(source, new TypeReference<List<Map<String, Object>>>() {
        });
    }

    /**
     * 采用内部json类解析
     *
     * @param source
     * @param name
     * @return
     */
    public static String getJsonString(String source, String name) {
        String result = "";
        try {
            // Malformed JSON prints the stack trace and returns ""; a missing key also gives ""
            // through optString.
            JSONObject json = new JSONObject(source);
            result = json.optString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getJsonInt(String source, String name) {
        // Malformed JSON leaves -1, while a missing or non-numeric key gives optInt's default of
        // 0, so the two cases can be told apart.
        int result = -1;
        try {
            JSONObject json = new JSONObject(source);
            result = json.optInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 安全 解析出现异常后 返回0
     *
     * @param str
     * @return
     */
    public static float parseFloatSafe(String str) {
        float d = 0;
        try {
            // Null or empty text gives 0 without parsing; "abc" prints a stack trace and gives 0;
            // "1.5" gives 1.5.
            if (!TextUtils.isEmpty(str)) {
                d = Float.valueOf(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return d;
    }


}
