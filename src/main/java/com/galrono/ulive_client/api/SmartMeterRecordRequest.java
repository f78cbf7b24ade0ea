/*
 * Loads one page of charge logs for a house from /intelligence/chargeLogs. request puts the token,
 * house_id and page into the inherited mJSONObject and encrypts the JSON text with
 * CommonUtil2.encryptAesUrl onto parameter. excute then delivers a RequestWrapEntity to the
 * listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartMeterRecordRequest extends DyfdHttpRequest<SmartMeterRecordRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/intelligence/chargeLogs";

    public SmartMeterRecordRequest() {
        super(URL);
    }

    /**
     * page comes before houseId here, and both are ints, so swapped arguments compile silently.
     */
    public void request(String accessToken, int page,int houseId, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("house_id",houseId);
            mJSONObject.put("page",page);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
