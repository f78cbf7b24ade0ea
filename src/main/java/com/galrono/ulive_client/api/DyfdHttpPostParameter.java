/*
 * Mirrors DyfdHttpGetParameter for POST endpoints: the same param, client_id and encrypt fields,
 * each annotated with HttpType.Post. A request picks GET or POST by which of the two bases its
 * RequestParameter extends.
 */
package com.galrono.ulive_client.api;

import com.library.annotation.HttpReq;
import com.library.network.request.annotation.BaseHttpParameter;
import com.galrono.ulive_client.utils.ConfigUtils;

public class DyfdHttpPostParameter extends BaseHttpParameter {
    /**
     * param is null until a request method calls setParam with the encoded JSON payload.
     */
    @HttpReq(httpParams = "param",httpType = HttpReq.HttpType.Post)
    public String param;
    @HttpReq(httpParams = "client_id",httpType = HttpReq.HttpType.Post)
    public String client_id = ConfigUtils.getAppKey();
    @HttpReq(httpParams = "encrypt",httpType = HttpReq.HttpType.Post)
    public String encrypt = "APPAES";

    public DyfdHttpPostParameter(String mRequestUrl) {
        super(mRequestUrl);
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
}
