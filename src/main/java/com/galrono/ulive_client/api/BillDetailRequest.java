/*
 * Requests one bill by id for the token's owner. Both values are put into mJSONObject, serialized,
 * passed through CommonUtil2.encryptAesUrl and set as the parameter before excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class BillDetailRequest extends DyfdHttpRequest<BillDetailRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/bill/info";

	public BillDetailRequest() {
		super(URL);
	}

	/**
	 * The id is sent as given; no range check is made here, so zero or negative ids reach the
	 * server unchanged.
	 */
	public void request(String access_token, int id, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("id", id);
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
