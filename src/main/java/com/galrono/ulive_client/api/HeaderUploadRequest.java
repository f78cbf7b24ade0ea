/*
 * Uploads a head image to /account/doHeadImage. The token goes encoded in the POST param field,
 * and the image value travels in a separate head_image field marked HttpType.Upload.
 */
package com.galrono.ulive_client.api;

import com.library.annotation.HttpReq;
import com.library.network.HttpCachePolicy;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class HeaderUploadRequest extends DyfdHttpRequest<HeaderUploadRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/account/doHeadImage";

    public HeaderUploadRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpPostParameter {

        /**
         * Kept out of the JSON payload: the HttpReq annotation sends it on its own under
         * head_image, unencoded, while param carries only the token.
         */
        @HttpReq(httpParams = "head_image", httpType = HttpReq.HttpType.Upload)
        private String head_image;

        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }
    }
    
    /**
     * parameter is typed as this class's RequestParameter, which is why setHead_image can be
     * called on it.
     */
    public void request(String access_token, String head_image, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token", access_token);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
            // Set after setParam inside the same try, so if encoding throws, head_image is never
            // set and the request goes out without it.
            parameter.setHead_image(head_image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache policy is set before excute, so it applies to this call.
        setmHttpCachePolicy(HttpCachePolicy.Cache_Policy_UseCacheWhenExpired);
        excute(listener);
    }
}
