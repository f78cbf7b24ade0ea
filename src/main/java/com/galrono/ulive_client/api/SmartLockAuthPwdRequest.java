/*
 * Grants lock access for a house to another user through /intelligence/empower. request fills the
 * inherited mJSONObject with the token, house_id, user_name, mobile and the start and end times.
 * It encrypts the JSON text onto parameter and then calls excute with the listener.
 * RequestParameter is POST-based.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartLockAuthPwdRequest extends DyfdHttpRequest<SmartLockAuthPwdRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/intelligence/empower";

    public SmartLockAuthPwdRequest() {
        super(URL);
    }

    public void request(String accessToken, int houseId, String userName, String mobile,
                        String startTime, String endTime, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("house_id",houseId);
            mJSONObject.put("user_name",userName);
            mJSONObject.put("mobile",mobile);
            // startTime and endTime are sent as the caller's raw strings, with no format check
            // here.
            mJSONObject.put("start_time",startTime);
            mJSONObject.put("end_time",endTime);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if building threw, since the catch only prints.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpPostParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
