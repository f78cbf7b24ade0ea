/*
 * Builds and sends the filtered house-listing query to /home/houseLists. rentAHouse copies the
 * filter arguments into the inherited mJSONObject and encrypts the JSON text with
 * CommonUtil2.encryptAesUrl. It stores that string on the inherited parameter and then calls
 * excute, which hands the RequestWrapEntity result to the listener. The nested RequestParameter is
 * the GET-style parameter type the base class is declared with.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

import org.json.JSONArray;

public class RentAHouseRequest extends DyfdHttpRequest<RentAHouseRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/home/houseLists";

    public RentAHouseRequest() {
        super(URL);
    }

    public void rentAHouse(String searchName, JSONArray entire_room_amount,
                           JSONArray flat_room_amount, JSONArray other_room_amount,
                           int city_id, int county_id, int district_id,
                           int start_rent, int end_rent, int houseFeature_id,
                           int houseDirection_id, int decorationSituation_id,
                           String rent_order, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("search_name",searchName);
            mJSONObject.put("entire_room_amount",entire_room_amount);
            mJSONObject.put("flat_room_amount",flat_room_amount);
            // site_id is not a method argument and is always sent as 0.
            mJSONObject.put("site_id",0);
            mJSONObject.put("city_id",city_id);
            mJSONObject.put("county_id",county_id);
            mJSONObject.put("district_id",district_id);
            mJSONObject.put("start_rent",start_rent);
            mJSONObject.put("end_rent",end_rent);
            mJSONObject.put("houseFeature_id",houseFeature_id);
            mJSONObject.put("houseDirection_id",houseDirection_id);
            mJSONObject.put("decorationSituation_id",decorationSituation_id);
            mJSONObject.put("rent_order",rent_order);
            // Serialization runs only after the last put, so the encrypted string carries the
            // whole filter set.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached even when a put or the encryption threw, because the catch only prints the stack
        // trace.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
