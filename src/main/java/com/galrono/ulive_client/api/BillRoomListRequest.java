/*
 * Searches /bill/lease by a name string. access_token and search_name go into mJSONObject, whose
 * text is converted by CommonUtil2.encryptAesUrl and stored through setParam before excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class BillRoomListRequest extends DyfdHttpRequest<BillRoomListRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/bill/lease";

	public BillRoomListRequest() {
		super(URL);
	}

	/**
	 * search_name is forwarded unchanged, and an empty or null value is not filtered out here.
	 */
	public void request(String access_token, String search_name, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("search_name", search_name);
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
