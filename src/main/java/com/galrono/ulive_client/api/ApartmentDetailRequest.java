/*
 * Builds and sends the company detail request under /booking/companyInfo. The id goes into the
 * shared mJSONObject, whose text is passed through CommonUtil2.encryptAesUrl and stored with
 * setParam before excute runs.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class ApartmentDetailRequest extends DyfdHttpRequest<ApartmentDetailRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/booking/companyInfo";
	public ApartmentDetailRequest() {
		super(URL);
	}

	public void apartmentDetail(int companyId, HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("id", companyId);
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			// A failure while building is only printed, and excute on the next line still runs.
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
