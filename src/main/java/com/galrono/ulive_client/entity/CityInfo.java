/*
 * A selectable city item with its list of sites; getSite creates and keeps an empty list when none
 * is set, so it never returns null.
 */
package com.galrono.ulive_client.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 城市信息
 */
public class CityInfo extends BaseSelectInfo {

    private List<BaseSelectInfo> site;

    public List<BaseSelectInfo> getSite() {
        if (null == site) {
            site = new ArrayList<>();
        }
        return site;
    }

    public void setSite(List<BaseSelectInfo> site) {
        this.site = site;
    }
}
