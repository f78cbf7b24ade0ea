/*
 * Submits a new repair order for a house to /repair/add. creatRoomRepairOrder first sets the
 * inherited timeout, then fills mJSONObject with the caller's values plus two fixed fields. It
 * encrypts the JSON text into parameter and calls excute. Its RequestParameter builds on
 * DyfdHttpPostParameter rather than the GET variant.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class RepairRoomCommitRequest extends DyfdHttpRequest<RepairRoomCommitRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/repair/add";

    public RepairRoomCommitRequest() {
        super(URL);
    }

    public void creatRoomRepairOrder(String accessToken, int houseId, int goodsId,
                                     String goodsName, String imgId, String desc, HttpListener<RequestWrapEntity> listener) {

        // Assigned before excute so this call uses 60000 instead of the inherited value.
        timeout = 60000;

        try {
            mJSONObject.put("access_token",accessToken);
            mJSONObject.put("house_id",houseId);
            // channel is a fixed 3, not taken from any argument.
            mJSONObject.put("channel",3);
            mJSONObject.put("goods_id",goodsId);
            mJSONObject.put("img_id",imgId);
            mJSONObject.put("desc",desc);
            // priority_level is always 1 for orders built here.
            mJSONObject.put("priority_level",1);
            mJSONObject.put("goods_name",goodsName);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the try failed, since the catch only prints.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpPostParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
