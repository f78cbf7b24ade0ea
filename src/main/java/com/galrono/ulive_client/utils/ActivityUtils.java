/*
 * Static pass-throughs to CommonUtil2: each method hands its arguments on unchanged, so the
 * behaviour on null or bad input is whatever CommonUtil2 does.
 */
package com.galrono.ulive_client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * Activity 相关的常用操作，均由 CommonUtil2 完成
 */
public class ActivityUtils {

    /**
     * start and startActivity(Activity, Class) make the same call and can be used interchangeably.
     */
    public static void start(Activity activity, Class<?> classTo) {
        CommonUtil2.startActivityForClass(activity, classTo);
    }

    public static void startActivity(Activity activity, Class<?> classTo) {
        CommonUtil2.startActivityForClass(activity, classTo);
    }

    public static void startActivity(Activity activity, Intent intent) {
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    public static void callPhone(Context context, String phone) {
        CommonUtil2.callPhone(context, phone);
    }

    /**
     * The request's param value: the same AES + URL encoding as CommonUtil2.encryptAesUrl.
     */
    public static String encrypt(String json) throws UnsupportedEncodingException {
        // Callers must handle UnsupportedEncodingException, which the URL-encoding step can
        // declare.
        return CommonUtil2.encryptAesUrl(json);
    }

    public static String formatAmount(String amount) {
        return CommonUtil2.formatMoney(amount);
    }

    /**
     * Two decimals and the unit, e.g. "3.5" → "3.50度".
     */
    public static String formatPower(String power) {
        // Uses the same formatMoney as formatAmount, then appends the unit, so the power is
        // formatted exactly like an amount.
        return CommonUtil2.formatMoney(power) + "度";
    }

    /**
     * enabled is passed straight through as the focusable flag of
     * CommonUtil2.setEditTextFocusable.
     */
    public static void setInputEnabled(EditText editText, boolean enabled) {
        CommonUtil2.setEditTextFocusable(editText, enabled);
    }
}
