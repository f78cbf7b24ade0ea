/*
 * Keeps the current pay type in one static field shared by every caller; it is BANK until
 * setPayType replaces it.
 */
package com.galrono.ulive_client.pay.utils;

/**
 * 当前支付方式。下单前设置，PayDispatcher 据此选择支付渠道，页面据此解析下单结果。
 */
public class PayConfig {

    private static UcfConstant.PayType payType = UcfConstant.PayType.BANK;

    public static UcfConstant.PayType getPayType() {
        return payType;
    }

    public static void setPayType(UcfConstant.PayType type) {
        payType = type;
    }
}
