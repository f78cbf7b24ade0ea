/*
 * Holds one page of saved entries: a page number, a total and a list of FavoritesListBean rows.
 * The three are set independently, so total need not equal favorites_list.size(); for example, a
 * page can hold 10 rows while total reports 37.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class FavoriteListEntity {
    /**
     * page_num is an int that reads 0 when never set, so 0 and an absent page number look the
     * same.
     */
    private int page_num;
    private int total;
    /**
     * Null until set, so iterate only after a null check.
     */
    private List<FavoritesListBean> favorites_list;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FavoritesListBean> getFavorites_list() {
        return favorites_list;
    }

    public void setFavorites_list(List<FavoritesListBean> favorites_list) {
        this.favorites_list = favorites_list;
    }

    /**
     * Row type whose ids type_id, logs_id and community_id are ints that read 0 until set; nothing
     * here checks that they are positive or unique across rows.
     */
    public static class FavoritesListBean {
        private int type_id;
        private int logs_id;
        private int community_id;
        private String image;
        private String community_name;
        private String house_type;
        /**
         * area, direction and rent are text, so any sort by size or price must parse them first.
         */
        private String area;
        private String direction;
        private String address;
        /**
         * Stored by reference; the class does not copy or wrap it, so it may be null or changed by
         * whoever else holds it.
         */
        private List<String> feature_lists;
        private String rent;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getLogs_id() {
            return logs_id;
        }

        public void setLogs_id(int logs_id) {
            this.logs_id = logs_id;
        }

        public int getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(int community_id) {
            this.community_id = community_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCommunity_name() {
            return community_name;
        }

        public void setCommunity_name(String community_name) {
            this.community_name = community_name;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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
