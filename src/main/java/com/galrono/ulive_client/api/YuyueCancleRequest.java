/*
 * Cancels a booking through /booking/cancel. yuyueCancle writes seven fields, from the access
 * token to the community id, into the JSON payload, passes its text through
 * CommonUtil2.encryptAesUrl into parameter and calls excute with the listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

//預約取消
public class YuyueCancleRequest extends DyfdHttpRequest<YuyueCancleRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/booking/cancel";

    public YuyueCancleRequest() {
        super(URL);
    }

    /**
     * The entry point is named yuyueCancle rather than request. Every one of the seven values is
     * put into the payload unconditionally, so callers must supply all of them.
     */
    public void yuyueCancle(String access_token,int type_id,String type,String mobile,int house_id,int product_id,int community_id,HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("type_id", type_id);
            mJSONObject.put("type", type);
            mJSONObject.put("mobile", mobile);
            mJSONObject.put("house_id", house_id);
            mJSONObject.put("product_id", product_id);
            mJSONObject.put("community_id", community_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even if building the payload threw, since the catch only prints the stack trace.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String url) {
            super(url);
        }
    }

}
