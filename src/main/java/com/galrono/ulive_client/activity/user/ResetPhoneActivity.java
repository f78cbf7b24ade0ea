/*
 * Lets a signed-in user replace the account's phone number. The current number is filled in
 * read-only from AccountManager, a verification SMS is requested for the new number, and then the
 * code and new number are submitted to the server. initTitleBar sets up the text watchers and the
 * resend countdown before any input, so updateSubmitState and the countdown listener can rely on
 * the bound views. Both requests report back through HttpListener callbacks that show and dismiss
 * the loading indicator. A successful change logs the user out, dispatches loginChangeNotify,
 * closes SettingActivity and this screen, and opens LoginActivity with the new number.
 */
package com.galrono.ulive_client.activity.user;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.api.SendSmsPhoneRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CountDownTask;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

public class ResetPhoneActivity extends BaseActivity {
    @BindView(R.id.et_now_phone)
    EditText et_now_phone;
    @BindView(R.id.et_new_phone)
    EditText et_new_phone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_obtain_code)
    TextView mTvObtainCode;
    @BindView(R.id.tv_sure)
    Button mTvSure;
    /**
     * Created in initCountDown and started only after the server accepts an SMS request.
     * releaseResources calls finish on it, so initTitleBar must have run before release.
     */
    private CountDownTask countDownTimer;
    /**
     * Both request objects are created lazily on first use and reused for later taps.
     */
    private SendSmsCodeRequest sendSmsCodeRequest;
    private SendSmsPhoneRequest sendSmsPhoneRequest;
    @Override
    protected void reloadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone;
    }

    /**
     * Besides setting the title, this is where the screen's one-time setup happens: the watchers,
     * the countdown and the prefilled current number.
     */
    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("修改手机号");
        addTextWatchers();
        initCountDown();
        // type_id chooses which stored mobile is shown: 1 uses the personal mobile and 2 the
        // company mobile. Any other value leaves the field empty and editable, and while it is
        // empty updateSubmitState keeps submit disabled.
        int type_id = AccountManager.getInstance(activity).getUserInfo().getType_id();
        if(type_id==1){
            et_now_phone.setText( AccountManager.getInstance(activity).getPersonMobile());
            // Focus is removed so the number can't be edited. The watcher was added before
            // setText, so the prefill has already re-evaluated the submit state.
            et_now_phone.setFocusable(false);

        }else if(type_id==2){
            et_now_phone.setText( AccountManager.getInstance(activity).getCompanyMobile());
            et_now_phone.setFocusable(false);
        }

    }



    /**
     * Sends the new number and the code as typed. The only validation is updateSubmitState, which
     * enables this button only for an 11-character new number and a code of at least 6 characters.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        String oldPhone = et_now_phone.getText().toString().trim();
        String newPhone = et_new_phone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        changePhone(newPhone,code);
    }

    @Override
    protected void releaseResources() {
        countDownTimer.finish();

    }
   /**
    * Only the length of the new number is checked, after trimming. An 11-character entry requests
    * a code, while a 10-character one shows an invalid-number toast.
    */
   @OnClick({R.id.tv_obtain_code})
    public void onViewClicked(View view) {
    switch (view.getId()){
        case R.id.tv_obtain_code:
            String phone = et_new_phone.getText().toString().trim();
            String oldPhone = et_now_phone.getText().toString().trim();
            if(phone.length()==11){
                sendSmsCode(phone);
            }else {
                ToastUtils.show(activity,"手机号不合法!");
            }
            break;
    }
    }

    /**
     * Asks the server to send a verification SMS to ph, passing 7 and the user's type_id with it.
     * The countdown starts only when err_no is 0, so the obtain-code view stays enabled after a
     * rejected or failed request.
     */
    private void sendSmsCode(String ph) {
        if (sendSmsCodeRequest == null) {
            sendSmsCodeRequest = new SendSmsCodeRequest();
        }
        int typeid = AccountManager.getInstance(activity).getUserInfo().getType_id();
        sendSmsCodeRequest.sendSms(ph, 7,typeid, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object e) {
                handleError((ErrorObject) e);
            }

            public void handleResult(RequestWrapEntity result) {
                dismissLoading();
                if (result.getErr_no() == 0) {
                    countDownTimer.start();
                    ToastUtils.show(activity, "发送成功!");
                }else if (result.getErr_no() == 1010) {
                    DialogUtils.showConfirmDialog(activity,"提示","当前手机号已存在，请登录","登录","取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LoginActivity.start(activity,1,1,ph);
                            UliveApplication.getInstance().finishActivity(SettingActivity.class);
                            finish();
                        }
                    },null);
                } else {
                    ToastUtils.show(activity, result.getErr_msg());
                }
            }

            // Transport failures show a fixed message, and nothing from the error object is shown.
            public void handleError(ErrorObject e) {
                dismissLoading();
                ToastUtils.show(activity, "发送短信验证码失败");
            }
        });

    }


    /**
     * Submits the new number and code together with the stored session token.
     */
    private void changePhone(String newPhone, String code) {
        if (sendSmsPhoneRequest == null) {
            sendSmsPhoneRequest = new SendSmsPhoneRequest();
        }
        sendSmsPhoneRequest.updateMobile(newPhone, AccountManager.getInstance(activity).getToken(), code, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");

            }


            @Override
            public void onSuccess(Object result) {
                handleResult((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object e) {
                handleError((ErrorObject) e);
            }

            public void handleResult(RequestWrapEntity result) {
                dismissLoading();
                // On success the session is cleared before loginChangeNotify is dispatched.
                // SettingActivity and this activity are then finished, and LoginActivity is
                // started with newPhone prefilled.
                if (result.getErr_no() == 0) {
                    ToastUtils.show(activity, "修改成功!");
                    AccountManager.getInstance(activity).logout();
                    NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
                    ToastUtils.show(activity, "修改手机号成功,请用新手机号重新登录");
                    UliveApplication.getInstance().finishActivity(SettingActivity.class);
                    finish();
                    LoginActivity.start(activity, 1, 1, newPhone);

                } else if (result.getErr_no() ==1000) {
                    DialogUtils.showConfirmDialog(activity,"提示","当前手机号已存在，请登录","登录","取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LoginActivity.start(activity,1,1,newPhone);
                            UliveApplication.getInstance().finishActivity(SettingActivity.class);
                            finish();
                        }
                    },null);

                } else {
                    ToastUtils.show(activity, result.getErr_msg());
                }
            }

            // Hides the loading indicator and tells the user the number was not changed.
            public void handleError(ErrorObject e) {
                dismissLoading();
                ToastUtils.show(activity, "修改手机号失败");
            }



        });
    }




    /**
     * The code field and both phone fields are watched. The submit state is recalculated on each
     * edit.
     */
    private void addTextWatchers() {
        // One watcher instance is shared by all three fields, and only afterTextChanged does any
        // work.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
        mEtCode.addTextChangedListener(watcher);
        et_new_phone.addTextChangedListener(watcher);
        et_now_phone.addTextChangedListener(watcher);
    }

    /**
     * Checks in order: both phone fields non-empty, new phone exactly 11 characters, code at least
     * 6 characters. With a valid new phone and code "12345" the button stays disabled; a sixth
     * character enables it. The emptiness test uses the untrimmed text, while the length tests use
     * the trimmed text.
     */
    private void updateSubmitState() {
        String code = mEtCode.getText().toString().trim();
        String newPhone = et_new_phone.getText().toString().trim();
        String oldPhone = et_now_phone.getText().toString().trim();
        if (TextUtils.isEmpty(et_new_phone.getText().toString()) || TextUtils.isEmpty(et_now_phone.getText().toString())) {
            mTvSure.setEnabled(false);
        } else  if(newPhone.length()!=11) {
            mTvSure.setEnabled(false);
        }else if (!TextUtils.isEmpty( code)&&code.length()>=6) {
            mTvSure.setEnabled(true);
        } else
            mTvSure.setEnabled(false);
    }


    /**
     * Builds the resend countdown on the obtain-code view with a format holding one %s slot and a
     * start value of 60. The listener disables the view when counting starts and restores its
     * label and enabled state at the end. onUpdate does nothing here.
     */
    private void initCountDown() {
        countDownTimer = new CountDownTask(mTvObtainCode, "重新发送(%s)", 60);
        countDownTimer.setListener(new CountDownTask.CountDownListener() {
            @Override
            public void onStart() {
                mTvObtainCode.setEnabled(false);
            }

            @Override
            public void onUpdate(int leftSeconds) {

            }

            @Override
            public void onFinish() {
                mTvObtainCode.setText("重新发送");
                mTvObtainCode.setEnabled(true);
            }
        });

    }

}
