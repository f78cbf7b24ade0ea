/*
 * Loads the trading areas of one city from /home/tradingArea, with the city id encoded into the
 * GET param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * 类说明:商区
 */
public class HomeTradingAreaRequest extends DyfdHttpRequest<HomeTradingAreaRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/home/tradingArea";

    public HomeTradingAreaRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * Sends the same payload shape as HomeSearchInfoRequest: city_id plus the seeded source and
     * version, with no token. If encoding fails, excute still runs.
     */
    public void homeTradingArea(int city_id, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("city_id", city_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
