/*
 * Holds seven string values for the WX channel, each with a plain getter and setter; nothing is
 * validated or defaulted, so unset fields stay null.
 */
package com.galrono.ulive_client.pay.entity;

/**
 * /pay/create 返回的微信支付参数
 */
public class WxPayParams {

    /**
     * Like AliPayParams, field names keep the underscore spelling of the parameter names they
     * carry.
     */
    private String app_id;
    private String mch_id;
    private String prepay_id;
    private String extend_field;
    private String noncestr;
    private String timestamp;
    /**
     * sign is kept as given; nothing in this class computes or checks it.
     */
    private String sign;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getExtend_field() {
        return extend_field;
    }

    public void setExtend_field(String extend_field) {
        this.extend_field = extend_field;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
