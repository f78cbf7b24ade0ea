/*
 * Adds a list-item view type, which defaults to 1, and a tag number to BaseSelectInfo; both fields
 * are public as well as having accessors.
 */
package com.galrono.ulive_client.entity;

public class BaseRecyclerInfo extends BaseSelectInfo{
    public int item_type = 1;
    public int tag_id;

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }
}
