/*
 * Fetches a page of the coupon list from the act/coupon/lists path. The token, page and limit are
 * put into mJSONObject, and its text is passed through CommonUtil2.encryptAesUrl into the request
 * parameter. The call is then handed to excute with the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 优惠券列表
 *
 */
public class LoadCouponListRequest extends DyfdHttpRequest<LoadCouponListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/act/coupon/lists";

    public LoadCouponListRequest() {
        super(URL);
    }


    /**
     * Pages the coupon list. The page and limit go out unchanged, with no range checks here.
     */
    public void request(String accessToken, int Page, int limit, HttpListener<RequestWrapEntity> httpListener) {

        try {
            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("page", Page);
            mJSONObject.put("limit", limit);

            // Runs only after all three puts, so the parameter carries the token, page and limit
            // together.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {

            e.printStackTrace();
        }

        // excute is reached even when the block above threw, so the listener is always handed to
        // it.
        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String param) {

            super(param);
        }
    }
}
