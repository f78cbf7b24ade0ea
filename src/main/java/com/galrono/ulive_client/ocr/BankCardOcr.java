/*
 * Runs bank card recognition on an image file through the Baidu OCR SDK and reports one string to
 * OcrCallback: the recognized card number on success, or a fixed message on error.
 */
package com.galrono.ulive_client.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

import java.io.File;

public class BankCardOcr {

    //接口回调
    public interface OcrCallback {
        void onBankCardRecognized(String result);
    }

    /*
     * 银行卡识别
     */
    public static void recognizeBankCard(final Context context,String filePath,final OcrCallback callback) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(context).recognizeBankCard(param, new OnResultListener<BankCardResult>() {

            @Override
            public void onResult(BankCardResult result) {
                this.parseResult(result);
            }

            @Override
            public void onError(OCRError error) {
                // The error text arrives through the same callback as a real number, so the call
                // alone does not tell the two cases apart, and the OCRError details are dropped.
                callback.onBankCardRecognized("暂无识别出银行卡");
            }

            public void parseResult(BankCardResult result) {
                String bankCardNumber = String.format(result.getBankCardNumber());
                callback.onBankCardRecognized(bankCardNumber);
            }
        });
    }

}
