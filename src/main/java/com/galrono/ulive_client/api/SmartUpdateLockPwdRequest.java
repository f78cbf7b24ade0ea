/*
 * Sends a lock password change to /intelligence/upPassword. The token, house id, new password and
 * pwd_id go into the JSON payload, which is passed through CommonUtil2.encryptAesUrl into
 * parameter before excute runs with the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartUpdateLockPwdRequest extends DyfdHttpRequest<SmartUpdateLockPwdRequest.RequestParameter,RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/intelligence/upPassword";

    public SmartUpdateLockPwdRequest() {
        super(URL);
    }

    public void request(String access_token,int house_id,String password,String pwd_id,HttpListener<RequestWrapEntity> listener){
        try{
            mJSONObject.put("access_token",access_token);
            mJSONObject.put("house_id",house_id);
            mJSONObject.put("password",password);
            mJSONObject.put("pwd_id",pwd_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached even if a put or the encryption call threw, since the catch only prints the
        // stack trace.
        excute(listener);
    }

    /**
     * The parameter type derives from DyfdHttpPostParameter rather than the Get variant.
     */
    public static class RequestParameter extends DyfdHttpPostParameter {
        public RequestParameter(String url) {
            super(url);
        }
    }

}
