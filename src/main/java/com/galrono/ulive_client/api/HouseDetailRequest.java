/*
 * Sends a house detail request. houseDetail puts the house, phone, source type, booking id and
 * token into the inherited mJSONObject. It then passes that object's JSON text through
 * CommonUtil2.encryptAesUrl into the inherited parameter and calls excute with the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 房源详情
 *
 */
public class HouseDetailRequest extends DyfdHttpRequest<HouseDetailRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/booking/house";

    public HouseDetailRequest() {
        super(URL);
    }


    public void houseDetail(int houseId, String mobile,int fromType, int bookingId, String accessToken, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("house_id", houseId);
            mJSONObject.put("mobile", mobile);
            mJSONObject.put("from_type", fromType);
            mJSONObject.put("booking_id", bookingId);
            mJSONObject.put("access_token", accessToken);
            // The JSON text is read only here, after every put, so a key added below this line
            // would not be part of this call's parameter.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            // A failing put or encryption is only printed. excute below still runs, with whatever
            // parameter was set before.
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
