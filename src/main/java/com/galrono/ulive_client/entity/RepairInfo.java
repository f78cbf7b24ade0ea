/*
 * Holds one repair list row: an int apply id plus image, status text, house tag, creation time,
 * category and goods name as strings. Each getter returns its field as stored and each setter
 * overwrites it without checks.
 */
package com.galrono.ulive_client.entity;

public class RepairInfo extends BaseRecyclerInfo {
    /**
     * An int that defaults to 0 when never set, so an unset id reads the same as an id of 0.
     */
    private int apply_id;
    private String image;
    /**
     * The status is display text here, not a code; nothing maps it to any number.
     */
    private String status_val;
    private String house_tag;
    private String create_time;
    private String category_name;
    private String goods_name;

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus_val() {
        return status_val;
    }

    public void setStatus_val(String status_val) {
        this.status_val = status_val;
    }

    public String getHouse_tag() {
        return house_tag;
    }

    public void setHouse_tag(String house_tag) {
        this.house_tag = house_tag;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
