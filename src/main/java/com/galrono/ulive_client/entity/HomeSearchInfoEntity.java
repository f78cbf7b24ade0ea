/*
 * Bundles the option lists a search screen draws on: cities with coordinates, banners, house-type,
 * feature, direction and decoration tags, and company brands, each held as a list of its own small
 * nested bean. Every list starts null and is replaced wholesale by its setter; the getters return
 * the same list objects, so edits through them show up in this instance. All nested beans
 * implement Serializable along with the outer class, which Java serialization needs because it
 * writes each element of every list.
 */
package com.galrono.ulive_client.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No class here declares serialVersionUID, so each gets a JVM-computed one, and any field change
 * breaks reading instances serialized before it.
 */
public class HomeSearchInfoEntity implements Serializable {
    /**
     * The eight lists are independent; nothing here keeps them the same length or cross-links
     * their entries, so an index into one means nothing in another.
     */
    private List<CityListsBean> city_lists;
    private List<BannerDataBean> banner_data;
    private List<HouseTypeBean> house_type;
    /**
     * company_all and company_product hold different bean types: the product bean adds a logo URL,
     * a rent count and a boolean flag to the shared brand_id and name.
     */
    private List<CompanyAllBean> company_all;
    private List<CompanyProductBean> company_product;
    private List<HouseFeatureBean> house_feature;
    private List<HouseDirectionBean> house_direction;
    private List<DecorateTypeBean> decorate_type;

    public List<CityListsBean> getCity_lists() {
        return city_lists;
    }

    public void setCity_lists(List<CityListsBean> city_lists) {
        this.city_lists = city_lists;
    }

    public List<BannerDataBean> getBanner_data() {
        return banner_data;
    }

    public void setBanner_data(List<BannerDataBean> banner_data) {
        this.banner_data = banner_data;
    }

    public List<HouseTypeBean> getHouse_type() {
        return house_type;
    }

    public void setHouse_type(List<HouseTypeBean> house_type) {
        this.house_type = house_type;
    }

    public List<CompanyAllBean> getCompany_all() {
        return company_all;
    }

    public void setCompany_all(List<CompanyAllBean> company_all) {
        this.company_all = company_all;
    }

    public List<CompanyProductBean> getCompany_product() {
        return company_product;
    }

    public void setCompany_product(List<CompanyProductBean> company_product) {
        this.company_product = company_product;
    }

    public List<HouseFeatureBean> getHouse_feature() {
        return house_feature;
    }

    public void setHouse_feature(List<HouseFeatureBean> house_feature) {
        this.house_feature = house_feature;
    }

    public List<HouseDirectionBean> getHouse_direction() {
        return house_direction;
    }

    public void setHouse_direction(List<HouseDirectionBean> house_direction) {
        this.house_direction = house_direction;
    }

    public List<DecorateTypeBean> getDecorate_type() {
        return decorate_type;
    }

    public void setDecorate_type(List<DecorateTypeBean> decorate_type) {
        this.decorate_type = decorate_type;
    }

    public static class CityListsBean implements Serializable {
        private int id;
        private String name;
        private String city_code;
        /**
         * latitude and longitude are strings, so using them with numeric APIs requires parsing,
         * and a blank or malformed value would surface there, not here.
         */
        private String latitude;
        private String longitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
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
    }

    /**
     * Banner entries hold only text: a title and two URL strings, none validated or parsed here,
     * so a malformed link surfaces only where it is opened or loaded.
     */
    public static class BannerDataBean implements Serializable {
        private String banner_title;
        private String banner_jump_url;
        private String banner_image_url;

        public String getBanner_title() {
            return banner_title;
        }

        public void setBanner_title(String banner_title) {
            this.banner_title = banner_title;
        }

        public String getBanner_jump_url() {
            return banner_jump_url;
        }

        public void setBanner_jump_url(String banner_jump_url) {
            this.banner_jump_url = banner_jump_url;
        }

        public String getBanner_image_url() {
            return banner_image_url;
        }

        public void setBanner_image_url(String banner_image_url) {
            this.banner_image_url = banner_image_url;
        }
    }

    /**
     * HouseTypeBean and DecorateTypeBean use an int id, whereas HouseFeatureBean and
     * HouseDirectionBean, with the same id and tag_name shape, use a String id; code that merges
     * or compares ids across these tag lists has to convert one side.
     */
    public static class HouseTypeBean implements Serializable {
        private int id;
        private String tag_name;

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
    }

    public static class CompanyAllBean implements Serializable {
        /**
         * Both company beans key on brand_id, so CompanyAllBean and CompanyProductBean entries can
         * be matched on that int; nothing here enforces that every product's brand also appears in
         * company_all.
         */
        private int brand_id;
        private String name;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class CompanyProductBean implements Serializable {
        private int brand_id;
        private String name;
        private String logo_images_url;
        /**
         * rent_count is text rather than an int, so a caller showing or comparing counts must
         * parse it.
         */
        private String rent_count;
        /**
         * bo is a plain boolean defaulting to false; only setBo changes it, and nothing else in
         * the class reads it.
         */
        private boolean bo;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo_images_url() {
            return logo_images_url;
        }

        public void setLogo_images_url(String logo_images_url) {
            this.logo_images_url = logo_images_url;
        }

        public String getRent_count() {
            return rent_count;
        }

        public void setRent_count(String rent_count) {
            this.rent_count = rent_count;
        }

        public boolean getBo() {
            return bo;
        }

        public void setBo(boolean bo) {
            this.bo = bo;
        }
    }

    public static class HouseFeatureBean implements Serializable {
        private String id;
        private String tag_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    public static class HouseDirectionBean implements Serializable {
        private String id;
        private String tag_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }

    public static class DecorateTypeBean implements Serializable {
        /**
         * DecorateTypeBean has the same id and tag_name pair as HouseTypeBean but is a separate
         * type, so a list of one cannot be passed to the setter of the other.
         */
        private int id;
        private String tag_name;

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
    }
}
