/*
 * Static wrappers over DialogUtils. The seven-argument showAlert and showDialog make an identical
 * confirm-dialog call, with one listener for each button. The five-argument showDialog takes only
 * an ok label and an OnDismissListener instead of click listeners.
 */
package com.galrono.ulive_client.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框，由 DialogUtils 完成
 */
public class AlertUtils {

    public static void showAlert(Context context, String title, String content, String ok, String cancel,
                                 DialogInterface.OnClickListener okListener,
                                 DialogInterface.OnClickListener cancelListener) {
        DialogUtils.showConfirmDialog(context, title, content, ok, cancel, okListener, cancelListener);
    }

    public static void showDialog(Context context, String title, String content, String ok, String cancel,
                                  DialogInterface.OnClickListener okListener,
                                  DialogInterface.OnClickListener cancelListener) {
        DialogUtils.showConfirmDialog(context, title, content, ok, cancel, okListener, cancelListener);
    }

    public static void showDialog(Context context, String title, String content, String ok,
                                  DialogInterface.OnDismissListener okListener) {
        // The listener is an OnDismissListener, so it is tied to the dialog closing rather than to
        // a particular button press.
        DialogUtils.showDialogWithDismiss(context, title, content, ok, okListener);
    }
}
