/*
 * Loads one page of lock authorization logs for a house from /intelligence/empowerLog. request
 * puts the token, house_id, page and a time range into the inherited mJSONObject. It encrypts the
 * JSON text with CommonUtil2.encryptAesUrl onto parameter, then calls excute for the
 * RequestWrapEntity reply.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartLockAuthRecordRequest extends DyfdHttpRequest<SmartLockAuthRecordRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/intelligence/empowerLog";

    public SmartLockAuthRecordRequest() {
        super(URL);
    }

    public void request(String accessToken, int houseId, int page, String startTime,
                        String endTime, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("house_id",houseId);
            mJSONObject.put("page",page);
            // The time keys are camelCase startTime and endTime, unlike house_id beside them, and
            // the spelling must stay as written.
            mJSONObject.put("startTime",startTime);
            mJSONObject.put("endTime",endTime);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached even when the try failed.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
