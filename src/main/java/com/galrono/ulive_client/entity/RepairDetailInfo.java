/*
 * Groups two independent record types for a repair's detail view: Info, with status, house, user,
 * time, category, goods, description, a list of Image entries and a contact number, and Log_list,
 * with a title, time, a list of content lines and a description. The outer class declares no
 * fields or methods. All values are strings or lists of them, stored and returned by reference
 * without checks.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

/**
 * Only a container for the static nested types, which can be created without any instance of this
 * class.
 */
public class RepairDetailInfo {
    /**
     * status_val, house_tag, create_time, category_name and goods_name share names with
     * RepairInfo's fields, but the two types are separate and nothing here copies values between
     * them.
     */
    public static class Info {
        private String status_val;
        private String house_tag;
        private String user_name;
        private String create_time;
        private String category_name;
        private String goods_name;
        private String desc;
        /**
         * A list of Image objects rather than plain strings; each entry wraps a single img_url,
         * and the list stays null until set.
         */
        private List<Image> image;
        /**
         * boss_mobile is stored as text exactly as given; no format is checked.
         */
        private String boss_mobile;

        public String getStatus_val() {
            return status_val;
        }

        public void setStatus_val(String status_val) {
            this.status_val = status_val;
        }

        public String getHouse_tag() {
            return house_tag;
        }

        public void setHouse_tag(String house_tag) {
            this.house_tag = house_tag;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<Image> getImage() {
            return image;
        }

        public void setImage(List<Image> image) {
            this.image = image;
        }

        public String getBoss_mobile() {
            return boss_mobile;
        }

        public void setBoss_mobile(String boss_mobile) {
            this.boss_mobile = boss_mobile;
        }

        /**
         * Wraps one img_url string so each picture is its own object in the list.
         */
        public static class Image {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }

    /**
     * One log entry; content is a list of lines while desc is a single separate string.
     */
    public static class Log_list {
        private String title;
        private String create_time;
        /**
         * Stored and returned by reference, so a caller's later changes to the list show through
         * getContent.
         */
        private List<String> content;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
