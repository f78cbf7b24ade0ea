/*
 * Wraps a nested record type that carries four strings and extends BaseRecyclerInfo; the outer
 * class holds no state and only groups the nested type.
 */
package com.galrono.ulive_client.entity;

public class FeedbackRecordEntity {
    public static class ListsBean extends BaseRecyclerInfo {
        private String type;
        private String describe;
        /**
         * log_type and type are separate string fields; nothing here links one to the other or
         * checks one against the other.
         */
        private String log_type;
        private String create_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getLog_type() {
            return log_type;
        }

        public void setLog_type(String log_type) {
            this.log_type = log_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
