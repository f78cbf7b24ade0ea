/*
 * Holds the detail of one place as plain fields with getters and setters and no logic: a top-level
 * description plus two lists of house entries, each typed by a static nested class. Getter and
 * setter names repeat the snake_case field names. Unset object fields are null and unset int
 * fields are 0, so callers must check lists and strings before use.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class ApartmentDetailEntity {
    /**
     * Entries of the nested CentrHouseBean type; the list may be null as well as empty.
     */
    private List<CentrHouseBean> centr_house;
    /**
     * Held as text rather than a number, so any formatting it arrives with is kept.
     */
    private String customer_telephone;
    private String intro;
    private String mini_image;
    private List<ScatterHouseBean> scatter_house;
    /**
     * Plain strings rather than beans, so these entries carry no id.
     */
    private List<String> serve;
    private String site_name;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<CentrHouseBean> getCentr_house() {
        return centr_house;
    }

    public void setCentr_house(List<CentrHouseBean> centr_house) {
        this.centr_house = centr_house;
    }

    public String getCustomer_telephone() {
        return customer_telephone;
    }

    public void setCustomer_telephone(String customer_telephone) {
        this.customer_telephone = customer_telephone;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMini_image() {
        return mini_image;
    }

    public void setMini_image(String mini_image) {
        this.mini_image = mini_image;
    }

    public List<ScatterHouseBean> getScatter_house() {
        return scatter_house;
    }

    public void setScatter_house(List<ScatterHouseBean> scatter_house) {
        this.scatter_house = scatter_house;
    }

    public List<String> getServe() {
        return serve;
    }

    public void setServe(List<String> serve) {
        this.serve = serve;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    /**
     * Static, so it can be created without an ApartmentDetailEntity instance; it has no link back
     * to the outer object.
     */
    public static class CentrHouseBean {
        private String address;
        /**
         * 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int id;
        private String image;
        private String logo_images_url;
        private String name;
        /**
         * Price is text while rents and unit_number are ints, so comparing or summing prices needs
         * parsing first.
         */
        private String price;
        private int rents;
        private int unit_number;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLogo_images_url() {
            return logo_images_url;
        }

        public void setLogo_images_url(String logo_images_url) {
            this.logo_images_url = logo_images_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getRents() {
            return rents;
        }

        public void setRents(int rents) {
            this.rents = rents;
        }

        public int getUnit_number() {
            return unit_number;
        }

        public void setUnit_number(int unit_number) {
            this.unit_number = unit_number;
        }
    }

    /**
     * Static like CentrHouseBean. It carries four int ids (community_id, house_id, product_id and
     * type_id), each 0 when absent.
     */
    public static class ScatterHouseBean {
        private String area;
        private int community_id;
        private String direction;
        /**
         * A list of strings inside each house entry, null until set and independent of the outer
         * serve list.
         */
        private List<String> feature_lists;
        private String flat_type;
        private int house_id;
        private String house_type;
        private String image;
        private String name;
        private int product_id;
        /**
         * rent and area are text, so sorting houses by rent or area needs parsing.
         */
        private String rent;
        /**
         * Each house has its own site_name, separate from the outer one; nothing here keeps the
         * two equal.
         */
        private String site_name;
        private String station_info;
        private int type_id;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(int community_id) {
            this.community_id = community_id;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public List<String> getFeature_lists() {
            return feature_lists;
        }

        public void setFeature_lists(List<String> feature_lists) {
            this.feature_lists = feature_lists;
        }

        public String getFlat_type() {
            return flat_type;
        }

        public void setFlat_type(String flat_type) {
            this.flat_type = flat_type;
        }

        public int getHouse_id() {
            return house_id;
        }

        public void setHouse_id(int house_id) {
            this.house_id = house_id;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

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

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getRent() {
            return rent;
        }

        public void setRent(String rent) {
            this.rent = rent;
        }

        public String getSite_name() {
            return site_name;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public String getStation_info() {
            return station_info;
        }

        public void setStation_info(String station_info) {
            this.station_info = station_info;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }
    }
}
