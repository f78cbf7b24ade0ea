/*
 * Fetches one bill's detail from /signing/subBill, putting the token and bill id into the shared
 * JSON payload and sending it encoded in the GET param field.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 * Description:查看账单详情
 */

public class ContractBillDetailRequest extends DyfdHttpRequest<ContractBillDetailRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/signing/subBill";

    public ContractBillDetailRequest() {
        super(URL);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String mRequestUrl) {
            super(mRequestUrl);
        }
    }

    /**
     * Both keys are put before toString() runs, so the encoder sees the whole payload. If anything
     * in the try throws, the stack trace is printed and excute still runs with whatever param the
     * parameter already held.
     */
    public void request(String access_token, int bill_id, HttpListener<RequestWrapEntity> listener) {
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("bill_id", bill_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
}
