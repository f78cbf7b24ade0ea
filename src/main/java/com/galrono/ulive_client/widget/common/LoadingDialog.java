/*
 * Loading dialog with a progress layout that cannot be closed by touching outside it, and that
 * only shows while its owning Activity is not finishing, so a late show call after the screen
 * closes does nothing.
 */
package com.galrono.ulive_client.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.galrono.ulive_client.R;

public class LoadingDialog extends Dialog {

    private final Activity mContext;

    private ProgressBar progressIv;

    public LoadingDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
    }


    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading_layout);

        progressIv = findViewById(R.id.pb_loading);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void show() {
        // isFinishing is checked before each show.
        if (!mContext.isFinishing()) {
            super.show();
        }
    }

    public void show(String msg) {
        show();


        if (!TextUtils.isEmpty(msg)) {

        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}
