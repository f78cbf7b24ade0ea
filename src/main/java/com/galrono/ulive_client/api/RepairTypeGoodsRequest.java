/*
 * Fetches repairable goods for one category and house from /repair/goods. request writes the
 * token, category_id and house_id into the inherited mJSONObject and encrypts the JSON text onto
 * parameter. It then calls excute, which reports a RequestWrapEntity to the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class RepairTypeGoodsRequest extends DyfdHttpRequest<RepairTypeGoodsRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/repair/goods";

    public RepairTypeGoodsRequest() {
        super(URL);
    }

    public void request(String accessToken, int category_id,int house_id, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            // category_id and house_id are both ints, so swapping the two arguments still compiles
            // and sends the wrong values.
            mJSONObject.put("category_id",category_id);
            mJSONObject.put("house_id",house_id);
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
