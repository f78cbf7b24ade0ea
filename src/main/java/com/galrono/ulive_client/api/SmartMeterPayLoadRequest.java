/*
 * Loads the charging information for one house from /intelligence/charge. request puts the access
 * token and house_id into the inherited mJSONObject, encrypts its JSON text onto parameter, and
 * then calls excute so the listener receives a RequestWrapEntity.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartMeterPayLoadRequest extends DyfdHttpRequest<SmartMeterPayLoadRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/intelligence/charge";

    public SmartMeterPayLoadRequest() {
        super(URL);
    }

    public void request(String accessToken,int houseId,HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("house_id",houseId);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent even when building failed, since the exception is only printed.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
