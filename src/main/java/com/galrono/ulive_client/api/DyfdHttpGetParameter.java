/*
 * Holds the three fields sent with GET requests in this package: the encoded payload, the client
 * id and the encrypt marker. Each is mapped by an HttpReq annotation to the name it is sent under.
 */
package com.galrono.ulive_client.api;

import com.library.annotation.HttpReq;
import com.library.network.request.annotation.BaseHttpParameter;
import com.galrono.ulive_client.utils.ConfigUtils;

public class DyfdHttpGetParameter extends BaseHttpParameter {
    /**
     * param stays null until a request method calls setParam. The httpParams string, not the field
     * name, is the name the value is sent under.
     */
    @HttpReq(httpParams = "param",httpType = HttpReq.HttpType.Get)
    public String param;
    @HttpReq(httpParams = "client_id",httpType = HttpReq.HttpType.Get)
    public String client_id = ConfigUtils.getAppKey();
    @HttpReq(httpParams = "encrypt",httpType = HttpReq.HttpType.Get)
    public String encrypt = "APPAES";

    public DyfdHttpGetParameter(String mRequestUrl) {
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
