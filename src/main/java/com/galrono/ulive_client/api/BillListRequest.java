/*
 * Lists bills filtered by status and signing id. The three values are written to mJSONObject under
 * their snake_case keys, converted with CommonUtil2.encryptAesUrl and set on the parameter.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class BillListRequest extends DyfdHttpRequest<BillListRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/bill/lists";

	public BillListRequest() {
		super(URL);
	}

	/**
	 * Every call sends all three keys, because the int arguments have no unset value; status and
	 * signing_id always carry some number.
	 */
	public void request(String access_token, int status, int signing_id, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("status", status);
			mJSONObject.put("signing_id", signing_id);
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
