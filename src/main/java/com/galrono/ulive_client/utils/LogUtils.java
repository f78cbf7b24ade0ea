/*
 * Thin wrappers over android.util.Log: e and error log at error level, debug and logDebug at debug
 * level, and log at info level. String.valueOf turns a null msg into "null".
 */
package com.galrono.ulive_client.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * 日志输出
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * The object as JSON, e.g. for the saved account.
     */
    public static String objectToString(Object object) {
        // Serializes the object to JSON with fastjson.
        return JSON.toJSONString(object);
    }
}
