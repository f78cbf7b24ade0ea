/*
 * Serializable profile bean for one user, holding identity and certificate details, status flags,
 * counters shown on the personal page, and company and contact fields. It has no logic beyond its
 * getters and setters. Two fields start with a value other than the type default: type_id is 1 and
 * bill_total is the string "0.00". Every other int starts at 0 and every other reference starts as
 * null until its setter runs.
 */
package com.galrono.ulive_client.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    private String name;//姓名
    private int sex;//性别【0:女，1:男】
    private String mobile;//手机号
    private String card_no;//证件号码
    private int card_type_id; // 0身份证 1其他
    private String card_type_title;//证件名称
    private int verify_status;//身份认证状态 0:审核通过1:未审核2:审核中3:审核不通过
    /**
     * The only int field that starts at 1 rather than 0, so an instance whose setter is never
     * called reads as the value 1 from the listed codes.
     */
    private int type_id = 1; //0自用 1出租
    private int esign_status;//是否电子签约【0:未注册电子签章,1:已注册电子签章】
    private int account_seal;//账号印章【0：未注册,1：已注册】
    /**
     * List of int codes that stays null until set, so readers must null-check it before iterating.
     */
    private List<Integer> error_type_id;
    private String remark;//公告
    private int todo_count;//事件总数
    private int message_count; // 我的-消息数
    private String head_image; // 我的-头像
    private int about_status; // 我的-联系客服
    private int manager_status; // 我的-经纪人状态 0正常 -1不显示
    private int sign_status; // 我的-在线签约 0正常 1暂停展示
    /**
     * Kept as a decimal string rather than a number, and it starts as "0.00" instead of null, so a
     * read before any setter call still yields two-decimal text.
     */
    private String bill_total = "0.00";
    /**
     * Image entries kept as strings; null until set.
     */
    private List<String> card_image;
    /**
     * Stays null until set; the getter returns the stored list itself, so changes made through it
     * alter this object.
     */
    private List<BaseSelectInfo> certificates;
    /**
     * Plain string stored exactly as given, including null.
     */
    private String recommend_path;
    /**
     * This field and those after it up to wechat are free-form strings with no defaults and no
     * checks on format or length.
     */
    private String legal_name;
    private String vocation;
    private String company;
    private String contacts;
    private String contacts_phone;
    private String address;
    private String wechat;

    /**
     * The accessors below only read or assign their field. None of them checks codes such as sex,
     * verify_status or card_type_id against the values listed beside the fields, so an
     * out-of-range int is stored as given.
     */
    public String getRecommend_path() {
        return recommend_path;
    }

    public void setRecommend_path(String recommend_path) {
        this.recommend_path = recommend_path;
    }

    public String getLegal_name() {
        return legal_name;
    }

    public void setLegal_name(String legal_name) {
        this.legal_name = legal_name;
    }

    public List<BaseSelectInfo> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<BaseSelectInfo> certificates) {
        this.certificates = certificates;
    }

    public int getCard_type_id() {
        return card_type_id;
    }

    public void setCard_type_id(int card_type_id) {
        this.card_type_id = card_type_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getBill_total() {
        return bill_total;
    }

    public void setBill_total(String bill_total) {
        this.bill_total = bill_total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCard_type_title() {
        return card_type_title;
    }

    public void setCard_type_title(String card_type_title) {
        this.card_type_title = card_type_title;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public int getEsign_status() {
        return esign_status;
    }

    public void setEsign_status(int esign_status) {
        this.esign_status = esign_status;
    }

    public int getAccount_seal() {
        return account_seal;
    }

    public void setAccount_seal(int account_seal) {
        this.account_seal = account_seal;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTodo_count() {
        return todo_count;
    }

    public void setTodo_count(int todo_count) {
        this.todo_count = todo_count;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public int getAbout_status() {
        return about_status;
    }

    public void setAbout_status(int about_status) {
        this.about_status = about_status;
    }

    public int getManager_status() {
        return manager_status;
    }

    public void setManager_status(int manager_status) {
        this.manager_status = manager_status;
    }

    public int getSign_status() {
        return sign_status;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

    public List<String> getCard_image() {
        return card_image;
    }

    public void setCard_image(List<String> card_image) {
        this.card_image = card_image;
    }

    public List<Integer> getError_type_id() {
        return error_type_id;
    }

    public void setError_type_id(List<Integer> error_type_id) {
        this.error_type_id = error_type_id;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
