/*
 * Fetches a page of the member's own coupons from the memcoupon lists path. The token, page and
 * limit are encoded as JSON, passed through CommonUtil2.encryptAesUrl, set as the parameter, and
 * sent by excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 动态分页请求我的优惠券列表
 *
 */
public class LoadMyCouponRequest extends DyfdHttpRequest<LoadMyCouponRequest.RequestParameter, RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/act/memcoupon/lists";

    public LoadMyCouponRequest() {
        super(URL);
    }

    /**
     * Same shape as the public coupon list, but against the member coupon endpoint.
     */
    public void request(String accessToken, int Page, int limit, HttpListener<RequestWrapEntity> httpListener) {

        try {
            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("page", Page);
            mJSONObject.put("limit", limit);

            // The parameter is set from the finished JSON text, so the order of the three puts
            // above does not matter.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter{

        public RequestParameter(String param) {

            super(param);
        }
    }
}
