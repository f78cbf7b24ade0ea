/*
 * Holds one electric meter's data as fields filled and read through accessors, with no logic of
 * its own.
 */
package com.galrono.ulive_client.entity;

public class MeterInfo {
    private String electric_serial_no;
    /**
     * Int fields such as elemeter_binding read as 0 when never set, and String fields read as
     * null; no defaults are given.
     */
    private int elemeter_binding;
    private int electric_status;
    /**
     * unit_price is an int while current_electricity is a String; this class converts neither, so
     * formatting and arithmetic are left to callers.
     */
    private int unit_price;
    private String current_electricity;
    /**
     * trans_status (String) and trans_state (int) are separate fields with no link between them
     * here; setting one does not update the other.
     */
    private String trans_status;
    private int trans_state;
    /**
     * is_operate, signing_id and user_type match the same-named int fields of LockInfo, and like
     * them they are only stored.
     */
    private int is_operate;
    private int signing_id;
    private int user_type;
    /**
     * elemeter_house_id and elemeter_type mirror lock_house_id and lock_type in LockInfo in name
     * and type only.
     */
    private int elemeter_house_id;
    private String elemeter_type;

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public int getSigning_id() {
        return signing_id;
    }

    public void setSigning_id(int signing_id) {
        this.signing_id = signing_id;
    }

    public int getTrans_state() {
        return trans_state;
    }

    public void setTrans_state(int trans_state) {
        this.trans_state = trans_state;
    }

    public int getIs_operate() {
        return is_operate;
    }

    public void setIs_operate(int is_operate) {
        this.is_operate = is_operate;
    }

    public String getTrans_status() {
        return trans_status;
    }

    public void setTrans_status(String trans_status) {
        this.trans_status = trans_status;
    }

    public int getElemeter_binding() {
        return elemeter_binding;
    }

    public void setElemeter_binding(int elemeter_binding) {
        this.elemeter_binding = elemeter_binding;
    }

    public String getElectric_serial_no() {
        return electric_serial_no;
    }

    public void setElectric_serial_no(String electric_serial_no) {
        this.electric_serial_no = electric_serial_no;
    }

    public int getElectric_status() {
        return electric_status;
    }

    public void setElectric_status(int electric_status) {
        this.electric_status = electric_status;
    }

    public int getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(int unit_price) {
        this.unit_price = unit_price;
    }

    public String getCurrent_electricity() {
        return current_electricity;
    }

    public void setCurrent_electricity(String current_electricity) {
        this.current_electricity = current_electricity;
    }

    public int getElemeter_house_id() {
        return elemeter_house_id;
    }

    public void setElemeter_house_id(int elemeter_house_id) {
        this.elemeter_house_id = elemeter_house_id;
    }

    public String getElemeter_type() {
        return elemeter_type;
    }

    public void setElemeter_type(String elemeter_type) {
        this.elemeter_type = elemeter_type;
    }
}
