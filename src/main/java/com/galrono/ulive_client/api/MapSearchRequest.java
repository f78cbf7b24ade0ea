/*
 * Runs a map search for houses. mapSearch copies fourteen filters into mJSONObject, under server
 * key names that differ from several parameter names. It then passes the JSON text through
 * CommonUtil2.encryptAesUrl into the parameter and calls excute. The arrays go in as nested JSON
 * arrays, not as joined strings.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

import org.json.JSONArray;

public class MapSearchRequest extends DyfdHttpRequest<MapSearchRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/home/map";

    public MapSearchRequest() {
        super(URL);
    }


    public void mapSearch(int typeId, int cityIds, String location, String searchName, int startRent, int endRent,
                          JSONArray features, JSONArray direction, JSONArray roomAmount, int countyId,
                          int areas, JSONArray decorates, int range, int entire, HttpListener<RequestWrapEntity> mHttpListener) {

        try {

            mJSONObject.put("type_id", typeId);
            // cityIds is a single int, sent under the key city_id.
            mJSONObject.put("city_id", cityIds);
            mJSONObject.put("location", location);
            mJSONObject.put("search_name", searchName);
            mJSONObject.put("start_rent", startRent);
            mJSONObject.put("end_rent", endRent);
            // features, direction, roomAmount and decorates are JSONArray values, so each becomes
            // a nested array in the encoded text.
            mJSONObject.put("feature_id", features);
            mJSONObject.put("direction", direction);
            mJSONObject.put("room_amount", roomAmount);
            mJSONObject.put("county_id", countyId);
            // areas is sent as district_id, range as radius and entire as entire_flat.
            mJSONObject.put("district_id", areas);
            mJSONObject.put("decorate_type", decorates);
            mJSONObject.put("radius", range);
            mJSONObject.put("entire_flat", entire);
            // Encodes only after all fourteen puts, so every filter is inside the one encrypted
            // string.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(mHttpListener);
    }


    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
