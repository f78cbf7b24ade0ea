/*
 * Loads the check-out detail for one signing id from /signing/checkOut, with the token and id
 * encoded into the GET param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * Description:退房清单详情
 */

public class ExitRoomDetailRequest extends DyfdHttpRequest<ExitRoomDetailRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/signing/checkOut";

    public ExitRoomDetailRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * If encoding throws, the stack trace is printed and excute still runs, so the listener is
     * still passed on with the earlier param value, which is null on a fresh instance.
     */
    public void request(String access_token, int signing_id, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("signing_id", signing_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
