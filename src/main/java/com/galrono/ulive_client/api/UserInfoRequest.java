/*
 * Loads the personal-center account info from /account/info. The access token is the only field
 * put into the JSON payload, whose text is passed through CommonUtil2.encryptAesUrl into parameter
 * before excute runs.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

//个人中心，个人信息
public class UserInfoRequest extends DyfdHttpRequest<UserInfoRequest.RequestParameter, RequestWrapEntity>{

    protected static final String URL = BaseUrl+"/account/info";

    public UserInfoRequest() {
        super(URL);
    }

    public void request(String access_token,HttpListener<RequestWrapEntity> listener){
        try{
            mJSONObject.put("access_token",access_token);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        }catch(Exception e){
            e.printStackTrace();
        }

        excute(listener);
    }


    /**
     * Derives from DyfdHttpGetParameter and does nothing beyond forwarding the URL.
     */
    public static class RequestParameter extends DyfdHttpGetParameter{

        public RequestParameter(String url) {
            super(url);
        }
    }

}
