/*
 * Holds a name paired with a list of BaseSelectInfo entries; both start null and the getters hand
 * back the stored references unchanged.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class FeedBackItem {
    private String name;
    private List<BaseSelectInfo> lists;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BaseSelectInfo> getLists() {
        return lists;
    }

    public void setLists(List<BaseSelectInfo> lists) {
        this.lists = lists;
    }
}
