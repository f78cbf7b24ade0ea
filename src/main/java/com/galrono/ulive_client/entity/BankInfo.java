/*
 * Holds one bank card's details as plain string and int fields read and written through accessors.
 * The only logic is in getBank_name, which fills in a placeholder when no bank name is set.
 */
package com.galrono.ulive_client.entity;

import android.text.TextUtils;

public class BankInfo {
    private String bank_image;
    private String mobile;
    private String user_idno;
    private String expire_date;
    private String safe_code;
    /**
     * card_id and card_type are ints, so an unset value reads as 0 rather than null.
     */
    private int card_id;
    private String bank_no;
    private String card_user;
    private String card_no;
    private String bank_name;
    private int card_type;

    public String getBank_image() {
        return bank_image;
    }

    public void setBank_image(String bank_image) {
        this.bank_image = bank_image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_idno() {
        return user_idno;
    }

    public void setUser_idno(String user_idno) {
        this.user_idno = user_idno;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getSafe_code() {
        return safe_code;
    }

    public void setSafe_code(String safe_code) {
        this.safe_code = safe_code;
    }


    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getCard_user() {
        return card_user;
    }

    public void setCard_user(String card_user) {
        this.card_user = card_user;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getBank_name() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing or blank
        // bank name is replaced by a fixed placeholder text.
        if(TextUtils.isEmpty(bank_name)) {
            // The placeholder is written back into the field, so after the first read the object
            // keeps it until setBank_name stores a new value.
            bank_name = "未知";
        }
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }
}
