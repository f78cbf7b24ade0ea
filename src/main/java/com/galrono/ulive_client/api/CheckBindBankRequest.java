/*
 * Confirms a card binding with a transaction number and an SMS code. Both, with the token, go into
 * mJSONObject, are converted via CommonUtil2.encryptAesUrl and travel on a DyfdHttpPostParameter
 * subclass.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CheckBindBankRequest extends DyfdHttpRequest<CheckBindBankRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/bank/check";

	public CheckBindBankRequest() {
		super(URL);
	}

	/**
	 * The strings are sent exactly as given, and this method checks none of them for emptiness.
	 */
	public void request(
			String access_token,
			String trac_no,
			String sms_code,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("trac_no", trac_no);
			mJSONObject.put("sms_code", sms_code);
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(mHttpListener);
	}


	public static class RequestParameter extends DyfdHttpPostParameter {
		public RequestParameter(String str) {
			super(str);
		}
	}
}
