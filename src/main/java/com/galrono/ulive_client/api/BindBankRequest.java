/*
 * Binds a bank card. Seven card fields from BankInfo plus the token are copied into mJSONObject,
 * converted by CommonUtil2.encryptAesUrl and carried by a parameter derived from
 * DyfdHttpPostParameter.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.BankInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class BindBankRequest extends DyfdHttpRequest<BindBankRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/bank/bind";

	public BindBankRequest() {
		super(URL);
	}

	/**
	 * mBankInfo must not be null. The first getter would throw, the exception is only printed, and
	 * excute still runs without setParam having been called.
	 */
	public void request(
			String access_token,
			BankInfo mBankInfo,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("card_user", mBankInfo.getCard_user());
			mJSONObject.put("user_idno", mBankInfo.getUser_idno());
			mJSONObject.put("card_no", mBankInfo.getCard_no());
			mJSONObject.put("card_type", mBankInfo.getCard_type());
			mJSONObject.put("mobile", mBankInfo.getMobile());
			mJSONObject.put("expire_date", mBankInfo.getExpire_date());
			mJSONObject.put("safe_code", mBankInfo.getSafe_code());
			parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		excute(mHttpListener);
	}


	/**
	 * Derives from DyfdHttpPostParameter rather than the Get variant used by the lookup requests.
	 */
	public static class RequestParameter extends DyfdHttpPostParameter {
		public RequestParameter(String str) {
			super(str);
		}
	}
}
