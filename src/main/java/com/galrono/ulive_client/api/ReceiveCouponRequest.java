/*
 * Claims a coupon of one batch via act/coupon/get. The token and batch id are put into
 * mJSONObject, its text is passed through CommonUtil2.encryptAesUrl into the parameter, and excute
 * sends it.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 领取优惠券
 *
 */
public class ReceiveCouponRequest extends DyfdHttpRequest<ReceiveCouponRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/act/coupon/get";

    public ReceiveCouponRequest() {
        super(URL);
    }


    /**
     * Claims a coupon of the given batch.
     */
    public void request(String accessToken, int batchId, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("batch_id", batchId);
            // The parameter is built only after both keys are in place.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            // A failure is printed only, and the claim still goes to excute.
            e.printStackTrace();
        }

        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String param) {
            super(param);
        }
    }
}
