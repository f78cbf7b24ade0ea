/*
 * Holds one bill entry as plain fields on top of BaseRecyclerInfo. bill_data nests further
 * BillInfo objects, so one instance can carry a list of child bills, each with its own fee list.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class BillInfo extends BaseRecyclerInfo {
    /**
     * Child bills of the same type. This class sets no limit on nesting depth, and the list is
     * null until set.
     */
    private List<BillInfo> bill_data;
    private List<FeeTypeInfo> bill_fee_list;
    /**
     * Dates are kept as text, so comparing periods needs parsing.
     */
    private String start_date;
    private String end_date;
    private String payment_date;
    /**
     * An int flag rather than a boolean; it is 0 when unset.
     */
    private int is_part_pay;
    private int period_no;
    /**
     * A numeric status with status_name as its text. The two are set separately, and nothing keeps
     * them in step.
     */
    private int status;
    private String status_name;
    /**
     * Amounts are strings, so totals must be parsed before any sum.
     */
    private String sub_total_amount;
    private String sub_type;
    private String total;

    public List<BillInfo> getBill_data() {
        return bill_data;
    }

    public void setBill_data(List<BillInfo> bill_data) {
        this.bill_data = bill_data;
    }

    public List<FeeTypeInfo> getBill_fee_list() {
        return bill_fee_list;
    }

    public void setBill_fee_list(List<FeeTypeInfo> bill_fee_list) {
        this.bill_fee_list = bill_fee_list;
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

    public int getIs_part_pay() {
        return is_part_pay;
    }

    public void setIs_part_pay(int is_part_pay) {
        this.is_part_pay = is_part_pay;
    }

    public int getPeriod_no() {
        return period_no;
    }

    public void setPeriod_no(int period_no) {
        this.period_no = period_no;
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

    public String getSub_total_amount() {
        return sub_total_amount;
    }

    public void setSub_total_amount(String sub_total_amount) {
        this.sub_total_amount = sub_total_amount;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
