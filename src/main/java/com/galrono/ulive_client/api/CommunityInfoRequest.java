/*
 * Asks /home/communityInfo for one community by id, sending the id inside the shared JSON payload
 * after CommonUtil2.encryptAesUrl has encoded it into the GET param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CommunityInfoRequest extends DyfdHttpRequest<CommunityInfoRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl+"/home/communityInfo";

    public CommunityInfoRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }
    
    /**
     * The id is sent under the key community_id and no access_token is added. The payload already
     * holds source and version from the base constructor, and a repeat call on the same instance
     * replaces community_id rather than adding a second key.
     */
    public void communityInfo(int communi_id, HttpListener<RequestWrapEntity> listener) {
            
        try {
            mJSONObject.put("community_id", communi_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
