/*
 * Contract for the payment channels: create an order, pay, poll the order's status and stop
 * polling. BasePayChannel provides order creation and polling, and each subclass adds its own pay.
 */
package com.galrono.ulive_client.pay.channel;

import android.os.Bundle;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.pay.entity.PayParams;

public abstract class PayChannel {

    /**
     * 创建订单
     */
    public abstract void createOrder(Bundle params, HttpListener<RequestWrapEntity> listener);

    /**
     * 支付
     */
    public abstract void pay(PayParams payParams, HttpListener<RequestWrapEntity> listener);

    /**
     * 主动查询订单
     */
    public abstract void pollOrder(String ordersNo, HttpListener<RequestWrapEntity> listener);

    public abstract void stopPolling();
}
