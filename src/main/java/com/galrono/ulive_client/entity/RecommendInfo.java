/*
 * Holds three strings for a recommended entry, a file path, a URL and a title, returned exactly as
 * set with no checks.
 */
package com.galrono.ulive_client.entity;

public class RecommendInfo {
    private String file_path;
    private String url;
    private String title;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
