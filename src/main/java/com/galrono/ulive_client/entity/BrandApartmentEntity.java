/*
 * Holds one page of community entries: page_num and a list of CommunityListBean rows, each of
 * which extends BaseRecyclerInfo and so can be handed to code written against that type. The list
 * and the number are set separately and nothing ties one to the other.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class BrandApartmentEntity {
    /**
     * Null until setCommunity_list runs, and stored by reference, so the caller's list and this
     * field are the same object.
     */
    private List<CommunityListBean> community_list;
    private int page_num;

    public List<CommunityListBean> getCommunity_list() {
        return community_list;
    }

    public void setCommunity_list(List<CommunityListBean> community_list) {
        this.community_list = community_list;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public static class CommunityListBean extends BaseRecyclerInfo {
        private String address;
        private String image;
        private String logo_images_url;
        private String name;
        /**
         * Price stays as text while rents and unit_number are ints defaulting to 0; nothing here
         * relates rents to unit_number, so a caller can't assume rents is at most unit_number.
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
}
