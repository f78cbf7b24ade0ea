/*
 * Holds one community's descriptive text, its position as two strings, two house counts and a list
 * of HouseListsBean rows. It has no logic: setters store values as given and getters return them,
 * with null and 0 as the starting values.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class CommunityInfoEntity {
    private String image;
    private String name;
    private String associate_name;
    private String address;
    /**
     * Latitude and longitude are strings, so numeric use needs parsing: Double.parseDouble("31.2")
     * gives 31.2, while a null value makes it throw NullPointerException and non-numeric text
     * makes it throw NumberFormatException.
     */
    private String latitude;
    private String longitude;
    /**
     * house_total and house_rent are ints set on their own; neither is derived from house_lists,
     * so house_lists.size() may differ from either count.
     */
    private int house_total;
    private int house_rent;
    private String intro;
    private String nearby_intro;
    private String traffic_intro;
    /**
     * The element type is this class's nested HouseListsBean, not the one in BookingProductEntity;
     * the two share a simple name but have different fields, so mixing them up breaks compilation
     * of code that calls their specific getters.
     */
    private List<HouseListsBean> house_lists;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssociate_name() {
        return associate_name;
    }

    public void setAssociate_name(String associate_name) {
        this.associate_name = associate_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getHouse_total() {
        return house_total;
    }

    public void setHouse_total(int house_total) {
        this.house_total = house_total;
    }

    public int getHouse_rent() {
        return house_rent;
    }

    public void setHouse_rent(int house_rent) {
        this.house_rent = house_rent;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNearby_intro() {
        return nearby_intro;
    }

    public void setNearby_intro(String nearby_intro) {
        this.nearby_intro = nearby_intro;
    }

    public String getTraffic_intro() {
        return traffic_intro;
    }

    public void setTraffic_intro(String traffic_intro) {
        this.traffic_intro = traffic_intro;
    }

    public List<HouseListsBean> getHouse_lists() {
        return house_lists;
    }

    public void setHouse_lists(List<HouseListsBean> house_lists) {
        this.house_lists = house_lists;
    }

    /**
     * Each row repeats community_name and splits location into building, floor and house number
     * strings; house_id is an int that reads 0 until set.
     */
    public static class HouseListsBean {
        private int house_id;
        private String house_image;
        private String community_name;
        private String building_name;
        private String floor_name;
        private String house_no;
        /**
         * rent is text, so totals over rows need each value parsed.
         */
        private String rent;
        /**
         * A list of plain strings, null until set and stored by reference.
         */
        private List<String> feature_lists;

        public int getHouse_id() {
            return house_id;
        }

        public void setHouse_id(int house_id) {
            this.house_id = house_id;
        }

        public String getHouse_image() {
            return house_image;
        }

        public void setHouse_image(String house_image) {
            this.house_image = house_image;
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

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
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

        public List<String> getFeature_lists() {
            return feature_lists;
        }

        public void setFeature_lists(List<String> feature_lists) {
            this.feature_lists = feature_lists;
        }
    }
}
