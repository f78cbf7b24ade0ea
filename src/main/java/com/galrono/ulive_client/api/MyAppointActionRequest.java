/*
 * Sends a cancel request for a booking to the booking/cancel path. request puts the token, type
 * id, house, type string, booking id, phone, product and community into mJSONObject. It passes the
 * JSON text through CommonUtil2.encryptAesUrl into the parameter and calls excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 我的预约-》取消预约
 *
 */
public class MyAppointActionRequest extends DyfdHttpRequest<MyAppointActionRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/booking/cancel";

    public MyAppointActionRequest() {
        super(URL);
    }

    public void request(String accessToken, int typeId, String type, int bookingId, String mobile,
                        int houseId, int productId, int communityId, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("type_id", typeId);
            mJSONObject.put("house_id", houseId);
            // type is a string and is sent next to the numeric type_id; the two are separate keys.
            mJSONObject.put("type", type);
            // The booking id goes under the plain key id, not booking_id.
            mJSONObject.put("id", bookingId);
            mJSONObject.put("mobile", mobile);
            mJSONObject.put("product_id", productId);
            mJSONObject.put("community_id", communityId);
            // Encoding happens once all eight keys are in place.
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
