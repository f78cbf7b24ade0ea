/*
 * Submits a house tracking application to /track/doAddTrack. Its parameter type derives from
 * DyfdHttpPostParameter rather than the GET variant most requests in this package use. The seven
 * fields go into mJSONObject, whose encrypted text becomes the single param value before excute
 * sends it and reports to the callback.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

/**
 * 房源追踪    房源追踪申请
 */

public class HouseTrackApplyCommitRequest
        extends DyfdHttpRequest<HouseTrackApplyCommitRequest.RequestParameter,RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/track/doAddTrack";

    public HouseTrackApplyCommitRequest() {
        super(URL);
    }


    /**
     * No access token is sent here; city, company, community, name, mobile, house number and rent
     * are the whole payload, and rent travels as a String rather than a number.
     */
    public void request(int city_id,int company_id,String community_name,String name,
                        String mobile,String house_no,String rent,
                        HttpListener<RequestWrapEntity> callback) {


        try {
            mJSONObject.put("city_id",city_id);
            mJSONObject.put("company_id",company_id);
            mJSONObject.put("community_name",community_name);
            mJSONObject.put("name",name);
            mJSONObject.put("mobile",mobile);
            mJSONObject.put("house_no",house_no);
            mJSONObject.put("rent",rent);
            parameter.setParam(ActivityUtils.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the payload threw, the error is only printed and the request is still sent.
        excute(callback);
    }

    public static class RequestParameter extends DyfdHttpPostParameter {

        public RequestParameter(String baseUrl) {
            super(baseUrl);
        }

    }
}
