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
     * Claims a coupon. The given id is sent as batch_id, with the first argument as access_token.
     */
    public void request(String adminUserId, int couponId, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", adminUserId);
            mJSONObject.put("batch_id", couponId);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Executes even if building the parameter threw.
        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String param) {
            super(param);
        }
    }
}
