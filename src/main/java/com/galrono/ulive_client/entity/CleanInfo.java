/*
 * Carries one record of flat fields plus two lists of BaseSelectInfo, and extends BaseRecyclerInfo
 * so it can be used wherever that type is expected. Every accessor only reads or writes its own
 * field, so status and status_title are stored independently and setting one does not update the
 * other.
 */
package com.galrono.ulive_client.entity;

import java.util.List;

public class CleanInfo extends BaseRecyclerInfo {
    private String title;
    /**
     * An int with no range check; it reads 0 until set.
     */
    private int month;
    private int status;
    private String status_title;
    private String image;
    private String address;
    private String mobile;
    /**
     * visit_date, visit_start_date and visit_end_date are kept as text, so no order between start
     * and end is enforced and callers must parse them before comparing.
     */
    private String visit_date;
    /**
     * time_section holds a single string while time_section_select holds a list; the class does
     * not check that the string matches any entry in the list.
     */
    private String time_section;
    private String visit_start_date;
    private String visit_end_date;
    private List<BaseSelectInfo> time_section_select;
    /**
     * repair_user_id and repair_user_name are set separately, so an id of 0 with a non-null name,
     * or the reverse, is possible.
     */
    private int repair_user_id;
    private String repair_user_name;
    /**
     * A float defaulting to 0.0f with no bounds check.
     */
    private float stars;
    /**
     * Null until setScore runs; stored by reference like time_section_select.
     */
    private List<BaseSelectInfo> score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public String getTime_section() {
        return time_section;
    }

    public void setTime_section(String time_section) {
        this.time_section = time_section;
    }

    public String getVisit_start_date() {
        return visit_start_date;
    }

    public void setVisit_start_date(String visit_start_date) {
        this.visit_start_date = visit_start_date;
    }

    public String getVisit_end_date() {
        return visit_end_date;
    }

    public void setVisit_end_date(String visit_end_date) {
        this.visit_end_date = visit_end_date;
    }

    public List<BaseSelectInfo> getTime_section_select() {
        return time_section_select;
    }

    public void setTime_section_select(List<BaseSelectInfo> time_section_select) {
        this.time_section_select = time_section_select;
    }

    public int getRepair_user_id() {
        return repair_user_id;
    }

    public void setRepair_user_id(int repair_user_id) {
        this.repair_user_id = repair_user_id;
    }

    public String getRepair_user_name() {
        return repair_user_name;
    }

    public void setRepair_user_name(String repair_user_name) {
        this.repair_user_name = repair_user_name;
    }

    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public List<BaseSelectInfo> getScore() {
        return score;
    }

    public void setScore(List<BaseSelectInfo> score) {
        this.score = score;
    }
}
