/*
 * Holds one appointment row as a BaseRecyclerInfo subtype: a booking id, viewing time, listing
 * text and images, contact fields, the house, product and community ids, and a signing date,
 * status, remark and amount. Each field is independent storage with a plain getter and setter;
 * nothing here derives one value from another or validates any of them.
 */
package com.galrono.ulive_client.entity;

public class MyAppointInfo extends BaseRecyclerInfo {
    /**
     * booking_id and the three ids house_id, product_id and community_id are ints defaulting to 0,
     * so an id that was never set looks like a real id of 0.
     */
    private int booking_id;
    private String look_time;
    /**
     * image_url and image are two separate image strings; nothing here makes one fall back to the
     * other.
     */
    private String image_url;
    /**
     * is_look is an int, not a boolean, so whatever value the setter receives is kept as is rather
     * than reduced to true or false.
     */
    private int is_look;
    private int type_id;
    /**
     * title, name, product_name and community_name are four distinct text fields; none is filled
     * from another.
     */
    private String title;
    private String community_name;
    private String product_name;
    private String address;
    private String rent;
    private String user_name;
    private String mobile;
    private String name;
    private int house_id;
    private int product_id;
    private int community_id;
    /**
     * sign_date and look_time are strings with no parsing or format check here.
     */
    private String sign_date;
    private String image;
    /**
     * status and status_name are stored separately, so updating one through its setter leaves the
     * other as it was.
     */
    private int status;
    private String status_name;
    private String remark;
    /**
     * amount, like rent, is text; any arithmetic on it needs parsing first, and an empty or
     * malformed value will fail at that step.
     */
    private String amount;

    public int getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(int booking_id) {
        this.booking_id = booking_id;
    }

    public String getLook_time() {
        return look_time;
    }

    public void setLook_time(String look_time) {
        this.look_time = look_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getIs_look() {
        return is_look;
    }

    public void setIs_look(int is_look) {
        this.is_look = is_look;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
