// Stand-in for Baidu OCR's AccessToken (a cloud service, not served). The stand-in OCR never grants one.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
