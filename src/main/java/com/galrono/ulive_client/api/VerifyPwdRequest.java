/*
 * Checks a password against /common/verifyPwd. Mobile, password and type_id go into the JSON
 * payload, its text is passed through CommonUtil2.encryptAesUrl into parameter, and excute then
 * runs with the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class VerifyPwdRequest extends DyfdHttpRequest<VerifyPwdRequest.RequestParameter,RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/common/verifyPwd";

    public VerifyPwdRequest() {
        super(URL);
    }

    /**
     * Unlike the other request classes in this package, this one puts no access token into the
     * payload.
     */
    public void request(String mobile,String password,int type_id,HttpListener<RequestWrapEntity> listener){
        try{
            mJSONObject.put("mobile",mobile);
            mJSONObject.put("password",password);
            mJSONObject.put("type_id",type_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        }catch(Exception e){
            e.printStackTrace();
        }

        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String url) {
            super(url);
        }
    }

}
