/*
 * Loads booking information for one community: community_id goes through mJSONObject,
 * CommonUtil2.encryptAesUrl and setParam, then excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class BookingInfoRequest extends DyfdHttpRequest<BookingInfoRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/booking/info";
	public BookingInfoRequest() {
		super(URL);
	}

	/**
	 * Only the community id is sent, with no access token, unlike the bill and cleaning requests.
	 */
	public void bookingInfo(int community_id, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("community_id", community_id);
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
