/*
 * Holds one smart lock's data and, through verifyType, picks which lock screen showActivity opens
 * for it. A caller sets verifyType on the item and then calls showActivity with an Activity. The
 * value selects the update-password screen, the authorization screen or the open-record screen,
 * and each is launched with the house id and room name plus the fields that screen takes. The
 * remaining fields are only stored and read back.
 */
package com.galrono.ulive_client.entity;

import android.app.Activity;

import com.galrono.ulive_client.activity.me.smart.LockAuthPwdActivity;
import com.galrono.ulive_client.activity.me.smart.LockOpenRecordActivity;
import com.galrono.ulive_client.activity.me.smart.LockUpdatePwdActivity;
import com.galrono.ulive_client.utils.LogUtils;

public class LockInfo {
    private String lock_type;
    private int lock_house_id;
    private int power;
    private String lock_pwd;
    private int lock_status;//锁是否封闭
    private String start_time;
    private String end_time;
    private int verifyType = 0;//0 设置密码,1授权,2记录
    private String room_name;
    private int pwd_id;
    private String onoff_line;
    /**
     * is_operate, signing_id and user_type are stored here the same way as in MeterInfo; nothing
     * in this class reads them.
     */
    private int is_operate;
    private int signing_id;
    private int user_type;

    public int getVerifyType() {
        return verifyType;
    }

    /**
     * Values other than 0, 1 and 2 open nothing; because verifyType starts at 0, an item whose
     * type was never set opens the update-password screen.
     */
    public void showActivity(Activity context){
        LogUtils.e("DEBUG","showActivity:"+verifyType+";"+this);
        if(verifyType ==  0){
            // Only this branch passes pwd_id, and only the authorization branch passes start_time
            // and end_time.
            LockUpdatePwdActivity.launch(context,getLock_house_id(),getPwd_id(),getRoom_name());
        }else if(verifyType == 1) {
            LockAuthPwdActivity.start(context,getLock_house_id(),getStart_time(),getEnd_time(),getRoom_name());
        }else if(verifyType == 2){
            LockOpenRecordActivity.launch(context,getLock_house_id(),getRoom_name());
        }
    }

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

    public int getIs_operate() {
        return is_operate;
    }

    public void setIs_operate(int is_operate) {
        this.is_operate = is_operate;
    }

    /**
     * Logs every change together with the object, so the value set here can be matched to the one
     * showActivity logs later.
     */
    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        LogUtils.e("DEBUG","setVerifyType:"+verifyType+";"+this);
    }

    public String getOnoff_line() {
        return onoff_line;
    }

    public void setOnoff_line(String onoff_line) {
        this.onoff_line = onoff_line;
    }

    public int getPwd_id() {
        return pwd_id;
    }

    public void setPwd_id(int pwd_id) {
        this.pwd_id = pwd_id;
    }
    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getLock_house_id() {
        return lock_house_id;
    }

    public void setLock_house_id(int lock_house_id) {
        this.lock_house_id = lock_house_id;
    }

    public String getLock_type() {
        return lock_type;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getLock_pwd() {
        return lock_pwd;
    }

    public void setLock_pwd(String lock_pwd) {
        this.lock_pwd = lock_pwd;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
