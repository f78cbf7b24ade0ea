/*
 * Applies an operation to one lock password record at /intelligence/operate. request puts the
 * token, the record id and a type string into the inherited mJSONObject and encrypts the JSON text
 * onto parameter. It then calls excute with the listener. RequestParameter is POST-based.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartLockPwdOperateRequest extends DyfdHttpRequest<SmartLockPwdOperateRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/intelligence/operate";

    public SmartLockPwdOperateRequest() {
        super(URL);
    }

    public void request(String accessToken, int id, String type, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("id",id);
            // type is passed through as a free string, and nothing here restricts its values.
            mJSONObject.put("type",type);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpPostParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
