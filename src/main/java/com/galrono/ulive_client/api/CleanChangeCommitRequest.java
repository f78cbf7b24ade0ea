/*
 * Submits a new visit date and time section for a cleaning record. The values are put in
 * mJSONObject with the token and id, converted by CommonUtil2.encryptAesUrl and set on a
 * DyfdHttpGetParameter subclass.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CleanChangeCommitRequest extends DyfdHttpRequest<CleanChangeCommitRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/cleaning/doChange";

	public CleanChangeCommitRequest() {
		super(URL);
	}

	/**
	 * visit_date and time_section are strings whose format this method neither checks nor
	 * converts.
	 */
	public void request(
			String access_token,
			int id,
			String visit_date,
			String time_section,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("id", id);
			mJSONObject.put("visit_date", visit_date);
			mJSONObject.put("time_section", time_section);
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
