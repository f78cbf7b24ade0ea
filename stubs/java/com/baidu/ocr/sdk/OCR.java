// Stand-in for Baidu OCR's OCR client (a cloud service that cannot be reached here, not served). Every call answers
// its listener's onError, later on the main thread, that the service is unavailable. It grants no token and reads
// no card.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

public class OCR {

    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        answerUnavailable(listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        answerUnavailable(listener);
    }

    private void answerUnavailable(final OnResultListener<?> listener) {
        mainHandler.post(() -> listener.onError(new OCRError("The OCR service is unavailable")));
    }
}
