/*
 * Stores one fee item as flat fields and extends BaseRecyclerInfo so it can be used wherever that
 * type is expected. Amounts, dates and pay_status are strings stored as given, and no method
 * derives one field from another.
 */
package com.galrono.ulive_client.entity;

public class FeeTypeInfo extends BaseRecyclerInfo {
    /**
     * bill_fee_id and period_no are ints that read 0 until set, with no range check.
     */
    private int bill_fee_id;
    private String fee_name;
    /**
     * amount and discount_amount are separate strings and the class does not subtract one from the
     * other, so a net figure must be computed by the caller: "100.00" minus "20.00" gives 80.00
     * only after both are parsed.
     */
    private String amount;
    private int period_no;
    private String start_date;
    private String end_date;
    private String payment_date;
    /**
     * Unlike the int status fields in other entities, pay_status is a string, so comparisons must
     * use equals rather than ==.
     */
    private String pay_status;
    private String orders_no;
    private String channel_name;
    private String discount_amount;
    private String pay_time;

    public int getBill_fee_id() {
        return bill_fee_id;
    }

    public void setBill_fee_id(int bill_fee_id) {
        this.bill_fee_id = bill_fee_id;
    }

    public String getFee_name() {
        return fee_name;
    }

    public void setFee_name(String fee_name) {
        this.fee_name = fee_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPeriod_no() {
        return period_no;
    }

    public void setPeriod_no(int period_no) {
        this.period_no = period_no;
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

    public String getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getOrders_no() {
        return orders_no;
    }

    public void setOrders_no(String orders_no) {
        this.orders_no = orders_no;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
}
