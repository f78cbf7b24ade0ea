/*
 * Performs a favorite operation by sending logs_id, type_id and the action string with the token
 * in mJSONObject, after conversion by CommonUtil2.encryptAesUrl, on a GET-derived parameter.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CollectRequest extends DyfdHttpRequest<CollectRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/favorite/operation";

	public CollectRequest() {
		super(URL);
	}

	/**
	 * action is forwarded as text, and no check on its value is made here.
	 */
	public void collect(
			String access_token,
			int logs_id,
			int type_id,
			String action,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("logs_id", logs_id);
			mJSONObject.put("type_id", type_id);
			mJSONObject.put("action", action);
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
