/*
 * Declares only a nested holder for a remark and its creation time, both kept as plain strings
 * with no parsing; the outer class has no fields of its own.
 */
package com.galrono.ulive_client.entity;

public class FeedbackDetailEntity {
    public static class WaiterLogsBean {
        private String remark;
        private String create_time;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
