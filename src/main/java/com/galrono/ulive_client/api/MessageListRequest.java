/*
 * Requests one page of messages of one type. The token, page and type id go into mJSONObject as
 * JSON, which is passed through CommonUtil2.encryptAesUrl into the parameter and sent by excute.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

/**
 *
 * 消息列表
 *
 */
public class MessageListRequest extends DyfdHttpRequest<MessageListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/message/lists";

    public MessageListRequest() {
        super(URL);
    }

    public void request(String accessToken, int page , int type_Id, HttpListener<RequestWrapEntity> httpListener) {

        try {

            mJSONObject.put("access_token", accessToken);
            mJSONObject.put("page", page);
            // type_Id is sent under the key type_id, unchanged.
            mJSONObject.put("type_id", type_Id);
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
