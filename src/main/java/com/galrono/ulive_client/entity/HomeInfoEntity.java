/*
 * Carries one page of house listings: an int page number plus a list of HouseListsBean rows, each
 * a flat record of ids, display strings and feature tags. The outer and nested classes both
 * implement Serializable, so a whole page, list elements included, can go through Java
 * serialization; that would fail if the element type did not implement it. Getters return the
 * stored references, so changing a returned list changes this object too.
 */
package com.galrono.ulive_client.entity;

import java.io.Serializable;
import java.util.List;

public class HomeInfoEntity implements Serializable {
    /**
     * page_num defaults to 0 until a setter assigns it; nothing here checks it against the size of
     * house_lists.
     */
    private int page_num;
    private List<HouseListsBean> house_lists;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<HouseListsBean> getHouse_lists() {
        return house_lists;
    }

    public void setHouse_lists(List<HouseListsBean> house_lists) {
        this.house_lists = house_lists;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * renaming a field makes rows serialized before the change incompatible on deserialization.
     */
    public static class HouseListsBean implements Serializable {
        /**
         * The four ids are primitive ints, so an absent value reads as 0 rather than null and
         * cannot be told apart from a real 0.
         */
        private int house_id;
        private int product_id;
        private int community_id;
        private int type_id;
        private String name;
        private String image;
        private String flat_type;
        private String house_type;
        /**
         * area and rent are kept as text, so any sorting or arithmetic on them needs the caller to
         * parse them first.
         */
        private String area;
        private String direction;
        private String station_info;
        private String site_type;
        /**
         * feature_lists stays null, not empty, when never set, so callers iterating it must check
         * for null.
         */
        private List<String> feature_lists;
        private String rent;

        public int getHouse_id() {
            return house_id;
        }

        public void setHouse_id(int house_id) {
            this.house_id = house_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(int community_id) {
            this.community_id = community_id;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFlat_type() {
            return flat_type;
        }

        public void setFlat_type(String flat_type) {
            this.flat_type = flat_type;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getStation_info() {
            return station_info;
        }

        public void setStation_info(String station_info) {
            this.station_info = station_info;
        }

        public String getSite_type() {
            return site_type;
        }

        public void setSite_type(String site_type) {
            this.site_type = site_type;
        }

        public List<String> getFeature_lists() {
            return feature_lists;
        }

        public void setFeature_lists(List<String> feature_lists) {
            this.feature_lists = feature_lists;
        }

        public String getRent() {
            return rent;
        }

        public void setRent(String rent) {
            this.rent = rent;
        }
    }
}
