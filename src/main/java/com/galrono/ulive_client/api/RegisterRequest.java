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
     * The endpoint is whatever the caller passes. This constructor does not use the URL constant.
     */
    public RegisterRequest(String url) {
        super(url);
    }


    /**
     * Argument order is mobile, SMS code, password, type. Swapping the two strings would send each
     * under the other key.
     */
    public void register(String mIdentitytel, String s, String s1, int loginType, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("mobile", mIdentitytel);
            mJSONObject.put("sms_code", s);
            mJSONObject.put("password", s1);
            mJSONObject.put("type_id", loginType);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }


    /**
     * POST parameter base, as for login.
     */
    public static class RequestParameter extends DyfdHttpPostParameter {

        public RequestParameter(String param) {

            super(param);
        }
    }

}
