package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

import org.json.JSONArray;

/**
 * Posts a token, signing id and list of bill fee ids to /act/action/lists, encoded together into
 * the POST param field.
 */
public class CouponsChooseLoadRequest extends DyfdHttpRequest<CouponsChooseLoadRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/act/action/lists";

    public CouponsChooseLoadRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * bill_fee_id is put as a JSONArray, so it is nested as an array in the serialised payload;
     * for example, ids 3 and 7 give "bill_fee_id":[3,7]. A null array removes the key, as with any
     * null value in org.json.
     */
    public void request(String access_token, int signing_id, JSONArray bill_fee_id, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("signing_id", signing_id);
            mJSONObject.put("bill_fee_id", bill_fee_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
