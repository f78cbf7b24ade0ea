/*
 * Pays for an order with no SDK step: pay forwards onStart and at once starts status polling for
 * the order number that createOrder stored.
 */
package com.galrono.ulive_client.pay.channel;

import android.app.Activity;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.pay.entity.PayParams;

/**
 * 是一笔订单
 */
public class OrderPayChannel extends BasePayChannel {

    private Activity activity;
    private HttpListener<RequestWrapEntity> listener;

    public OrderPayChannel(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void pay(PayParams payParams, HttpListener<RequestWrapEntity> listener) {
        this.listener = listener;
        this.listener.onStart();
        // Relies on createOrder having set ordersNo first; otherwise the query is sent with a null
        // order number.
        pollOrder(ordersNo, listener);
    }

}
