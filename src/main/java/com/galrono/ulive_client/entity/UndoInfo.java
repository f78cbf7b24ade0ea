/*
 * Holds one pending item: int status, type and signing id, plus description, house info, rent and
 * info as strings. Each getter returns its field as stored and each setter overwrites it without
 * checks.
 */
package com.galrono.ulive_client.entity;

public class UndoInfo extends BaseRecyclerInfo {
    /**
     * status and type are primitive ints that default to 0 when never set; this class gives no
     * meaning to any value.
     */
    private int status;
    private int type;
    private String desc;
    /**
     * house_info and info are two separate strings; neither is built from the other or from the
     * location fields of other types.
     */
    private String house_info;
    private int signing_id;
    private String rent;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHouse_info() {
        return house_info;
    }

    public void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public int getSigning_id() {
        return signing_id;
    }

    public void setSigning_id(int signing_id) {
        this.signing_id = signing_id;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
