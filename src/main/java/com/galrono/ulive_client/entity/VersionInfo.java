/*
 * Holds version check data: current version, force-update flag, download URL and description, all
 * as strings. Values are returned as stored, with no parsing or comparison here.
 */
package com.galrono.ulive_client.entity;

public class VersionInfo {
    private String curr_version;
    /**
     * force_update is a String, not a boolean, so callers must compare its text; nothing here
     * converts it.
     */
    private String force_update;
    private String download_url;
    private String version_desc;

    public String getCurr_version() {
        return curr_version;
    }

    public void setCurr_version(String curr_version) {
        this.curr_version = curr_version;
    }

    public String getForce_update() {
        return force_update;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }
}
