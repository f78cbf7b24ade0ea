/*
 * Holds one payment row: an int order id, order type, order number, amount, channel name and pay
 * time, each returned as stored with no checks.
 */
package com.galrono.ulive_client.entity;

public class PaymentListEntity extends BaseRecyclerInfo {
    /**
     * An int that defaults to 0 when never set; orders_no is a separate text field with no link to
     * it.
     */
    private int order_id;
    private String order_type;
    private String orders_no;
    /**
     * amount is text, so any arithmetic or ordering needs parsing by the caller.
     */
    private String amount;
    private String channel_name;
    private String pay_time;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrders_no() {
        return orders_no;
    }

    public void setOrders_no(String orders_no) {
        this.orders_no = orders_no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
}
