/*
 * Converts an int to Chinese numerals by splitting at 10000 (万): the high part is converted
 * recursively, and the low four digits are read digit by digit. A run of zeros becomes a single 零,
 * and trailing zeros are dropped.
 */
package com.galrono.ulive_client.utils;

/**
 * 阿拉伯数字转中文数字，如 12 → 十二，105 → 一百零五
 */
public class ChineseNumbers {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String fromInt(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + fromInt(-number);
        }
        if (number >= 10000) {
            // 100015 splits into high 10 ("十万") and low 15.
            int low = number % 10000;
            String high = fromInt(number / 10000) + "万";
            if (low == 0) {
                return high;
            }
            // Zero fill is inserted when the low part has fewer than four digits, and 一 is
            // restored for 10–19 because the recursive call drops it: 100005 gives 十万零五, and
            // 100015 gives 十万零一十五.
            return high + (low < 1000 ? DIGITS[0] : "") + (low >= 10 && low < 20 ? DIGITS[1] : "") + fromInt(low);
        }
        StringBuilder builder = new StringBuilder();
        String text = String.valueOf(number);
        // The zero flag defers 零 until a later non-zero digit, so 1001 gives 一千零一, 1010 gives
        // 一千零一十, and 1000 gives 一千.
        boolean zero = false;
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';
            // unit is the digit's place counted from the right, and it indexes UNITS; inputs here
            // are below 10000, so it is at most 3.
            int unit = text.length() - 1 - i;
            if (digit == 0) {
                zero = true;
            } else {
                if (zero) {
                    builder.append(DIGITS[0]);
                    zero = false;
                }
                // 10–19 read 十, 十一 … rather than 一十, 一十一.
                if (!(digit == 1 && unit == 1 && i == 0)) {
                    builder.append(DIGITS[digit]);
                }
                builder.append(UNITS[unit]);
            }
        }
        return builder.toString();
    }
}
