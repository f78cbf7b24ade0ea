/*
 * Shows a centred, cancelable payment-prompt dialog with two actions, confirm and pay again, and
 * forwards each tap to the listener given through bindH5PayTisDialogListener. That listener must
 * be bound before the dialog is shown. show is skipped while the owning activity is finishing.
 */
package com.galrono.ulive_client.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.utils.UiScaleUtils;

public class H5PayTisDialog extends Dialog {

    /**
     * Both constructors cast the context to Activity, so any other Context fails at construction.
     */
    private final Activity mContext;

    public H5PayTisDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = (Activity) context;
    }

    public H5PayTisDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
    }
    private TextView tv_pay_sure,tv_re_pay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_h5_pay_tips_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The width is the screen width minus 100, e.g. 1080 gives 980, and the window is centred.
        params.width = UiScaleUtils.getScreenWidth()-100;
        window.setAttributes(params);
        tv_pay_sure = (TextView) findViewById(R.id.tv_pay_sure);
        tv_re_pay = (TextView) findViewById(R.id.tv_re_pay);
        tv_pay_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so a tap before bindH5PayTisDialogListener has been
                // called throws.
                mH5PayTisDialogListener.onClickSure();
            }
        });
        tv_re_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mH5PayTisDialogListener.onClickRePay();
            }
        });
    }

    private H5PayTisDialogListener mH5PayTisDialogListener;
    @Override
    public void show() {
        // Showing is skipped when the activity is finishing, so no window is attached to an
        // activity that is going away.
        if(!mContext.isFinishing()){
            super.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface H5PayTisDialogListener{
        void onClickSure();
        void onClickRePay();
    }

    public void bindH5PayTisDialogListener(H5PayTisDialogListener h5PayTisDialogListener) {
        mH5PayTisDialogListener = h5PayTisDialogListener;

    }
}
