/*
 * Queries /system/version for one app. The package name goes under "package_name" in mJSONObject,
 * and the JSON text is converted with CommonUtil2.encryptAesUrl and stored via setParam.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class AppVersionRequest extends DyfdHttpRequest<AppVersionRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/system/version";

	public AppVersionRequest() {
		super(URL);
	}

	public void request(String package_name, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("package_name", package_name);
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so excute still runs even if the param was
			// never set.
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
