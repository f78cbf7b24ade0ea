/*
 * Holds nine string parameters, each with a plain getter and setter; nothing is validated or
 * defaulted, so any field that is never set stays null.
 */
package com.galrono.ulive_client.pay.entity;

/**
 * /pay/create 返回的支付宝参数。AliPayChannel 按字段声明顺序把它们拼成 key=value&… 的订单串，
 * 因此字段名即订单串的参数名，sign 在最后。
 */
public class AliPayParams {

    /**
     * Field names keep the parameter's underscore spelling, because renaming a field changes the
     * key it is written under.
     */
    private String app_id;
    private String method;
    private String charset;
    private String sign_type;
    private String timestamp;
    private String version;
    private String notify_url;
    private String biz_content;
    /**
     * Keep sign declared last, because any field moved below it would land after the signature in
     * the order string.
     */
    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public void setBiz_content(String biz_content) {
        this.biz_content = biz_content;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
