/*
 * Posts account settings to /account/settings. Callers first use the setters to put optional
 * profile fields into the shared mJSONObject, then call request, which adds the access token and
 * type, encrypts the whole JSON text into the single param value and sends it with excute. Only
 * fields set before request are included, and the parameter type is a POST one.
 */
package com.galrono.ulive_client.api;

import com.library.network.other.HttpListener;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;

import org.json.JSONException;

/**
 * 提交参数设置
 */

public class UserOtherCommitRequest
        extends DyfdHttpRequest<UserOtherCommitRequest.RequestParameter, RequestWrapEntity> {

    protected final static String URL = BaseUrl + "/account/settings";

    public UserOtherCommitRequest() {
        super(URL);
    }

    /**
     * Must come after the setters: the encryption below reads mJSONObject once, so a setter called
     * afterwards is not part of the text passed to setParam.
     */
    public void request(String access_token, int type, HttpListener<RequestWrapEntity> callback){
        try {
            mJSONObject.put("access_token", access_token);
            mJSONObject.put("type", type);
            // The encrypted text holds every key put so far, the setters' fields and the token and
            // type alike.
            parameter.setParam(ActivityUtils.encrypt(mJSONObject.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(callback);
    }

    /**
     * Each setter writes one key; calling the same setter twice keeps only the last value, since
     * put replaces it. The int codes are sent as given with no range check.
     */
    public void setIs_student(int is_student){
        try {
            mJSONObject.put("is_student", is_student);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setMarriage(int marriage){
        try {
            mJSONObject.put("marriage", marriage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void setEducation(int education){
        try {
            mJSONObject.put("education", education);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 职业
     */
    public void setVocation(String vocation){
        // String setters put the value as given; with org.json, put removes the key when the value
        // is null, so passing null leaves the field out rather than sending it empty.
        try {
            mJSONObject.put("vocation", vocation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 工作单位
     */
    public void setCompany(String company){
        try {
            mJSONObject.put("company", company);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 紧急联系人
     */
    public void setContacts(String contacts){
        try {
            mJSONObject.put("contacts", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 联系人电话
     */
    public void setContacts_phone(String contacts_phone){
        try {
            mJSONObject.put("contacts_phone", contacts_phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 居住地址
     */
    public void setAddress(String address){
        try {
            mJSONObject.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 微信号
     */
    public void setWechat(String wechat){
        try {
            mJSONObject.put("wechat", wechat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 性别
     */
    public void setSex(int sex){
        // Like the other int setters, the code is stored as given; request must still be called
        // afterwards for it to be sent.
        try {
            mJSONObject.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class RequestParameter extends DyfdHttpPostParameter {

        public RequestParameter(String baseUrl) {
            super(baseUrl);
        }

    }
}
