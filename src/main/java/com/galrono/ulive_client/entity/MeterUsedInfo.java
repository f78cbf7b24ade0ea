/*
 * One row of meter usage for a recycler list: a time label with the power used and the power left,
 * all kept as strings with no parsing or arithmetic here.
 */
package com.galrono.ulive_client.entity;

public class MeterUsedInfo extends BaseRecyclerInfo{
    private String time;
    private String use_power; //使用电量
    private String last_power; //剩余电量

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUse_power() {
        return use_power;
    }

    public void setUse_power(String use_power) {
        this.use_power = use_power;
    }

    public String getLast_power() {
        return last_power;
    }

    public void setLast_power(String last_power) {
        this.last_power = last_power;
    }
}
