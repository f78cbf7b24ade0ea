/*
 * Nested lists of tags: the root holds a list of cities, and each city has an int id, a tag name
 * and a list of zones with their own id and tag name. Lists are stored and returned by reference,
 * and each stays null until set.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class TradingAreaEntity {
    private List<CityListsBean> city_lists;

    public List<CityListsBean> getCity_lists() {
        return city_lists;
    }

    public void setCity_lists(List<CityListsBean> city_lists) {
        this.city_lists = city_lists;
    }

    /**
     * A city entry; its zone list belongs to this object only by reference, so sharing one list
     * between two cities shares its changes.
     */
    public static class CityListsBean {
        private int id;
        private String tag_name;
        private List<ZoneBean> zone;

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

        public List<ZoneBean> getZone() {
            return zone;
        }

        public void setZone(List<ZoneBean> zone) {
            this.zone = zone;
        }

        /**
         * Zone ids are a separate int field; nothing here checks that they are unique within or
         * across cities.
         */
        public static class ZoneBean {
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
}
