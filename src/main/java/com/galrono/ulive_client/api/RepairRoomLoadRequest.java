/*
 * Loads the caller's house list for repairs from /repair/houseList. The access token is the only
 * key put into mJSONObject. Its JSON text is encrypted with CommonUtil2.encryptAesUrl and set on
 * parameter, and then excute returns a RequestWrapEntity through the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class RepairRoomLoadRequest extends DyfdHttpRequest<RepairRoomLoadRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/repair/houseList";

    public RepairRoomLoadRequest() {
        super(URL);
    }

    public void request(String accessToken, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after any exception in the try, which is only printed.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
