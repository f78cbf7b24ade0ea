/*
 * Fetches the bank list for the token's owner. Only the access token goes into mJSONObject, and
 * its string form is converted by CommonUtil2.encryptAesUrl and stored on the parameter.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class BankListRequest extends DyfdHttpRequest<BankListRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/bank/lists";

	public BankListRequest() {
		super(URL);
	}

	public void request(String access_token, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try block even when building failed.
		excute(mHttpListener);
	}


	public static class RequestParameter extends DyfdHttpGetParameter {
		public RequestParameter(String str) {
			super(str);
		}
	}
}
