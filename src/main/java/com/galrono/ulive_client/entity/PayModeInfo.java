/*
 * One payment mode, identified by mode_id, with its fee amount, fee rate and mode amount. The two
 * amounts are boxed Doubles that start at 0.00, so they read as zero until set, while the fee rate
 * is a string with no default.
 */
package com.galrono.ulive_client.entity;

/**
 * des: 支付方式信息
 */

public class PayModeInfo {

    private int mode_id;
    private Double fee_amount = 0.00; //手续费金额
    private String fee_rate; //手续费费率
    private Double mode_amount = 0.00;

    public Double getMode_amount() {
        return mode_amount;
    }

    public void setMode_amount(Double mode_amount) {
        this.mode_amount = mode_amount;
    }

    public int getMode_id() {
        return mode_id;
    }

    public void setMode_id(int mode_id) {
        this.mode_id = mode_id;
    }

    public Double getFee_amount() {
        return fee_amount;
    }

    public void setFee_amount(Double fee_amount) {
        this.fee_amount = fee_amount;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }
}
