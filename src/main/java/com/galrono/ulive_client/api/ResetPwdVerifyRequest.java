/*
 * Changes the account password via /common/updatePwd. updatePassword puts the token, mobile, new
 * password and old password into the inherited mJSONObject and encrypts its JSON text onto
 * parameter. It then calls excute with the listener. RequestParameter extends
 * DyfdHttpPostParameter.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;

public class ResetPwdVerifyRequest extends DyfdHttpRequest<ResetPwdVerifyRequest.RequestParameter,RequestWrapEntity> {

    protected static final String URL = BaseUrl + "/common/updatePwd";

    public ResetPwdVerifyRequest() {
        super(URL);
    }

    /**
     * Posts to /common/updatePwd. The keys mix styles, new_pwd next
     * to old_password, and each must stay exactly as written.
     */
    public void updatePassword(String access_token, String mobile, String new_pwd, String old_password,
                         HttpListener<RequestWrapEntity> listener) {

        try {
            mJSONObject.put("access_token",access_token);
            mJSONObject.put("mobile",mobile);
            mJSONObject.put("new_pwd",new_pwd);
            mJSONObject.put("old_password",old_password);
            // Both password strings travel inside the AES-encrypted blob, never as separate plain
            // fields of this object.
            parameter.setParam(CommonUtil2.encryptAesUrl(mJSONObject.toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent even when building failed, because the exception is only printed.
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpPostParameter{
        public RequestParameter(String param){
            super(param);
        }
    }
}
