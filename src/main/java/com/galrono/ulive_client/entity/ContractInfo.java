/*
 * Stores a record of many flat fields plus a list of BillInfo entries, and extends
 * BaseRecyclerInfo so it can be used wherever that type is expected. Every getter returns its
 * field and every setter stores the argument without checks, so text dates and amounts are kept
 * exactly as supplied. The nested DivideInfo is a separate static type of seven strings. No field
 * of ContractInfo holds one, so a DivideInfo is built and passed around on its own.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class ContractInfo extends BaseRecyclerInfo {
    private String contract_no;
    private String image;
    /**
     * status and status_name are set independently; changing one does not change the other, so a
     * caller that updates the code must also update the name if both are shown.
     */
    private int status;
    private String status_name;
    private String house_info;
    /**
     * start_date, end_date, check_time and end_house_date are strings, so no order among them is
     * checked and date math needs parsing first.
     */
    private String start_date;
    private String end_date;
    /**
     * rent and sub_amount_total are text and are not computed from sub_order_list; the class
     * stores whatever total it is given.
     */
    private String rent;
    /**
     * An int that reads 0 until set; the class gives 0 no special meaning, so code testing for 0
     * must decide what unset means.
     */
    private int fenqi_orders_id;
    private String address;
    private String payment_type;
    private String term;
    /**
     * user_type and is_check_out are ints rather than enums or booleans, so any int is accepted
     * and both start at 0.
     */
    private int user_type;
    private int is_check_out;
    private String url;
    private String mobile;
    /**
     * community_name, building_name, unit_name and house_no are stored apart from house_info and
     * address; nothing keeps them consistent with those two strings.
     */
    private String community_name;
    private String building_name;
    private String unit_name;
    private String house_no;
    private String check_time;
    private String end_house_date;
    private String sub_amount_total;
    private String contact_telephone;
    /**
     * Null until setSub_order_list runs and held by reference, so edits through getSub_order_list
     * change this contract's list.
     */
    private List<BillInfo> sub_order_list;

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getHouse_info() {
        return house_info;
    }

    public void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public int getFenqi_orders_id() {
        return fenqi_orders_id;
    }

    public void setFenqi_orders_id(int fenqi_orders_id) {
        this.fenqi_orders_id = fenqi_orders_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getIs_check_out() {
        return is_check_out;
    }

    public void setIs_check_out(int is_check_out) {
        this.is_check_out = is_check_out;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public String getEnd_house_date() {
        return end_house_date;
    }

    public void setEnd_house_date(String end_house_date) {
        this.end_house_date = end_house_date;
    }

    public String getSub_amount_total() {
        return sub_amount_total;
    }

    public void setSub_amount_total(String sub_amount_total) {
        this.sub_amount_total = sub_amount_total;
    }

    public String getContact_telephone() {
        return contact_telephone;
    }

    public void setContact_telephone(String contact_telephone) {
        this.contact_telephone = contact_telephone;
    }

    public List<BillInfo> getSub_order_list() {
        return sub_order_list;
    }

    public void setSub_order_list(List<BillInfo> sub_order_list) {
        this.sub_order_list = sub_order_list;
    }

    /**
     * Static, so a DivideInfo needs no enclosing ContractInfo; all seven fields are strings with
     * no checks, and timeStamp in particular is not parsed or validated here.
     */
    public static class DivideInfo {
        private String url;
        private String appId;
        private String data;
        private String reqId;
        private String timeStamp;
        private String sign;
        /**
         * request_url is a field separate from url; setting one leaves the other as it was.
         */
        private String request_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getReqId() {
            return reqId;
        }

        public void setReqId(String reqId) {
            this.reqId = reqId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getRequest_url() {
            return request_url;
        }

        public void setRequest_url(String request_url) {
            this.request_url = request_url;
        }
    }
}
