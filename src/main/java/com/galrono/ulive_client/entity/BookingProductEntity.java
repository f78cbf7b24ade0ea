/*
 * Holds a nested, mutable record: a community name and address at the top, one ProductInfoBean,
 * one ShareInfoBean and a list of HouseListsBean rows, with ProductInfoBean in turn holding lists
 * of BannerDataBean and FacilityTypeListBean. Nothing here computes or checks anything: each
 * setter stores its argument as is and each getter returns the stored field. A caller that edits a
 * returned list therefore edits the entity's own list. Every reference field starts as null and
 * every int as 0 until its setter runs.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class BookingProductEntity {
    private String community_address;
    private String community_name;
    /**
     * Null until setHouse_lists runs, so check before iterating. Its element type is this class's
     * own HouseListsBean, which is a different type from the same-named nested class in
     * CommunityInfoEntity, so code using both must qualify each with its outer class.
     */
    private List<HouseListsBean> house_lists;
    private ProductInfoBean product_info;
    private ShareInfoBean share_info;

    public String getCommunity_address() {
        return community_address;
    }

    public void setCommunity_address(String community_address) {
        this.community_address = community_address;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public List<HouseListsBean> getHouse_lists() {
        return house_lists;
    }

    public void setHouse_lists(List<HouseListsBean> house_lists) {
        this.house_lists = house_lists;
    }

    public ProductInfoBean getProduct_info() {
        return product_info;
    }

    public void setProduct_info(ProductInfoBean product_info) {
        this.product_info = product_info;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    /**
     * Static nested type, so it can be built without a BookingProductEntity; it only becomes part
     * of one through setProduct_info.
     */
    public static class ProductInfoBean {
        /**
         * The area bounds are kept as text, as is price_min, so any ordering or range test must
         * parse them first: compared as strings, "9" sorts after "10".
         */
        private String area_max;
        private String area_min;
        private List<BannerDataBean> banner_data;
        /**
         * An int id with no range check; an unset value reads as 0, which can't be told apart from
         * a real 0.
         */
        private int community_id;
        private String contact_telephone;
        private List<FacilityTypeListBean> facility_type_list;
        /**
         * favorite_status and status are plain ints whose codes are not defined in this class;
         * both read 0 when never set.
         */
        private int favorite_status;
        private String house_type;
        private String name;
        private String price_min;
        private int status;

        public String getArea_max() {
            return area_max;
        }

        public void setArea_max(String area_max) {
            this.area_max = area_max;
        }

        public String getArea_min() {
            return area_min;
        }

        public void setArea_min(String area_min) {
            this.area_min = area_min;
        }

        public List<BannerDataBean> getBanner_data() {
            return banner_data;
        }

        public void setBanner_data(List<BannerDataBean> banner_data) {
            this.banner_data = banner_data;
        }

        public int getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(int community_id) {
            this.community_id = community_id;
        }

        public String getContact_telephone() {
            return contact_telephone;
        }

        public void setContact_telephone(String contact_telephone) {
            this.contact_telephone = contact_telephone;
        }

        public List<FacilityTypeListBean> getFacility_type_list() {
            return facility_type_list;
        }

        public void setFacility_type_list(List<FacilityTypeListBean> facility_type_list) {
            this.facility_type_list = facility_type_list;
        }

        public int getFavorite_status() {
            return favorite_status;
        }

        public void setFavorite_status(int favorite_status) {
            this.favorite_status = favorite_status;
        }

        public String getHouse_type() {
            return house_type;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Wraps a single string so that banner_data holds a list of objects rather than bare
         * strings.
         */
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
         * Its name field is separate from ProductInfoBean.name even though both types expose
         * getName.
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
    }

    /**
     * Row type for house_lists; area and rent are text like the product's area and price fields,
     * so sums or comparisons need parsing first.
     */
    public static class HouseListsBean {
        private String house_no;
        private String area;
        private String direction;
        private String rent;

        public String getHouse_no() {
            return house_no;
        }

        public void setHouse_no(String house_no) {
            this.house_no = house_no;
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
    }

    /**
     * Three strings stored without any check; url is neither validated nor parsed here.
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
