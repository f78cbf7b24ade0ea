/*
 * Books a house viewing through /booking/submit. yuyueLook writes the token, type id, viewing
 * time, mobile, name and the house, product and community ids into the JSON payload, passes its
 * text through CommonUtil2.encryptAesUrl into parameter and calls excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

//預約看房
public class YuyueLookRequest extends DyfdHttpRequest<YuyueLookRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/booking/submit";

    public YuyueLookRequest() {
        super(URL);
    }

    public void yuyueLook(String access_token,int type_id,String look_time, String mobile, String name,int house_id, int product_id,int community_id,HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("type_id", type_id);
            // look_time is sent as the caller's string, with no formatting or checking here.
            mJSONObject.put("look_time", look_time);
            mJSONObject.put("mobile", mobile);
            mJSONObject.put("name", name);
            mJSONObject.put("house_id",house_id);
            mJSONObject.put("product_id",product_id);
            mJSONObject.put("community_id",community_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try, so it runs even when a put or the encryption step threw.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String url) {
            super(url);
        }
    }

}
