package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class UndoListRequest extends DyfdHttpRequest<UndoListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/account/todo";

    public UndoListRequest() {
        super(URL);
    }

    public void request(String access_token, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // excute follows the try block, so a failure while building the payload still ends in this
        // call.
        excute(listener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String url) {
            super(url);
        }
    }

}
