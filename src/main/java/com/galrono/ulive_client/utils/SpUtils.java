/*
 * Reads and writes one private SharedPreferences file. The get and put overloads pick the typed
 * accessor from the type of the default or value. Lists are stored as fastjson strings and parsed
 * back on read.
 */
package com.galrono.ulive_client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galrono.ulive_client.entity.SearchHouseEntity;

import java.util.List;
import java.util.Map;

/**
 * SharedPreferences 读写。列表以 JSON 字符串保存。
 */
public class SpUtils {

    private static final String FILE_NAME = "ulive_client_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, without
        // reporting failure.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type, and
     * the same holds for getString and getInt.
     */
    public static boolean get(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveMapList(Context context, String key, List<Map<String, String>> list) {
        putString(context, key, JSON.toJSONString(list));
    }

    /**
     * defValue is returned when nothing is stored under key.
     */
    public static List<Map<String, String>> getMapList(Context context, String key, List<Map<String, String>> defValue) {
        // null as the default makes "nothing stored" distinguishable from any stored string.
        String json = getString(context, key, null);
        if (json == null) {
            return defValue;
        }
        // The anonymous TypeReference subclass keeps the full generic type, so the elements come
        // back as Map<String, String> rather than untyped JSON objects.
        return JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
    }

    public static void saveSearchHouseList(Context context, String key, List<SearchHouseEntity> list) {
        putString(context, key, JSON.toJSONString(list));
    }

    public static List<SearchHouseEntity> getSearchHouseList(Context context, String key, List<SearchHouseEntity> defValue) {
        String json = getString(context, key, null);
        if (json == null) {
            return defValue;
        }
        // parseArray binds each JSON element to a SearchHouseEntity.
        return JSON.parseArray(json, SearchHouseEntity.class);
    }
}
