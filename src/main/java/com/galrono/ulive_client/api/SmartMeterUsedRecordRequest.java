/*
 * Fetches one page of electricity usage logs for a house from /elemeter/electricLogs, putting the
 * token, house id and page into mJSONObject, encrypting its text into the param value and sending
 * it with excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

public class SmartMeterUsedRecordRequest
        extends DyfdHttpRequest<SmartMeterUsedRecordRequest.RequestParameter,RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/elemeter/electricLogs";

    public SmartMeterUsedRecordRequest() {
        super(URL);
    }


    /**
     * The arguments run token, page, house id while the keys are put as token, house id, page;
     * page and house_id are both int, so swapping them at a call site still compiles but sends the
     * wrong values.
     */
    public void request(String access_token, int page,int house_id, HttpListener<RequestWrapEntity> callback) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("house_id", house_id);
            mJSONObject.put("page", page);
            parameter.setParam(ActivityUtils.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(callback);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String baseUrl) {
            super(baseUrl);
        }

    }
}
