/*
 * A dialog that asks for an SMS verification code. show(trac_no, listener) opens it, stores the
 * transaction number and callback, and starts a 60-second resend countdown on the send-code text.
 * The send-code text asks the callback to resend. The confirm button rejects an empty code and
 * otherwise passes the code with the stored transaction number. Dismissing the dialog finishes the
 * countdown.
 */
package com.galrono.ulive_client.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.utils.CountDownTask;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.utils.UiScaleUtils;

public class SmsVerifyDialog extends Dialog {
    /**
     * The constructors cast the context to Activity, so a non-Activity context throws
     * ClassCastException.
     */
    private final Activity mContext;

    public interface DialogActionListener {
        void reSendSmsCode();

        void doConfirmAction(String sms_code, String trac_no);
    }

    private CountDownTask mCountdown;
    private DialogActionListener mDialogActionListener;
    public SmsVerifyDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = (Activity) context;
    }

    public SmsVerifyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
    }

    private EditText et_code;
    private LayoutButton bt_commit;
    private TextView tv_send_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sms_verify_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);

        // The width is the screen width minus 100 pixels.
        params.width = UiScaleUtils.getScreenWidth() - 100;
        win.setAttributes(params);

        tv_send_code = (TextView) findViewById(R.id.tv_send_code);
        bt_commit = (LayoutButton) findViewById(R.id.bt_commit);
        et_code = (EditText) findViewById(R.id.et_code);

        mCountdown = new CountDownTask(tv_send_code, "重新发送(%s)", 60);
        mCountdown.setListener(new CountDownTask.CountDownListener() {
            @Override
            public void onStart() {
                // The send-code text is disabled while counting down, which prevents resends until
                // onFinish re-enables it.
                tv_send_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tv_send_code.setText("重新发送");
                tv_send_code.setEnabled(true);
            }

            @Override
            public void onUpdate(int leftSeconds) {

            }
        });

        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is set only by show(String, DialogActionListener). After a plain
                // show(), it is still null here.
                mDialogActionListener.reSendSmsCode();
            }
        });

        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入短信验证码");
                } else {
                    mDialogActionListener.doConfirmAction(code, trac_no);
                }
            }
        });
    }

    @Override
    public void show() {
        // Showing a dialog whose Activity is finishing can fail with a bad-token error, so the
        // call is skipped.
        if (!mContext.isFinishing()) {
            super.show();
        }
    }

    private String trac_no;

    /**
     * show() runs first because a Dialog's onCreate runs on its first show, and onCreate is what
     * creates mCountdown. If the Activity is finishing, onCreate never runs and the null check
     * below skips the countdown.
     */
    public void show(String trac_no, SmsVerifyDialog.DialogActionListener how_to_do) {
        if (!isShowing()) {
            show();
        }
        this.trac_no = trac_no;
        mDialogActionListener = how_to_do;
        if (mCountdown != null) {
            mCountdown.start();
        }
    }

    @Override
    public void dismiss() {
        // Finishing the countdown here lets the next show(String, DialogActionListener) call start
        // it again.
        super.dismiss();
        if (mCountdown != null) {
            mCountdown.finish();
        }
    }
}
