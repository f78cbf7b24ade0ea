package com.galrono.ulive_client.pay.utils;

import android.app.Activity;
import android.os.Bundle;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.pay.channel.AliPayChannel;
import com.galrono.ulive_client.pay.channel.OrderPayChannel;
import com.galrono.ulive_client.pay.channel.PayChannel;
import com.galrono.ulive_client.pay.channel.WxPayChannel;
import com.galrono.ulive_client.pay.entity.PayParams;

/**
 * 按 PayConfig 的支付方式选择渠道：支付宝 AliPayChannel，微信 WxPayChannel，银行卡 OrderPayChannel。
 * payWithBundle 下单并为这笔订单建新渠道，随后的 pay 用同一渠道支付并查询订单结果。
 */
public class PayDispatcher {

    private Activity activity;
    private PayChannel channel;

    public PayDispatcher(Activity activity) {
        this.activity = activity;
    }

    private PayChannel newChannel() {
        switch (PayConfig.getPayType()) {
            case ALIPAY:
                return new AliPayChannel(activity);
            case WX:
                return new WxPayChannel(activity);
            default:
                return new OrderPayChannel(activity);
        }
    }

    /**
     * Creates the order (orders_no, mode_id, card_id, sms_code in params) on a fresh channel.
     */
    public void payWithBundle(Bundle params, HttpListener<RequestWrapEntity> listener) {
        channel = newChannel();
        channel.createOrder(params, listener);
    }

    /**
     * Pays on the channel of the last order; null payParams only polls that order.
     */
    public void pay(PayParams payParams, HttpListener<RequestWrapEntity> listener) {
        if (channel == null) {
            channel = newChannel();
        }
        channel.pay(payParams, listener);
    }
}
