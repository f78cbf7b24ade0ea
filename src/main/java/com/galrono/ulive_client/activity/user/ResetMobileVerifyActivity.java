/*
 * Lets a signed-in user reset the password after verifying the phone number on file. The number
 * comes from the stored account; the user then requests an SMS code, enters the code and a new
 * password, and submits. Watchers on the code and password fields call refreshSubmitState, which
 * enables submit only when the password has at least 8 characters and a code is present. A
 * successful SMS send starts a countdown that keeps the obtain button disabled until the countdown
 * finishes. A successful reset logs the user out, notifies listeners, closes the settings screen
 * and this one, and opens login; initTitleBar needs the views already bound and creates the
 * countdown that releaseResources later finishes.
 */
package com.galrono.ulive_client.activity.user;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.CountDownTask;
import com.galrono.ulive_client.utils.PhoneValidator;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

/**
 * 重设密码前验证手机号
 */
public class ResetMobileVerifyActivity extends BaseActivity {
    @BindView(R.id.tv_obtain_code)
    TextView mTvObtainCode;
    /**
     * Filled in initTitleBar from the stored account's mobile number; both the SMS request and the
     * reset request read the number back from this view.
     */
    @BindView(R.id.et_phone)
    TextView mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_pwd_eye)
    ImageView mIvPwdEye;
    @BindView(R.id.iv_pwd_clear)
    ImageView mIvPwdClear;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_sure)
    Button mTvSure;
    /**
     * Tapping it leaves this screen for ResetPwdVerifyActivity.
     */
    @BindView(R.id.tv_check_phone)
    TextView check_phone;
    /**
     * Created in initCountDown and null until initTitleBar has run.
     */
    private CountDownTask countDownTimer;
    /**
     * Both requests are created on first use and reused for later taps.
     */
    private SendSmsCodeRequest smsCodeRequest;
    private RegisterRequest resetPwdRequest;
    /**
     * True while the password shows as plain text; starts out hidden.
     */
    private Boolean pwdVisible = false;

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, ResetMobileVerifyActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_mobile_verify;
    }

    @Override
    protected void initTitleBar(TitleBarLayout layout) {
        layout.setTitleText("手机验证");
        // The phone is set before the watchers are attached, but the watchers only observe the
        // code and password fields, so the order has no effect on the submit state.
        mEtPhone.setText(AccountManager.getInstance(activity).getUserInfo().getMobile());
        addTextWatchers();
        initCountDown();
    }

    private void initCountDown() {
        // The task drives mTvObtainCode's label. The listener only toggles whether the view can be
        // tapped, and on finish it sets the plain "重新发送" (resend) label so no count is left
        // showing.
        countDownTimer = new CountDownTask(mTvObtainCode, "重新发送(%s)", 60);
        countDownTimer.setListener(new CountDownTask.CountDownListener() {
            @Override
            public void onStart() {
                mTvObtainCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mTvObtainCode.setText("重新发送");
                mTvObtainCode.setEnabled(true);
            }

            @Override
            public void onUpdate(int time) {
            }
        });
    }

    /**
     * Example: code "1234" with password "abc123" (6 characters) keeps submit disabled but shows
     * the clear icon; "abcdefgh" with an empty code stays disabled; both filled enables submit.
     * Values are trimmed first, so a password of only spaces counts as empty and hides the clear
     * icon. The phone is not checked here.
     */
    private void refreshSubmitState() {
        String code = mEtCode.getText().toString().trim();
        String password = mEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            mTvSure.setEnabled(false);
            mIvPwdClear.setVisibility(View.GONE);
        } else {
            mIvPwdClear.setVisibility(View.VISIBLE);
            if (password.length() < 8) {
                mTvSure.setEnabled(false);
            } else if (TextUtils.isEmpty(code)) {
                mTvSure.setEnabled(false);
            } else {
                mTvSure.setEnabled(true);
            }
        }
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {
        // Stops the countdown when the screen is torn down; this needs initCountDown to have run,
        // since countDownTimer is null otherwise.
        countDownTimer.finish();
    }

    /**
     * Submit can only be tapped while refreshSubmitState has it enabled, so the code and password
     * read here have already passed the length and non-empty checks; the phone is not validated
     * again.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        resetPassword(phone, pwd, code);
    }

    @OnClick(R.id.iv_pwd_eye)
    public void onMIvPwdEyeClicked() {
        // Example: with pwdVisible false, a tap shows the "on" icon and plain text, then the flag
        // becomes true; the next tap masks the text and shows the "off" icon again.
        if (pwdVisible) {
            mIvPwdEye.setImageResource(R.mipmap.login_input_off);
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mIvPwdEye.setImageResource(R.mipmap.login_input_on);
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        pwdVisible = !pwdVisible;
    }

    @OnClick(R.id.iv_pwd_clear)
    public void onMIvPwdClearClicked() {
        // Clearing the text fires the password watcher, so refreshSubmitState then hides this icon
        // and disables submit.
        mEtPwd.setText("");
    }

    private void resetPassword(String phone, String pwd, String code) {
        if (resetPwdRequest == null) {
            // Points RegisterRequest at the resetPwd path on the configured API base URL, so its
            // register call serves as the reset call.
            resetPwdRequest = new RegisterRequest(ConfigUtils.getApiBaseUrl() + "/api/common/resetPwd");
        }
        // Arguments go in the order phone, code, password, then the account's type id, which
        // differs from this method's own parameter order.
        resetPwdRequest.register(phone, code, pwd, AccountManager.getInstance(activity).getUserInfo().getType_id(), new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                RequestWrapEntity entity = (RequestWrapEntity) object;
                // err_no 0 means success; any other value shows the server's err_msg and leaves
                // the form as it is, so the user can retry.
                if (entity.getErr_no() == 0) {
                    // The session is cleared before the login-change notification is sent, so
                    // listeners see the logged-out state; SettingActivity and this screen are then
                    // closed and the login screen is opened.
                    AccountManager.getInstance(activity).logout();
                    NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
                    ToastUtils.show(activity, "修改密码成功,请用新密码重新登录");
                    UliveApplication.getInstance().finishActivity(SettingActivity.class);
                    finish();
                    LoginActivity.start(activity, 1, 1);
                } else {
                    ToastUtils.show(activity, entity.getErr_msg());
                }
            }

            @Override
            public void onFailure(Object object) {
                // The failure payload is cast to ErrorObject; the loading dialog is dismissed on
                // failure as well as on success.
                ErrorObject error = (ErrorObject) object;
                dismissLoading();
                ToastUtils.show(activity, "失败:" + error.getError());
            }
        });
    }

    /**
     * Both watchers react only after a change has been applied, so refreshSubmitState reads the
     * final text of both fields.
     */
    private void addTextWatchers() {
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        });
    }

    @OnClick({R.id.tv_obtain_code, R.id.tv_check_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_obtain_code:
                String phone = mEtPhone.getText().toString().trim();
                // An SMS request is sent only for a non-empty number that PhoneValidator accepts.
                if (checkPhone(phone)) {
                    sendSmsCode(phone);
                }
                break;
            case R.id.tv_check_phone:
                // Opens ResetPwdVerifyActivity and finishes this screen, so Back does not return
                // here.
                ResetPwdVerifyActivity.start(activity);
                finish();
                break;
        }
    }

    private void sendSmsCode(String phone) {
        if (smsCodeRequest == null) {
            smsCodeRequest = new SendSmsCodeRequest();
        }

        smsCodeRequest.sendSms(phone, 3, AccountManager.getInstance(activity).getUserInfo().getType_id(), new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                RequestWrapEntity entity = (RequestWrapEntity) object;
                if (entity.getErr_no() == 0) {
                    // The countdown starts only after the server accepts the send, so a rejected
                    // or failed send does not lock the obtain button.
                    countDownTimer.start();
                    ToastUtils.show(activity, "发送成功!");
                } else {
                    ToastUtils.show(activity, entity.getErr_msg());
                }
            }

            @Override
            public void onFailure(Object object) {
                dismissLoading();
                ToastUtils.show(activity, "发送短信验证码失败");
            }
        });
    }

    private boolean checkPhone(String phone) {
        // Returns true only for a non-empty number that PhoneValidator accepts; each failing case
        // shows its own toast and falls through to return false.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "手机号不能为空!");
        } else if (!PhoneValidator.isMobile(phone)) {
            ToastUtils.show(activity, "手机号不合法!");
        } else {
            return true;
        }
        return false;
    }
}
