/*
 * Sends a login with a mobile number, one credential string and a type id. The fields are encoded
 * as JSON, passed through CommonUtil2.encryptAesUrl and sent by excute. The nested parameter type
 * extends the Post parameter class.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 登录接口
 *
 */
public class LoginRequest extends DyfdHttpRequest<LoginRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/common/login";

    /**
     * The constructor uses the url it is given, not the URL constant; callers choose the endpoint,
     * for example by passing URL.
     */
    public LoginRequest(String url) {
        super(url);
    }


    public void login(String mobile, String credential, int typeId, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("mobile", mobile);
            // The same credential string is put under both password and sms_code, so one call
            // serves either kind of login.
            mJSONObject.put("password", credential);
            mJSONObject.put("sms_code", credential);
            mJSONObject.put("type_id", typeId);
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
