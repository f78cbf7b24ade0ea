/*
 * Shared order creation and status polling for the payment channels. createOrder reads the order
 * number and payment options from a Bundle, keeps the order number, and sends the create request
 * with the account token. pollOrder sends an order-status query, at once the first time and after
 * a delay later on, counting attempts in queryCount. Each response ends polling with success, ends
 * it at the attempt limit, or schedules another poll. stopPolling works by setting the counter to
 * the limit, the value the timeout checks compare against.
 */
package com.galrono.ulive_client.pay.channel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.api.PayCreateRequest;
import com.galrono.ulive_client.api.PayOrderQueryRequest;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;

abstract class BasePayChannel extends PayChannel {

    /**
     * Limit on query attempts; stopPolling also reuses it as the marker that polling is over.
     */
    private final static int MAX_POLL_COUNT = 5;//最大查询订单次数
    private final static int POLL_DELAY_MS = 1500;//查询延时

    private Activity activity;
    private PayCreateRequest payCreateRequest;//创建支付接口
    private PayOrderQueryRequest orderQueryRequest;//查询订单状态结果
    /**
     * Delayed polls are posted here; the Handler is tied to the looper of the thread that
     * constructs the channel.
     */
    private Handler handler = new Handler();
    /**
     * Counts pollOrder calls. While it is 0, the query's onStart is forwarded to the caller.
     */
    private int queryCount = 0; //查询支付次数
    /**
     * Set by createOrder. Every status query sends this value, whatever order number pollOrder is
     * given.
     */
    protected String ordersNo;

    public BasePayChannel(Activity activity) {
        this.activity = activity;
        payCreateRequest = new PayCreateRequest();
        orderQueryRequest = new PayOrderQueryRequest();
    }


    @Override
    public void pollOrder(final String ordersNo, final HttpListener<RequestWrapEntity> listener) {
        // requestOrderQuery runs before the increment, so an onStart delivered during the call
        // still sees 0. With a limit of 5, queries go out at once and then 1.5 s after each
        // earlier response. The fifth response without status 4 reports a timeout.
        if (queryCount == 0) {
            requestOrderQuery(listener);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestOrderQuery(listener);
                }
            }, POLL_DELAY_MS);
        }
        queryCount++;
    }

    /**
     * 请求查询订单状态
     */
    protected void requestOrderQuery(final HttpListener<RequestWrapEntity> listener) {
        String token = AccountManager.getInstance(activity).getToken();
        orderQueryRequest.request(token, ordersNo, new HttpListener() {
            @Override
            public void onStart() {
                if (queryCount == 0) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            public void handleSuccess(RequestWrapEntity response) {
                int err_no = response.getErr_no();
                if (err_no == 0) {
                    // Status 4 ends polling and reports success with a success message; other
                    // statuses lead to another poll or a timeout.
                    if (response.getIntDataByKey("status") == 4) {
                        stopPolling();
                        response.setErr_msg("支付成功");
                        listener.onSuccess(response);
                    } else {
                        // The timeout is reported through onSuccess with a timeout message on the
                        // response, so a caller tells it apart from payment success by that
                        // message.
                        if (queryCount == MAX_POLL_COUNT) {
                            stopPolling();
                            response.setErr_msg("查询订单超时,请稍后再试");
                            listener.onSuccess(response);
                        } else {
                            pollOrder(ordersNo, listener);
                        }
                    }
                } else {
                    // A non-zero err_no stops polling and reports that code to the caller as a
                    // failure.
                    stopPolling();
                    ErrorObject error = new ErrorObject();
                    error.setError_code(err_no);
                    listener.onFailure(error);
                }
            }

            public void handleFailure(ErrorObject error) {
                // A failed request does not schedule another poll. Before the limit, it reports
                // the error with a prefix; at the limit, it reports a timeout message.
                if (queryCount == MAX_POLL_COUNT) {
                    stopPolling();
                    error.setError("查询订单超时,请稍后再试");
                    listener.onFailure(error);
                } else {
                    error.setError("查询订单接口异常：" + error);
                    listener.onFailure(error);
                }
            }
        });
    }

    @Override
    public void stopPolling() {
        // Once the counter equals the limit, the next response without status 4 takes the timeout
        // branch instead of polling again.
        queryCount = MAX_POLL_COUNT;
    }

    @Override
    public void createOrder(Bundle params, HttpListener<RequestWrapEntity> listener) {
        // Bundle.getInt returns 0 for a missing key and getString returns null, so absent options
        // are sent as those values.
        ordersNo = params.getString("orders_no");
        int modeId = params.getInt("mode_id");
        int cardId = params.getInt("card_id");
        String smsCode = params.getString("sms_code");
        String token = AccountManager.getInstance(activity).getToken();
        payCreateRequest.request(token, ordersNo, modeId, cardId, smsCode, listener);
    }

}
