/*
 * Sends the house-list call to /intelligence/houseLists. request puts the access token into the
 * shared JSON payload, passes the payload text through CommonUtil2.encryptAesUrl into parameter,
 * and then hands the listener to excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class SmartRoomListRequest extends DyfdHttpRequest<SmartRoomListRequest.RequestParameter,RequestWrapEntity>{

    protected static final String URL = BaseUrl + "/intelligence/houseLists";

    public SmartRoomListRequest() {
        super(URL);
    }

    public void request(String access_token,HttpListener<RequestWrapEntity> listener){
        try{
            mJSONObject.put("access_token",access_token);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        }catch(Exception e){
            e.printStackTrace();
        }
        // excute sits outside the try, so it runs even when building the payload throws; the catch
        // only prints the stack trace.
        excute(listener);
    }

    /**
     * Derives from DyfdHttpGetParameter and only forwards the URL.
     */
    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String url) {
            super(url);
        }
    }

}
