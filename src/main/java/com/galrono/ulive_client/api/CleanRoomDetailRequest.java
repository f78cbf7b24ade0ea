/*
 * Looks up cleaning data for one house. It is keyed by house_id rather than the record id used by
 * the other cleaning requests, and the token and id are converted through
 * CommonUtil2.encryptAesUrl.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CleanRoomDetailRequest extends DyfdHttpRequest<CleanRoomDetailRequest.RequestParameter, RequestWrapEntity> {
	/**
	 * The path is /cleaning/doInfo, while the record lookup uses /cleaning/info, so the two must
	 * not be swapped.
	 */
	protected static final String URL = BaseUrl + "/cleaning/doInfo";

	public CleanRoomDetailRequest() {
		super(URL);
	}

	public void request(
			String access_token,
			int house_id,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("house_id", house_id);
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
