/*
 * Registers an account from a mobile number, SMS code, password and type id. These are
 * JSON-encoded, passed through CommonUtil2.encryptAesUrl into the parameter, and sent by excute.
 * The nested parameter type extends the Post parameter class.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 注册接口
 *
 */
public class RegisterRequest extends DyfdHttpRequest<RegisterRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/common/register";

    /**
     * Uses the url it is given, not the URL constant; the caller picks the endpoint.
     */
    public RegisterRequest(String url) {
        super(url);
    }


    public void register(String mobile, String smsCode, String password, int typeId, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("mobile", mobile);
            mJSONObject.put("sms_code", smsCode);
            mJSONObject.put("password", password);
            mJSONObject.put("type_id", typeId);
            // Runs after all four puts, so every field is inside the one encoded string.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    public static class RequestParameter extends DyfdHttpPostParameter {

        public RequestParameter(String param) {

            super(param);
        }
    }

}
