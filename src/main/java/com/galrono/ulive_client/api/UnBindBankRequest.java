/*
 * Asks /bank/unbind to unbind a card. The token and card id are written into the JSON payload, its
 * text goes through CommonUtil2.encryptAesUrl into parameter, and excute then runs with the
 * listener.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

//解绑银行卡
public class UnBindBankRequest extends DyfdHttpRequest<UnBindBankRequest.RequestParameter,RequestWrapEntity>{


    protected static final String URL = BaseUrl + "/bank/unbind";

    public UnBindBankRequest() {
        super(URL);
    }

    public void request(String access_token,int card_id,HttpListener<RequestWrapEntity> listener){
        try{
            mJSONObject.put("access_token",access_token);
            // card_id is stored as a JSON number, not a string.
            mJSONObject.put("card_id",card_id);
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs whether or not building the payload threw.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpPostParameter{

        public RequestParameter(String url) {
            super(url);
        }
    }

}
