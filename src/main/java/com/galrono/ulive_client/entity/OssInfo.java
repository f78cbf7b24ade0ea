/*
 * Plain holder for nine string settings: key id, secret, token, endpoint, bucket, path, callback
 * URL, callback body and expiry. Each getter returns its field as stored and each setter
 * overwrites it without checks.
 */
package com.galrono.ulive_client.entity;

public class OssInfo {
    private String key_id;
    /**
     * secret and token sit in ordinary String fields reachable through public getters, with no
     * masking in this class.
     */
    private String secret;
    private String token;
    private String endpoint;
    private String bucket;
    private String path;
    private String callback_url;
    private String callback_body;
    /**
     * expires is text; nothing here parses it or compares it with the current time.
     */
    private String expires;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCallback_url() {
        return callback_url;
    }

    public void setCallback_url(String callback_url) {
        this.callback_url = callback_url;
    }

    public String getCallback_body() {
        return callback_body;
    }

    public void setCallback_body(String callback_body) {
        this.callback_body = callback_body;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
