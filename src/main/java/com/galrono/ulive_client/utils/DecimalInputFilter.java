/*
 * Limits typed or pasted text in a numeric field to digits and one dot, with at most two decimal
 * places and a value no greater than Integer.MAX_VALUE. filter returns the source to accept a
 * change, "" to drop it, or the replaced part of dest to keep the field as it was.
 */
package com.galrono.ulive_client.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 浮点数精度过滤器
 *
 */
public class DecimalInputFilter implements InputFilter {
    // 最大整型
    private static final int MAX_INTEGER = Integer.MAX_VALUE;
    // 允许的最多小数位数
    private static final int MAX_DECIMAL_PLACES = 2;
    private static final String DOT = ".";
    private static final String ZERO = "0";

    private Pattern NUMBER_PATTERN = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // 待插入字符串
        String sourceString = source.toString();
        CharSequence returnValue = sourceString;
        // 未插入前字符串
        String destString = dest.toString();
        // 先不考虑负数
        if (TextUtils.isEmpty(returnValue)) {
            returnValue = "";
        }
        else if (TextUtils.equals(returnValue, "-")) {
        }
        else {
            // 检测是否为为数字或小数点
            Matcher matcher = NUMBER_PATTERN.matcher(source);
            // With a dot already present, a second dot is refused, and an edit ending more than
            // two characters past the dot keeps the old text. For example, in "1.23" with the
            // cursor at 4, 4 - 1 = 3 > 2, so the edit is refused; typing at index 1, before the
            // dot, is allowed.
            if (destString.contains(DOT)) // 已存在小数点，则在插入字符是不允许“.”
            {
                // 检测是否为数字
                if (!matcher.matches()) {
                    return "";
                }

                // 检测是否为小数点
                if (DOT.equals(source.toString()) == true) {
                    return "";
                }
                // 检测小数点后是否合理,即小数位不能超过默认值
                int dotPos = destString.indexOf(DOT);
                if (dend - dotPos > MAX_DECIMAL_PLACES) {
                    return dest.subSequence(dstart, dend);
                }
            }
            else // 没有小数点时，只有插入字符为数字、非开头且destString只有一个字符为0时，才能插入“.”
            {
                // 检测是否为数字
                if (!matcher.matches()) {
                    return "";
                }

                // 检测是否为小数点
                if (DOT.equals(source.toString()) == true && TextUtils.isEmpty(destString) == true) {
                    return "";
                }

                // 检测小数点
                if (DOT.equals(source.toString()) == false && ZERO.equals(destString)) {
                    return "";
                }
            }

            // 合理性检测
            try {
                // For this check the source is appended at the end regardless of where it is
                // inserted, and parse failures are ignored.
                double result = Double.parseDouble(destString + sourceString);
                // 数值不能大于最大值
                if (result > MAX_INTEGER) {
                    return dest.subSequence(dstart, dend);
                }
            }
            catch (Exception e) {
            }

            returnValue = sourceString;
        }
        return returnValue;
    }
}
