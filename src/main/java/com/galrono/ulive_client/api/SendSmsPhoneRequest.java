/*
 * Sends a mobile number change with its SMS code to /common/updateMobile. updateMobile puts the
 * mobile, access_token and sms_code into the inherited mJSONObject and encrypts the JSON text with
 * CommonUtil2.encryptAesUrl into parameter. It then calls excute, which delivers a
 * RequestWrapEntity to the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SendSmsPhoneRequest extends DyfdHttpRequest<SendSmsCodeRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/common/updateMobile";

    public SendSmsPhoneRequest() {
        super(URL);
    }

    /**
     * Parameter order is mobile, token, code, all Strings, so a misordered call still compiles.
     */
    public void updateMobile(String mobile, String access_token, String sms_code, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("mobile",mobile);
            mJSONObject.put("access_token",access_token);
            mJSONObject.put("sms_code",sms_code);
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
