/*
 * Requests the about content and adds no fields of its own, so mJSONObject is serialized as
 * inherited and converted by CommonUtil2.encryptAesUrl.
 */
package com.galrono.ulive_client.api;

import com.library.network.HttpCachePolicy;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class AppAboutRequest extends DyfdHttpRequest<AppAboutRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/home/about";

	public AppAboutRequest() {
		super(URL);
	}

	public void request(HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The policy is set before excute so it is in place for this call. It is the only request
		// in these files that changes the cache policy.
		setmHttpCachePolicy(HttpCachePolicy.Cache_Policy_UseCacheWhenExpired);
		excute(mHttpListener);
	}


	public static class RequestParameter extends DyfdHttpGetParameter {
		public RequestParameter(String str) {
			super(str);
		}
	}
}
