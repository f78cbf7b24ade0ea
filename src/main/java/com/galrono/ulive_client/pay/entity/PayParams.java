/*
 * Wraps one channel's parameter object of type T; getT returns null until setT has been called.
 */
package com.galrono.ulive_client.pay.entity;

/**
 * 支付渠道所需的参数，T 为具体渠道的参数类型（AliPayParams / WxPayParams）
 */
public class PayParams<T> {

    private T t;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
