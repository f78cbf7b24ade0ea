/*
 * Describes one listing in full: scalar descriptive fields, coordinate strings, image and feature
 * lists, and nested beans for pricing strategies, facilities, the individual units in the listing,
 * the operating company and share text. Unlike the home-page listing beans it has no Serializable
 * marker, so Java serialization rejects it as it stands. Every field starts at its Java default,
 * null for strings, lists and nested beans and 0 for ints, and the setters store references
 * directly, so callers share lists with whatever supplied them.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class HouseDetailEntity {
    /**
     * community_id is the only top-level id; unit ids sit inside house_lists_info, so code
     * addressing a specific unit must reach into that list.
     */
    private int community_id;
    private String title;
    /**
     * rent, area, floor and the coordinates are strings; anything numeric done with them requires
     * parsing by the caller, where empty or malformed text will surface.
     */
    private String rent;
    private String house_type;
    private String area;
    private String direction;
    private String floor;
    private String flat_type;
    /**
     * feature_lists and banner_data hold bare strings, while strategy and facility_type_list hold
     * nested beans; a list that was never set is null rather than empty, so loops over it need a
     * null check first.
     */
    private List<String> feature_lists;
    private String community_name;
    private String address;
    private String intro;
    private String station_info;
    private String nearby_intro;
    private String traffic_intro;
    /**
     * Longitude and latitude are independent strings; nothing here pairs them in one typed point,
     * so the order at each call site decides which is which.
     */
    private String longitude;
    private String latitude;
    private List<String> banner_data;
    private List<StrategyBean> strategy;
    private List<FacilityTypeListBean> facility_type_list;
    /**
     * flat_status, favorite_status and subscribe_status are raw ints whose codes are not defined
     * in this class; each defaults to 0, which looks the same as a value actually set to 0.
     */
    private int flat_status;
    private List<HouseListsInfoBean> house_lists_info;
    /**
     * company_info and share_info are single nested objects rather than lists and are null until
     * set, so reading their fields needs a null check first.
     */
    private CompanyInfoBean company_info;
    private ShareInfoBean share_info;
    private int favorite_status;
    private int subscribe_status;
    /**
     * user_name and mobile at this level are separate from the user_name in each
     * HouseListsInfoBean; nothing keeps the two in step.
     */
    private String user_name;
    private String mobile;

    public int getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(int community_id) {
        this.community_id = community_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFlat_type() {
        return flat_type;
    }

    public void setFlat_type(String flat_type) {
        this.flat_type = flat_type;
    }

    public List<String> getFeature_lists() {
        return feature_lists;
    }

    public void setFeature_lists(List<String> feature_lists) {
        this.feature_lists = feature_lists;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStation_info() {
        return station_info;
    }

    public void setStation_info(String station_info) {
        this.station_info = station_info;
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public List<String> getBanner_data() {
        return banner_data;
    }

    public void setBanner_data(List<String> banner_data) {
        this.banner_data = banner_data;
    }

    public List<StrategyBean> getStrategy() {
        return strategy;
    }

    public void setStrategy(List<StrategyBean> strategy) {
        this.strategy = strategy;
    }

    public List<FacilityTypeListBean> getFacility_type_list() {
        return facility_type_list;
    }

    public void setFacility_type_list(List<FacilityTypeListBean> facility_type_list) {
        this.facility_type_list = facility_type_list;
    }

    public int getFlat_status() {
        return flat_status;
    }

    public void setFlat_status(int flat_status) {
        this.flat_status = flat_status;
    }

    public List<HouseListsInfoBean> getHouse_lists_info() {
        return house_lists_info;
    }

    public void setHouse_lists_info(List<HouseListsInfoBean> house_lists_info) {
        this.house_lists_info = house_lists_info;
    }

    public CompanyInfoBean getCompany_info() {
        return company_info;
    }

    public void setCompany_info(CompanyInfoBean company_info) {
        this.company_info = company_info;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    public int getFavorite_status() {
        return favorite_status;
    }

    public void setFavorite_status(int favorite_status) {
        this.favorite_status = favorite_status;
    }

    public int getSubscribe_status() {
        return subscribe_status;
    }

    public void setSubscribe_status(int subscribe_status) {
        this.subscribe_status = subscribe_status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Each strategy pairs a name with a pledge_room and a price, all as strings; no numeric form
     * or currency is kept, so totals or comparisons need parsing.
     */
    public static class StrategyBean {
        private String name;
        private String pledge_room;
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPledge_room() {
            return pledge_room;
        }

        public void setPledge_room(String pledge_room) {
            this.pledge_room = pledge_room;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Facilities carry a name and an image string; the image is neither loaded nor checked here.
     */
    public static class FacilityTypeListBean {
        private String name;
        private String image;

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
    }

    /**
     * One unit within the listing: id and house_no identify it, is_signing and current are ints
     * whose codes are not defined here, and signing_status holds text beside is_signing with
     * nothing tying the two together.
     */
    public static class HouseListsInfoBean {
        private int id;
        private String house_no;
        private int is_signing;
        private String signing_status;
        private String user_name;
        private String area;
        private String direction;
        private String rent;
        /**
         * current defaults to 0 if unset; code that picks one row by this value must handle zero,
         * one or several rows sharing it, since nothing limits how many do.
         */
        private int current;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHouse_no() {
            return house_no;
        }

        public void setHouse_no(String house_no) {
            this.house_no = house_no;
        }

        public int getIs_signing() {
            return is_signing;
        }

        public void setIs_signing(int is_signing) {
            this.is_signing = is_signing;
        }

        public String getSigning_status() {
            return signing_status;
        }

        public void setSigning_status(String signing_status) {
            this.signing_status = signing_status;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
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

        public String getRent() {
            return rent;
        }

        public void setRent(String rent) {
            this.rent = rent;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }

    /**
     * The company bean holds an id, a site name, one image string and a list of serve strings;
     * serve is null until set, like the other lists.
     */
    public static class CompanyInfoBean {
        private int id;
        private String site_name;
        private String mini_image;
        private List<String> serve;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSite_name() {
            return site_name;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public String getMini_image() {
            return mini_image;
        }

        public void setMini_image(String mini_image) {
            this.mini_image = mini_image;
        }

        public List<String> getServe() {
            return serve;
        }

        public void setServe(List<String> serve) {
            this.serve = serve;
        }
    }

    /**
     * Share text is split into main_title and title, plus a url; all three are unvalidated strings
     * handed back exactly as given.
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
