// Stand-in for Baidu OCR's BankCardResult (a cloud service, not served). The stand-in OCR never produces one.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }
}
