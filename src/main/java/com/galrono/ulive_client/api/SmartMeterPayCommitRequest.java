/*
 * Submits a meter top-up for a house to /elemeter/submit. request puts the token, house_id and
 * amount into the inherited mJSONObject and encrypts the JSON text with CommonUtil2.encryptAesUrl
 * into parameter. It then calls excute, which reports a RequestWrapEntity. RequestParameter is
 * POST-based.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartMeterPayCommitRequest extends DyfdHttpRequest<SmartMeterPayCommitRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/elemeter/submit";

    public SmartMeterPayCommitRequest() {
        super(URL);
    }

    public void request(String accessToken,int houseId, String amount, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("house_id",houseId);
            // amount is sent as the caller's string, unparsed and unchecked.
            mJSONObject.put("amount",amount);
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
