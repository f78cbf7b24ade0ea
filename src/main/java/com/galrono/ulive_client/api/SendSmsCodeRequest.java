/*
 * Asks /common/getSmsCode to send an SMS code. sendSms puts the mobile, type_id and user_type_id
 * into the inherited mJSONObject, with no access token, so it can be called before login. The JSON
 * text is encrypted onto parameter before excute runs. RequestParameter is POST-based.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SendSmsCodeRequest extends DyfdHttpRequest<SendSmsCodeRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/common/getSmsCode";

    public SendSmsCodeRequest() {
        super(URL);
    }

    /**
     * type_id and user_type_id are forwarded unchecked.
     */
    public void sendSms(String mobile, int type_id, int user_type_id, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("mobile",mobile);
            mJSONObject.put("type_id",type_id);
            mJSONObject.put("user_type_id",user_type_id);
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
