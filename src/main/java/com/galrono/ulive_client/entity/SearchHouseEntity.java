/*
 * Serializable bean carrying a community name and an int house count, with plain getters and
 * setters and no other logic.
 */
package com.galrono.ulive_client.entity;

import java.io.Serializable;

public class SearchHouseEntity implements Serializable {
    private String community_name;
    /**
     * Stays 0 until setHouse_count is called.
     */
    private int house_count;

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public int getHouse_count() {
        return house_count;
    }

    public void setHouse_count(int house_count) {
        this.house_count = house_count;
    }
}
