/*
 * Holds one room row: three int ids and type codes, a room name, location names down to the house
 * number, a user name, and rent and amount as strings. Each getter returns its field as stored and
 * each setter overwrites it with no checks, so null and empty values pass through unchanged.
 */
package com.galrono.ulive_client.entity;

public class RoomInfo extends BaseRecyclerInfo {
    /**
     * house_id, signing_id and user_type are primitive ints that default to 0 when never set.
     */
    private int house_id;
    private int signing_id;
    private int user_type;
    /**
     * roomName is the only camelCase field here; any mapping that matches by field name sees
     * exactly this spelling.
     */
    private String roomName;
    private String community_name;
    private String building_name;
    private String unit_name;
    private String house_no;
    private String user_name;
    /**
     * rent and amount are separate text values; nothing here computes one from the other or parses
     * them.
     */
    private String rent;
    private String amount;

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public int getSigning_id() {
        return signing_id;
    }

    public void setSigning_id(int signing_id) {
        this.signing_id = signing_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
