/*
 * Loads a page of favourites from /favorite/lists for a rental_type, encoding the token, page and
 * type into the GET param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class FavoriteListRequest extends DyfdHttpRequest<FavoriteListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl+"/favorite/lists";

    public FavoriteListRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * page and rental_type are ints, so both are always in the payload; a second call on one
     * instance overwrites them rather than adding new keys.
     */
    public void favoriteList(String access_token, int page, int rental_type, HttpListener<RequestWrapEntity> listener){
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("page", page);
            mJSONObject.put("rental_type", rental_type);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
    
    
}
