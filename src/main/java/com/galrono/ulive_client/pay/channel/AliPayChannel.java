/*
 * Pays through the Alipay SDK, then confirms the result with the order-status polling from
 * BasePayChannel. With parameters, pay builds a URL-encoded key=value order string from the
 * parameter object's fields by reflection. It runs the blocking PayTask on a new thread and posts
 * the raw result to a Handler. That handler parses the status: the success code starts polling,
 * and any other code reports the SDK memo as a failure to the stored listener.
 */
package com.galrono.ulive_client.pay.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.pay.entity.AliPayParams;
import com.galrono.ulive_client.pay.entity.PayParams;
import com.galrono.ulive_client.pay.entity.PayResult;
import com.galrono.ulive_client.utils.LogUtils;

import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 * 支付宝支付
 */

public class AliPayChannel extends BasePayChannel {

    /**
     * The only message what handled by resultHandler.
     */
    private static final int MSG_PAY_RESULT = 1;

    private Activity activity;
    private HttpListener<RequestWrapEntity> listener;

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the channel. Results from the pay thread are delivered there, and the listener
     * callbacks run on that thread.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // msg.obj is the string returned by the SDK's pay call; PayResult splits it
                    // into a status and a memo.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResultStatus();
                    // 9000代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // Polls with an empty order number. requestOrderQuery sends the ordersNo
                        // field set by createOrder, not this argument.
                        pollOrder("",listener);
                    } else {
                        ErrorObject error = new ErrorObject();
                        error.setError(payResult.getMemo());
                        // listener is the field, so the failure goes to whichever listener the
                        // most recent pay call stored.
                        listener.onFailure(error);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AliPayChannel(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void pay(final PayParams payParams, HttpListener<RequestWrapEntity> listener) {
        // The listener is kept in a field because resultHandler reports to it later. A second pay()
        // call replaces it.
        this.listener = listener;
        this.listener.onStart();
        // With null parameters no SDK call is made: the listener gets onStart and polling starts
        // at once.
        if (payParams == null) {
            pollOrder("", this.listener);
        } else {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // PayTask.pay blocks until the Alipay flow finishes, which is why it runs on
                    // its own thread rather than the caller's.
                    PayTask alipay = new PayTask(activity);
                    // getT() must hold an AliPayParams, or the cast throws on this worker thread.
                    String orderInfo = buildOrderInfo((AliPayParams) payParams.getT());
                    LogUtils.e("DEBUG", "AliPay orderInfo:" + orderInfo);
                    String result = alipay.pay(orderInfo, true);

                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    resultHandler.sendMessage(msg);
                }
            };
            // 异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    /**
     * 构建待支付的订单
     *
     * @param payParams 对象
     */
    private String buildOrderInfo(AliPayParams payParams) {
        // Joins each non-null, non-empty declared field as name=URL-encoded value with '&' between
        // pairs. For example, fields a="x y", b=null and c="1" give "a=x+y&c=1".
        StringBuilder builder = new StringBuilder();
        Field[] fields = payParams.getClass().getDeclaredFields();
        // getDeclaredFields does not promise source order, so the order of keys in the string
        // follows whatever order reflection returns.
        for (int i = 0, n = fields.length; i < n; i++) {
            String fieldName = fields[i].getName();
            Field field = fields[i];
            field.setAccessible(true);
            try {
                Object params = field.get(payParams);
                if (params != null && !TextUtils.isEmpty(params.toString())) {
                    // On the last field, a serialVersionUID removes the '&' left by the previous
                    // pair; any other last field is appended without a trailing '&'.
                    if (i == (n - 1)) {
                        if (TextUtils.equals("serialVersionUID", fieldName)) {
                            builder.deleteCharAt(builder.length() - 1);
                        } else {
                            builder.append(field.getName()).append("=").append(URLEncoder.encode(params.toString(), "utf-8"));
                        }
                    } else {
                        if (!TextUtils.equals("serialVersionUID", fieldName)) {
                            builder.append(field.getName()).append("=").append(URLEncoder.encode(params.toString(), "utf-8")).append("&");
                        }
                    }
                }
            } catch (Exception e) {
                // A field that cannot be read or encoded is skipped after its stack trace is
                // printed, and the loop continues.
                e.printStackTrace();
            }
        }
        // Handles the case where the last field was null or empty and a trailing '&' remains. If
        // no field had a value, the builder is empty and an empty string is returned.
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '&') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

}
