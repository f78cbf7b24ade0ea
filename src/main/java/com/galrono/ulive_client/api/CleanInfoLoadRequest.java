/*
 * Fetches /cleaning/info for one record by id with the token, building mJSONObject, converting it
 * through CommonUtil2.encryptAesUrl and storing it with setParam before excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CleanInfoLoadRequest extends DyfdHttpRequest<CleanInfoLoadRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/cleaning/info";

	public CleanInfoLoadRequest() {
		super(URL);
	}

	public void request(
			String access_token,
			int id,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("id", id);
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			// Exceptions are swallowed here, so the request is sent regardless.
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
