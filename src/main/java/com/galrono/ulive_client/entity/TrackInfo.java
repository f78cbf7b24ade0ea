/*
 * Holds one row of a community name, house number, rent and creation time, all as strings with no
 * checks.
 */
package com.galrono.ulive_client.entity;

public class TrackInfo extends BaseRecyclerInfo {
    private String community_name;
    private String house_no;
    /**
     * rent is text, so any ordering or arithmetic by amount needs parsing by the caller.
     */
    private String rent;
    private String create_time;

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
