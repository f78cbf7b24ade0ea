/*
 * Carries one coupon's data and runs a one-second countdown to either its activity start time or
 * its activity end time. countStartTime or countEndTime measures the seconds left, splits them
 * into day, hour, minute and second fields, reports them once and queues a delayed message. Each
 * message then calls computeTime to step the fields down and report again, until all of them reach
 * zero. Both count methods share those fields, the stored listener and message code 0, so starting
 * one cancels any countdown already queued on this object. stopCount removes queued ticks and
 * drops the Handler for good.
 */
package com.galrono.ulive_client.entity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.LogUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class CouponsInfo extends BaseRecyclerInfo {
    private int coupon_id;
    private String used_status;
    private int used_status_val;
    private String start_time ;
    private String end_time ;
    private Boolean isShowRule = false;
    private String coupon_type_name;
    private int batch_id;
    private String site_name;
    private String max_amount;
    private int status;
    private int expires_type;
    private int batch_start_time;
    private int batch_end_time;
    private int expires_days;
    private String activity_start_time;
    private String activity_end_time;
    private String discount_desc;
    private List<String> rule_list;
    /**
     * Set by each count call and used by every later tick, so the most recent caller's listener
     * receives all updates.
     */
    private TimeRefreshListener mTimeRefreshListener;
    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getUsed_status() {
        return used_status;
    }

    public void setUsed_status(String used_status) {
        this.used_status = used_status;
    }

    public int getUsed_status_val() {
        return used_status_val;
    }

    public void setUsed_status_val(int used_status_val) {
        this.used_status_val = used_status_val;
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

    public Boolean getShowRule() {
        return isShowRule;
    }

    public void setShowRule(Boolean showRule) {
        isShowRule = showRule;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public void setCoupon_type_name(String coupon_type_name) {
        this.coupon_type_name = coupon_type_name;
    }

    public int getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(int batch_id) {
        this.batch_id = batch_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExpires_type() {
        return expires_type;
    }

    public void setExpires_type(int expires_type) {
        this.expires_type = expires_type;
    }

    public int getBatch_start_time() {
        return batch_start_time;
    }

    public void setBatch_start_time(int batch_start_time) {
        this.batch_start_time = batch_start_time;
    }

    public int getBatch_end_time() {
        return batch_end_time;
    }

    public void setBatch_end_time(int batch_end_time) {
        this.batch_end_time = batch_end_time;
    }

    public int getExpires_days() {
        return expires_days;
    }

    public void setExpires_days(int expires_days) {
        this.expires_days = expires_days;
    }

    public String getActivity_start_time() {
        return activity_start_time;
    }

    public void setActivity_start_time(String activity_start_time) {
        this.activity_start_time = activity_start_time;
    }

    public String getActivity_end_time() {
        return activity_end_time;
    }

    public void setActivity_end_time(String activity_end_time) {
        this.activity_end_time = activity_end_time;
    }

    public String getDiscount_desc() {
        return discount_desc;
    }

    public void setDiscount_desc(String discount_desc) {
        this.discount_desc = discount_desc;
    }

    public List<String> getRule_list() {
        return rule_list;
    }

    public void setRule_list(List<String> rule_list) {
        this.rule_list = rule_list;
    }
    /**
     * Starts the countdown to activity_start_time; nothing is reported when that time is empty,
     * already reached or fails to parse.
     */
    public void countStartTime(TimeRefreshListener mTimeRefreshListener){
        this.mTimeRefreshListener = mTimeRefreshListener;
        // Drops any pending tick first, so calling this again, or after countEndTime, restarts the
        // countdown rather than running two that each decrement the shared fields.
        mHandler.removeMessages(0);
        if(!TextUtils.isEmpty(activity_start_time)){
            try{
                // Both instants go through the same second-level pattern and are parsed back, so
                // the difference is taken between dates without sub-second parts.
                Date sysDate = DateUtils.parseDateStrict(DateUtils.formatMillis(""+System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
                Date startDate = DateUtils.parseDateStrict(DateUtils.formatTimestamp(activity_start_time,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
                // Milliseconds become whole seconds by integer division.
                long diffTime = (startDate.getTime() - sysDate.getTime())/1000;
                LogUtils.e("DEBUG","countStartTime diffTime:"+diffTime);
                if(diffTime > 0){
                    // Example: diffTime 90061 gives mDay 90061/86400 = 1, mHour 25 - 24 = 1, mMin
                    // 1501 - 1440 - 60 = 1, and mSecond 90061 - 86400 - 3600 - 60 = 1.
                    mDay = diffTime / 60 / 60 / 24;
                    mHour = diffTime / 60 / 60 - mDay * 24;
                    mMin = diffTime / 60 - (mDay * 24 * 60) - (mHour * 60);
                    mSecond = diffTime - (mDay * 24 * 60 * 60) - (mHour * 60 * 60) - (mMin * 60);
                    mTimeRefreshListener.onUpdate(batch_id,mDay,mHour,mMin,mSecond);
                    // With diffTime above zero at least one part is nonzero, so the first tick is
                    // always queued one second later.
                    if(mDay > 0 || mHour > 0 || mMin >0 || mSecond > 0){
                        mHandler.sendEmptyMessageDelayed(0,1000);
                    }
                }
            }catch (ParseException e){
                e.printStackTrace();
                LogUtils.e("DEBUG","时间转换异常:"+e.getMessage());
            }
        }
    }
    /**
     * Same steps as countStartTime, measured against activity_end_time instead.
     */
    public void countEndTime(TimeRefreshListener mTimeRefreshListener){
        this.mTimeRefreshListener = mTimeRefreshListener;
        mHandler.removeMessages(0);
        if(!TextUtils.isEmpty(activity_end_time)){
            try{
                Date sysDate = DateUtils.parseDateStrict(DateUtils.formatMillis(""+System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
                Date endDate = DateUtils.parseDateStrict(DateUtils.formatTimestamp(activity_end_time,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
                long diffTime = (endDate.getTime() - sysDate.getTime())/1000;
                LogUtils.e("DEBUG","countEndTime diffTime:"+diffTime);
                if(diffTime > 0){
                    mDay = diffTime / 60 / 60 / 24;
                    mHour = diffTime / 60 / 60 - mDay * 24;
                    mMin = diffTime / 60 - (mDay * 24 * 60) - (mHour * 60);
                    mSecond = diffTime - (mDay * 24 * 60 * 60) - (mHour * 60 * 60) - (mMin * 60);
                    mTimeRefreshListener.onUpdate(batch_id,mDay,mHour,mMin,mSecond);
                    if(mDay > 0 || mHour > 0 || mMin >0 || mSecond > 0){
                        mHandler.sendEmptyMessageDelayed(0,1000);
                    }
                }
            }catch (ParseException e){
                e.printStackTrace();
                LogUtils.e("DEBUG","时间转换异常:"+e.getMessage()+";");
            }
        }
    }
    /**
     * Remaining countdown, shared by both count methods and computeTime; after each step mHour
     * stays within 0 to 23, and mMin and mSecond within 0 to 59.
     */
    private long mDay = 0;
    private long mHour = 0;
    private long mMin = 0;
    private long mSecond = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so a
     * CouponsInfo must be created on a thread with a Looper, and ticks run on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A tick that arrives after stopCount finds mHandler null and does nothing.
            if(mHandler != null) {
                computeTime();
                // computeTime has already reported the zero value, so the countdown ends after its
                // final update; for example 0,0,0,1 steps to all zeros, reports them, and stops.
                if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                    mHandler.removeMessages(0);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };
    /**
     * Subtracts one second with borrowing: a negative second becomes 59 and takes a minute, a
     * negative minute becomes 59 and takes an hour, and a negative hour becomes 23 and takes a
     * day. Example: 1,0,0,0 becomes 0,23,59,59.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }
        mTimeRefreshListener.onUpdate(batch_id,mDay,mHour,mMin,mSecond);
    }
    /**
     * batchId tells one shared listener which coupon batch the remaining time belongs to.
     */
    public interface TimeRefreshListener{
        void onUpdate(int batchId,long day,long hour,long minute,long second);
    }
    /**
     * After this, getHandler returns null and any tick still delivered is ignored.
     */
    public void stopCount(){
        mHandler.removeMessages(0);
        mHandler = null;
    }

    public Handler getHandler() {
        return mHandler;
    }
}
