/*
 * Carries one lock record row as a BaseRecyclerInfo subtype: a user name, a status name, start,
 * end and single time strings, and two int status codes.
 */
package com.galrono.ulive_client.entity;

public class LockRecordInfo extends BaseRecyclerInfo {
    private String user_name;
    private String status_name;
    private String start_time;
    private String end_time;
    /**
     * time is stored separately from start_time and end_time; nothing here derives one from the
     * others or checks that start precedes end.
     */
    private String time;
    /**
     * waiting_status and status are ints defaulting to 0, and status_name is a separate string
     * that nothing here keeps in step with status.
     */
    private int waiting_status;
    private int status;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWaiting_status() {
        return waiting_status;
    }

    public void setWaiting_status(int waiting_status) {
        this.waiting_status = waiting_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
