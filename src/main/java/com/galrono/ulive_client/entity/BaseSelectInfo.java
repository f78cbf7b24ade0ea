/*
 * Serializable holder of an id, a tag name and a selection flag. Its constructors take nothing,
 * the name, or the name and id.
 */
package com.galrono.ulive_client.entity;

import java.io.Serializable;

public class BaseSelectInfo implements Serializable {
    private int id;
    private String tag_name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * Named getSelect rather than isSelect; the flag is false when unset.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public BaseSelectInfo() {
    }

    public BaseSelectInfo(String tag_name) {
        this.tag_name = tag_name;
    }

    public BaseSelectInfo(String tag_name, int id) {
        this.tag_name = tag_name;
        this.id = id;
    }

    /**
     * Returns tag_name, the same value as getTag_name.
     */
    public String getPickerViewText() {
        return tag_name;
    }
}
