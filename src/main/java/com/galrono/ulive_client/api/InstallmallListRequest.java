/*
 * Requests one page of the installment-mall order list, filtered by a status code. The token, page
 * and status go into mJSONObject, its JSON text is passed through CommonUtil2.encryptAesUrl, and
 * excute sends it.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 分期商城列表
 *
 */
public class InstallmallListRequest extends DyfdHttpRequest<InstallmallListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/zulemo/lists";

    public InstallmallListRequest() {
        super(URL);
    }

    public void request(String accessToken, int page ,int status, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("page", page);
            // status is passed through as given; any meaning of its values is left to the server.
            mJSONObject.put("status", status);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {

            e.printStackTrace();
        }

        excute(httpListener);
    }

     public static class RequestParameter extends DyfdHttpGetParameter {
        public RequestParameter(String param) {
            super(param);
        }
    }
}
