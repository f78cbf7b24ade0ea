/*
 * Holds one booking record as plain fields with getters and setters: address and contact text,
 * amounts as strings, three int status codes and a Date for signing.
 */
package com.galrono.ulive_client.entity;

import java.util.Date;

public class BookInfo {
    private String address;
    /**
     * The mobile number is text, so leading zeros or a plus sign stay as given.
     */
    private String admin_mobile;
    private String admin_name;
    /**
     * amount and rent are strings; parse them before any arithmetic.
     */
    private String amount;
    private String building_name;
    /**
     * button_status, confirm_status and pay_status are separate int codes, each 0 when never set.
     * The class does not relate them.
     */
    private int button_status;
    private String community_name;
    private int confirm_status;
    private String floor_name;
    private String house_no;
    private int id;
    private String orders_no;
    private int pay_status;
    private String rent;
    /**
     * The only non-text value besides the ints; whatever fills this object must produce a
     * java.util.Date here.
     */
    private Date sign_date;
    private String unit_name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdmin_mobile() {
        return admin_mobile;
    }

    public void setAdmin_mobile(String admin_mobile) {
        this.admin_mobile = admin_mobile;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public int getButton_status() {
        return button_status;
    }

    public void setButton_status(int button_status) {
        this.button_status = button_status;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public int getConfirm_status() {
        return confirm_status;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrders_no() {
        return orders_no;
    }

    public void setOrders_no(String orders_no) {
        this.orders_no = orders_no;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing it through setTime changes this
     * record.
     */
    public Date getSign_date() {
        return sign_date;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to it show up here.
     */
    public void setSign_date(Date sign_date) {
        this.sign_date = sign_date;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
