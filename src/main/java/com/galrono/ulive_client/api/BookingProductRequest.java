/*
 * Books a product in a community. Six values, including the caller's mobile, a from_type code and
 * a booking_id, are written to mJSONObject, converted with CommonUtil2.encryptAesUrl and set on
 * the parameter.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class BookingProductRequest extends DyfdHttpRequest<BookingProductRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/booking/product";
	public BookingProductRequest() {
		super(URL);
	}

	/**
	 * Unlike most requests here, access_token comes last, just before the listener, and mobile is
	 * also a String, so swapping the two still compiles.
	 */
	public void bookingProduct(int community_id, int product_id, String mobile, int from_type, int booking_id, String access_token, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("community_id", community_id);
			mJSONObject.put("product_id", product_id);
			mJSONObject.put("mobile", mobile);
			mJSONObject.put("from_type", from_type);
			mJSONObject.put("booking_id", booking_id);
			mJSONObject.put("access_token", access_token);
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
