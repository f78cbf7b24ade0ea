/*
 * Creates several orders in one call. request takes a token, an optional coupon id and a JSONArray
 * of bill data. It puts them into mJSONObject, passes the JSON text through
 * CommonUtil2.encryptAesUrl into the parameter, and calls excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

import org.json.JSONArray;

/**
 *
 * 批量创建订单
 *
 */
public class OrderMultipleCreateRequest extends DyfdHttpRequest<OrderMultipleCreateRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/order/manyCreate";

    public OrderMultipleCreateRequest() {
        super(URL);
    }

    public void request(String accessToken, int couponsId, JSONArray jsonArray, HttpListener<RequestWrapEntity> httpListener) {

        try {

            // coupons_id is put only when couponsId is positive. For example, 0 or -1 leaves the
            // key out of this call's puts.
            if (couponsId > 0){

                mJSONObject.put("coupons_id", couponsId);
            }

            mJSONObject.put("access_token", accessToken);
            // jsonArray is stored as a nested array under bill_data.
            mJSONObject.put("bill_data", jsonArray);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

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
