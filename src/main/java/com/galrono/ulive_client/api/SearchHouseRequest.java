/*
 * Runs a house search for one city at /home/searchHouse. searchHouse puts the token, search_name
 * and city_id into the inherited mJSONObject and encrypts the JSON text into parameter with
 * CommonUtil2.encryptAesUrl. It then calls excute, whose listener receives a RequestWrapEntity.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SearchHouseRequest extends DyfdHttpRequest<SearchHouseRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/home/searchHouse";

    public SearchHouseRequest() {
        super(URL);
    }

    public void searchHouse(String accessToken, String searchName, int cityId, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("search_name",searchName);
            mJSONObject.put("city_id",cityId);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try whether or not it succeeded.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
