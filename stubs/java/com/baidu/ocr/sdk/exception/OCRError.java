// Stand-in for Baidu OCR's OCRError (a cloud service, not served): why an OCR call failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
