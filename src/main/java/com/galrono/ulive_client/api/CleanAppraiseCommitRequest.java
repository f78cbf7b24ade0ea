/*
 * Posts a rating for a cleaning record: the record id, repair_user_id, a star count and a remark
 * join the token in mJSONObject, which is converted by CommonUtil2.encryptAesUrl and sent on a
 * POST-derived parameter.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class CleanAppraiseCommitRequest extends DyfdHttpRequest<CleanAppraiseCommitRequest.RequestParameter, RequestWrapEntity> {
	protected static final String URL = BaseUrl + "/cleaning/doEvaluate";

	public CleanAppraiseCommitRequest() {
		super(URL);
	}

	/**
	 * stars is passed through without clamping, so any int reaches the server.
	 */
	public void request(
			String access_token,
			int id,
			int repair_user_id,
			int stars,
			String remark,
			HttpListener<RequestWrapEntity> mHttpListener) {
		try {
			mJSONObject.put("access_token", access_token);
			mJSONObject.put("id", id);
			mJSONObject.put("repair_user_id", repair_user_id);
			mJSONObject.put("stars", stars);
			mJSONObject.put("remark", remark);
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
