/*
 * Mobile check: exactly 11 ASCII digits with a leading 1, so "10000000000" passes while "+86…" and
 * null fail. isValidMobile and isValidPhone are aliases.
 */
package com.galrono.ulive_client.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验：11位，以1开头
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidMobile(String phone) {
        return isMobile(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobile(phone);
    }
}
