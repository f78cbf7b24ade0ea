/*
 * Holds the PayType enum, with one constant for each of the three payment methods.
 */
package com.galrono.ulive_client.pay.utils;

/**
 * 支付常量
 */
public class UcfConstant {

    /**
     * 支付方式：支付宝、银行卡、微信
     */
    public enum PayType {
        ALIPAY, BANK, WX
    }
}
