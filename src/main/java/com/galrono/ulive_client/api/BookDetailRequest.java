/*
 * Asks the /bookingSign/detail path for one record by putting the access token and record id into
 * mJSONObject, encrypting its text into the param value and sending it through excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

public class BookDetailRequest extends DyfdHttpRequest<BookDetailRequest.RequestParameter,RequestWrapEntity> {
    protected final static String URL = BaseUrl + "/bookingSign/detail";

    public BookDetailRequest() {
        super(URL);
    }

    public void request(String access_token,int id, HttpListener<RequestWrapEntity> callback) {
        try {
            // Keys are fixed strings, and put replaces any earlier value under the same key.
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("id",id);
            parameter.setParam(ActivityUtils.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when the try block threw, since the exception there is only printed.
        excute(callback);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String baseUrl) {
            super(baseUrl);
        }

    }
}
