/*
 * Loads search info for one city from /home/searchInfo, with the city id encoded into the GET
 * param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * 类说明:房源搜索服务
 */
public class HomeSearchInfoRequest extends DyfdHttpRequest<HomeSearchInfoRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/home/searchInfo";

    public HomeSearchInfoRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }
    /**
     * No access_token is added, so the payload holds only city_id, source and version. A repeat
     * call replaces city_id.
     */
    public void homeSearchInfo(int city_id, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("city_id", city_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
