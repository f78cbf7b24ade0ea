/*
 * Plain data holder for one order entry: an int id, a text order number, an image string, several
 * status values, location names down to the house number, and money amounts and times kept as
 * strings. Every getter returns its field as stored and every setter overwrites it with no checks,
 * so nulls and empty strings pass straight through. Nothing here derives one field from another or
 * keeps the status fields in step. A static nested PayDetail carries its own separate set of
 * location and amount strings.
 */
package com.galrono.ulive_client.entity;

/**
 * Extends BaseRecyclerInfo; the fields below are only what this class adds on top of it.
 */
public class OrderInfo extends BaseRecyclerInfo {
    /**
     * Primitive int fields such as orders_id default to 0 when never set, so these getters alone
     * cannot tell 0 apart from a missing value.
     */
    private int orders_id;
    private String orders_no;
    private String image;
    /**
     * status_id, the text status and audit_status, and the ints status_type and orders_status are
     * five independent fields; setting one never changes another.
     */
    private int status_id;
    private String status;
    private String audit_status;
    /**
     * Money values (month_amount, repayment_amount, total_amount) are text, so any sum or
     * comparison needs parsing by the caller; as strings, "12.50" and "12.5" are not equal.
     */
    private String month_amount;
    private String community_name;
    private String building_name;
    private String unit_name;
    private String house_no;
    private String repayment_amount;
    /**
     * Dates and times (repayment_date, pay_time, time_format) are kept as the given text; no
     * format is parsed or checked here.
     */
    private String repayment_date;
    private int status_type;
    private int orders_status;
    private String total_amount;
    private String pay_time;
    private String time_format;

    public int getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(int orders_id) {
        this.orders_id = orders_id;
    }

    public String getOrders_no() {
        return orders_no;
    }

    public void setOrders_no(String orders_no) {
        this.orders_no = orders_no;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus_id() {
        return status_id;
    }

    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getMonth_amount() {
        return month_amount;
    }

    public void setMonth_amount(String month_amount) {
        this.month_amount = month_amount;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getRepayment_amount() {
        return repayment_amount;
    }

    public void setRepayment_amount(String repayment_amount) {
        this.repayment_amount = repayment_amount;
    }

    public String getRepayment_date() {
        return repayment_date;
    }

    public void setRepayment_date(String repayment_date) {
        this.repayment_date = repayment_date;
    }

    public int getStatus_type() {
        return status_type;
    }

    public void setStatus_type(int status_type) {
        this.status_type = status_type;
    }

    public int getOrders_status() {
        return orders_status;
    }

    public void setOrders_status(int orders_status) {
        this.orders_status = orders_status;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getTime_format() {
        return time_format;
    }

    public void setTime_format(String time_format) {
        this.time_format = time_format;
    }

    /**
     * Static, so a PayDetail holds no link to an enclosing OrderInfo, and no OrderInfo field is of
     * this type; it repeats some location names and adds floor_name and two amounts.
     */
    public static class PayDetail {
        private String community_name;
        private String building_name;
        private String unit_name;
        private String floor_name;
        private String house_no;
        /**
         * loan_amount and surplus_amount are plain strings; nothing here checks that one is within
         * the other.
         */
        private String loan_amount;
        private String surplus_amount;

        public String getCommunity_name() {
            return community_name;
        }

        public void setCommunity_name(String community_name) {
            this.community_name = community_name;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public String getHouse_no() {
            return house_no;
        }

        public void setHouse_no(String house_no) {
            this.house_no = house_no;
        }

        public String getLoan_amount() {
            return loan_amount;
        }

        public void setLoan_amount(String loan_amount) {
            this.loan_amount = loan_amount;
        }

        public String getSurplus_amount() {
            return surplus_amount;
        }

        public void setSurplus_amount(String surplus_amount) {
            this.surplus_amount = surplus_amount;
        }
    }
}
