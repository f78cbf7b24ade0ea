/*
 * Loads a page of house listings from /home/houseListsNew. Every filter, sort and location value
 * is put into the shared payload and encoded into the GET param field. Unlike most requests here,
 * no access_token is sent.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

import org.json.JSONArray;

public class HomeInfoRequest extends DyfdHttpRequest<HomeInfoRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/home/houseListsNew";

    public HomeInfoRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }
    /**
     * Ints such as district_id, county_id or start_rent are always sent, so 0 goes out as 0 rather
     * than being left out. Strings and JSONArrays are put as they are, and a null one is dropped
     * because org.json removes keys with null values.
     */
    public void homeInfo(int page, int district_id, String location, String search_name, int county_id, int start_rent, int end_rent, JSONArray direction, JSONArray room_amount, JSONArray feature_id, int entire_flat, int city_id, int type_id, String rent_order, JSONArray brand_id, JSONArray decorate_type, int community_id, String order_type, HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("page", page);
            mJSONObject.put("district_id", district_id);
            mJSONObject.put("location", location);
            mJSONObject.put("search_name", search_name);
            mJSONObject.put("county_id", county_id);
            mJSONObject.put("start_rent", start_rent);
            mJSONObject.put("end_rent", end_rent);
            // Multi-choice filters are passed as JSONArrays, so they appear as nested arrays in
            // the payload; for example, room_amount holding 1 and 2 gives "room_amount":[1,2].
            mJSONObject.put("direction", direction);
            mJSONObject.put("room_amount", room_amount);
            mJSONObject.put("feature_id", feature_id);
            mJSONObject.put("entire_flat", entire_flat);
            mJSONObject.put("city_id", city_id);
            mJSONObject.put("type_id", type_id);
            mJSONObject.put("rent_order", rent_order);
            mJSONObject.put("brand_id", brand_id);
            mJSONObject.put("decorate_type", decorate_type);
            mJSONObject.put("community_id", community_id);
            mJSONObject.put("order_type", order_type);
            // All eighteen filter keys plus source and version are serialised in one toString()
            // call, so the encoder sees one flat object with arrays nested inside it.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

}
