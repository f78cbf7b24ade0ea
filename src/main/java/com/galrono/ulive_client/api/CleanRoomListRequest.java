/*
 * Lists houses under /cleaning/house_lists for the token's owner. The token alone goes into
 * mJSONObject and is converted by CommonUtil2.encryptAesUrl.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CleanRoomListRequest extends DyfdHttpRequest<CleanRoomListRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/cleaning/house_lists";

	public CleanRoomListRequest() {
		super(URL);
	}

	public void request(
			String access_token,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if building the param failed above.
		excute(mHttpListener);
	}


	public static class RequestParameter extends DyfdHttpGetParameter {
		public RequestParameter(String str) {
			super(str);
		}
	}
}
