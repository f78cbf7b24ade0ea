/*
 * Requests a page of /home/communityList filtered by area, rent range, city, brands and a search
 * term, plus an ordering and a location string. Every filter is always put into mJSONObject, then
 * converted by CommonUtil2.encryptAesUrl.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

import org.json.JSONArray;

public class BrandApartmentRequest extends DyfdHttpRequest<BrandApartmentRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/home/communityList";
	public BrandApartmentRequest() {
		super(URL);
	}

	/**
	 * start_rent and end_rent are sent with no check that the start is below the end.
	 */
	public void brandApartment(
			int page,
			int district_id,
			int county_id,
			int start_rent,
			int end_rent,
			int city_id,
			JSONArray brand_id,
			String rent_order,
			String search_name,
			String location,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("page", page);
			mJSONObject.put("district_id", district_id);
			mJSONObject.put("county_id", county_id);
			mJSONObject.put("start_rent", start_rent);
			mJSONObject.put("end_rent", end_rent);
			mJSONObject.put("city_id", city_id);
			// brand_id is nested as a JSON array, so several brands can go in one request; the
			// other fields are scalars.
			mJSONObject.put("brand_id", brand_id);
			mJSONObject.put("rent_order", rent_order);
			mJSONObject.put("search_name", search_name);
			mJSONObject.put("location", location);
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(mHttpListener);
	}


	public static class RequestParameter extends DyfdHttpGetParameter {
		public RequestParameter(String str) {
			super(str);
		}
	}
}
