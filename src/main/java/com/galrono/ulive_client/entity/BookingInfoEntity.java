/*
 * Groups one community's info with a list of products. The community part is a CommunityInfoBean
 * with its own nested banner and share beans, and the product part is a list of ProductListBean
 * entries. All classes are plain fields with getters and setters and no logic; unset objects are
 * null and unset ints are 0.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class BookingInfoEntity {
    /**
     * A single object, not a list. It is null when absent, so check it before reading nested
     * fields such as banner_data.
     */
    private CommunityInfoBean community_info;
    /**
     * null until set, which is different from an empty list.
     */
    private List<ProductListBean> product_list;

    public CommunityInfoBean getCommunity_info() {
        return community_info;
    }

    public void setCommunity_info(CommunityInfoBean community_info) {
        this.community_info = community_info;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductListBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * A static nested class. Its own nested types, BannerDataBean and ShareInfoBean, are static
     * too, so each can be built on its own.
     */
    public static class CommunityInfoBean {
        private String address;
        /**
         * Each entry wraps one image URL string. Banner.setImages takes any list, but each item
         * reaches the loader's displayImage as a BannerDataBean unless the URLs are pulled out
         * first.
         */
        private List<BannerDataBean> banner_data;
        private String contact_telephone;
        private int id;
        private String intro;
        /**
         * Coordinates are strings, so they need Double.parseDouble or similar before use, and a
         * malformed value throws there.
         */
        private String latitude;
        private String longitude;
        private String name;
        private String nearby_intro;
        /**
         * Price bounds are text, so min and max are not checked against each other here.
         */
        private String price_max;
        private String price_min;
        private ShareInfoBean share_info;
        private String site_name;
        private String station_info;
        /**
         * total_houses and waiting_houses are separate counts; nothing here keeps waiting_houses
         * at or below total_houses.
         */
        private int total_houses;
        private String traffic_intro;
        /**
         * type_id is an int code with no meaning defined in this class.
         */
        private int type_id;
        private int waiting_houses;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<BannerDataBean> getBanner_data() {
            return banner_data;
        }

        public void setBanner_data(List<BannerDataBean> banner_data) {
            this.banner_data = banner_data;
        }

        public String getContact_telephone() {
            return contact_telephone;
        }

        public void setContact_telephone(String contact_telephone) {
            this.contact_telephone = contact_telephone;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNearby_intro() {
            return nearby_intro;
        }

        public void setNearby_intro(String nearby_intro) {
            this.nearby_intro = nearby_intro;
        }

        public String getPrice_max() {
            return price_max;
        }

        public void setPrice_max(String price_max) {
            this.price_max = price_max;
        }

        public String getPrice_min() {
            return price_min;
        }

        public void setPrice_min(String price_min) {
            this.price_min = price_min;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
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

        public int getTotal_houses() {
            return total_houses;
        }

        public void setTotal_houses(int total_houses) {
            this.total_houses = total_houses;
        }

        public String getTraffic_intro() {
            return traffic_intro;
        }

        public void setTraffic_intro(String traffic_intro) {
            this.traffic_intro = traffic_intro;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getWaiting_houses() {
            return waiting_houses;
        }

        public void setWaiting_houses(int waiting_houses) {
            this.waiting_houses = waiting_houses;
        }

        public static class BannerDataBean {
            private String banner_image_url;

            public String getBanner_image_url() {
                return banner_image_url;
            }

            public void setBanner_image_url(String banner_image_url) {
                this.banner_image_url = banner_image_url;
            }
        }

        /**
         * Groups the three share texts; when share_info is null, none of them exist.
         */
        public static class ShareInfoBean {
            private String main_title;
            private String title;
            private String url;

            public String getMain_title() {
                return main_title;
            }

            public void setMain_title(String main_title) {
                this.main_title = main_title;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * One product entry: ints for the area bounds and id, and strings for image, name and lowest
     * price.
     */
    public static class ProductListBean {
        /**
         * Area bounds are ints, unlike the string prices, so they can be compared directly; a
         * missing value reads 0.
         */
        private int area_max;
        private int area_min;
        private int id;
        private String image;
        private String name;
        /**
         * The only price here is price_min, and it is text.
         */
        private String price_min;

        public int getArea_max() {
            return area_max;
        }

        public void setArea_max(int area_max) {
            this.area_max = area_max;
        }

        public int getArea_min() {
            return area_min;
        }

        public void setArea_min(int area_min) {
            this.area_min = area_min;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice_min() {
            return price_min;
        }

        public void setPrice_min(String price_min) {
            this.price_min = price_min;
        }
    }
}
