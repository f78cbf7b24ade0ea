/*
 * Carries a map search result: a total house count plus a list of ListsBean points, each with ids,
 * names, a unit count, a coordinate pair and a minimum rent string.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class MapSearchEntity {
    /**
     * house_count_total is stored as given; nothing here sums house_num across lists or checks
     * that the two agree, so the total can differ from the rows present.
     */
    private int house_count_total;
    private List<ListsBean> lists;

    public int getHouse_count_total() {
        return house_count_total;
    }

    public void setHouse_count_total(int house_count_total) {
        this.house_count_total = house_count_total;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean {
        private int id;
        private int type_id;
        private String name;
        private String site_name;
        private String county_name;
        private int house_num;
        /**
         * Coordinates are strings declared latitude first here, the reverse of HouseDetailEntity;
         * placing a marker needs both parsed to numbers by the caller.
         */
        private String latitude;
        private String longitude;
        /**
         * min_rent is text, so sorting points by price means parsing it, and an empty or
         * unparsable value would fail at that step.
         */
        private String min_rent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSite_name() {
            return site_name;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public void setCounty_name(String county_name) {
            this.county_name = county_name;
        }

        public int getHouse_num() {
            return house_num;
        }

        public void setHouse_num(int house_num) {
            this.house_num = house_num;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getMin_rent() {
            return min_rent;
        }

        public void setMin_rent(String min_rent) {
            this.min_rent = min_rent;
        }
    }
}
