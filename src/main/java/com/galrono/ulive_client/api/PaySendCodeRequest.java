/*
 * Asks for an SMS code for a payment. The token, order number, a fixed scene id, the mode and the
 * card are put into mJSONObject. Its JSON text is passed through CommonUtil2.encryptAesUrl into
 * the parameter, and excute sends it.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *  二次验证
 *
 */
public class PaySendCodeRequest extends DyfdHttpRequest<PaySendCodeRequest.RequestParameter, RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/pay/getSmsCode";

    public PaySendCodeRequest() {
        super(URL);
    }


    public void request(String accessToken, String ordersNo, int modeId, int cardId, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("orders_no", ordersNo);
            // scene_id is fixed at 6, as in PayInitRequest and PayCreateRequest.
            mJSONObject.put("scene_id", 6);
            mJSONObject.put("mode_id", modeId);
            // modeId and cardId are the same pair PayCreateRequest sends with the code.
            mJSONObject.put("card_id", cardId);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    /**
     * Based on the Post parameter class.
     */
    public static class RequestParameter extends DyfdHttpPostParameter{
        
        public RequestParameter(String param) {
            super(param);
        }
    }
}
