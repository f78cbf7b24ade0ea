/*
 * Splits the raw result on ";" and keeps only the resultStatus and memo parts; for
 * "resultStatus={9000};memo={};result={x}" this gives resultStatus "9000" and memo "". An empty or
 * null input leaves both fields null.
 */
package com.galrono.ulive_client.pay.entity;

import android.text.TextUtils;

/**
 * PayTask.pay 的返回串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * "key={value}" → "value".
     */
    private String valueOf(String part, String key) {
        String prefix = key + "={";
        // The value runs from just after "key={" to the last "}"; for "memo={}" both bounds are 6,
        // which gives "".
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
