/*
 * Runs the login screen for two account kinds and two login modes. Intent extras set loginType,
 * userType and an optional phone, and initTitleBar then wires the text watchers and the code
 * countdown and paints both views. The confirm button is enabled only through
 * updateSureButtonState. A tap checks the phone, posts it with the box text, stores the returned
 * token and mobile, then refreshes user info through AccountManager, and only when that succeeds
 * does it broadcast the login change and close. The SMS path checks the phone, asks for a login
 * code and starts the countdown when the server accepts.
 */
package com.galrono.ulive_client.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.WebViewActivity;
import com.galrono.ulive_client.api.LoginRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.ResponseCode;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.galrono.ulive_client.utils.CountDownTask;
import com.galrono.ulive_client.utils.PhoneValidator;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 登录：手机号+密码，或手机号+短信验证码；个人/企业用户切换
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_pwd_eye)
    ImageView mIvPwdEye;
    @BindView(R.id.iv_pwd_clear)
    ImageView mIvPwdClear;
    @BindView(R.id.tv_switch_login)
    TextView mTvSwitchLogin;
    @BindView(R.id.tv_pwd_hint)
    TextView mTvPwdHint;
    @BindView(R.id.tv_obtain_code)
    TextView mTvObtainCode;
    @BindView(R.id.tv_register_protocol)
    TextView mTvRegisterProtocol;
    @BindView(R.id.rl_register_warp_layout)
    RelativeLayout mRlRegisterWarpLayout;
    @BindView(R.id.iv_user_type)
    ImageView mIvUserType;
    @BindView(R.id.tv_user_type)
    TextView mTvUserType;
    @BindView(R.id.iv_header_bg)
    ImageView mIvHeaderBg;

    /**
     * 登录方式：1 密码登录，2 短信验证码登录
     */
    private int loginType = 1;
    /**
     * 用户类型：1 个人，2 企业；登录和发送验证码时作为 type_id / user_type_id 发送
     */
    private int userType = 1;
    /**
     * /common/getSmsCode 的 type_id：登录用 4（1 注册，2 忘记密码，3 修改密码，7 修改手机号）
     */
    private static final int SMS_TYPE_LOGIN = 4;
    /**
     * Kept across mode switches, so going back to password mode restores the visibility chosen
     * with the eye icon.
     */
    private Boolean pwdVisible = false;
    /**
     * Created in initTitleBar and finished in releaseResources, which therefore relies on
     * initTitleBar having run.
     */
    private CountDownTask countdown;
    /**
     * Both request objects are built lazily on first use and then reused for later taps.
     */
    private LoginRequest loginRequest;
    private SendSmsCodeRequest smsRequest;

    public static void start(Activity self, int loginType, int userType) {
        // An empty phone leaves the phone box as the layout has it, since initTitleBar skips empty
        // values.
        start(self, loginType, userType, "");
    }

    /**
     * phone 预先填入手机号输入框
     */
    public static void start(Activity self, int loginType, int userType, String phone) {
        Intent intent = new Intent(self, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        intent.putExtra("userType", userType);
        intent.putExtra("phone", phone);
        CommonUtil2.startActivityWithIntent(self, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        // The current field values act as defaults, so a launch without extras starts in password
        // mode for a personal user.
        loginType = getIntent().getIntExtra("loginType", loginType);
        userType = getIntent().getIntExtra("userType", userType);
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            // Set before the watchers exist, so filling the phone here does not run a button
            // check; updateLoginTypeView below runs one anyway.
            mEtPhone.setText(phone);
        }
        addTextWatchers();
        initCountdown();
        mTvObtainCode.setText("验证码");
        updateUserTypeView();
        updateLoginTypeView();
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {
        countdown.finish();
    }

    private void initCountdown() {
        // Takes the code button, a label format with one %s slot, and 60. The listener below
        // disables the button while the countdown runs and re-enables it with a plain resend label
        // when it ends.
        countdown = new CountDownTask(mTvObtainCode, "重新发送(%s)", 60);
        countdown.setListener(new CountDownTask.CountDownListener() {
            @Override
            public void onStart() {
                mTvObtainCode.setEnabled(false);
            }

            @Override
            public void onUpdate(int current) {

            }

            @Override
            public void onFinish() {
                mTvObtainCode.setText("重新发送");
                mTvObtainCode.setEnabled(true);
            }
        });
    }

    private void updateUserTypeView() {
        // 标签显示可切换到的另一种用户类型
        if (userType == 1) {
            mTvUserType.setText("企业用户");
            mIvUserType.setImageResource(R.mipmap.icon_switch_company);
            mIvHeaderBg.setImageResource(R.mipmap.login_person_bg);
        } else {
            mTvUserType.setText("个人用户");
            mIvUserType.setImageResource(R.mipmap.icon_switch_persion);
            mIvHeaderBg.setImageResource(R.mipmap.login_company_bg);
        }
    }

    /**
     * 密码登录显示密码明暗切换；验证码登录显示获取验证码，输入框用来填验证码
     */
    private void updateLoginTypeView() {
        // Clearing the box on every mode switch keeps a typed password from being sent as a code,
        // or the other way round.
        mEtPwd.setText("");
        if (loginType == 2) {
            mEtPwd.setHint("请输入验证码");
            // Codes are always shown as plain text, whatever pwdVisible holds.
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mTvObtainCode.setVisibility(View.VISIBLE);
            mIvPwdEye.setVisibility(View.GONE);
            mTvSwitchLogin.setText("密码登录");
        } else {
            mEtPwd.setHint("请输入密码");
            // Restores the visibility chosen with the eye icon, whose image was left as it was set
            // there.
            mEtPwd.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            mTvObtainCode.setVisibility(View.GONE);
            mIvPwdEye.setVisibility(View.VISIBLE);
            mTvSwitchLogin.setText("验证码登录");
        }
        // Called after the clear, so the confirm button starts disabled in the new mode.
        updateSureButtonState();
    }

    /**
     * 手机号为11位且密码（或验证码）不为空时才能登录
     */
    private void updateSureButtonState() {
        String phone = mEtPhone.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        // An empty box hides the clear and hint views and disables confirm, whatever the phone box
        // holds.
        if (TextUtils.isEmpty(pwd)) {
            mIvPwdClear.setVisibility(View.GONE);
            mTvPwdHint.setVisibility(View.GONE);
            mTvSure.setEnabled(false);
        } else {
            mIvPwdClear.setVisibility(View.VISIBLE);
            mTvPwdHint.setVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
            // Only the length is checked here. For example, a 10-digit number leaves confirm
            // disabled, while an 11-digit one enables it, and checkPhone later applies
            // PhoneValidator.
            mTvSure.setEnabled(phone.length() == 11);
        }
    }

    private void addTextWatchers() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shared by both boxes, so an edit to either one rechecks the button.
                updateSureButtonState();
            }
        };
        mEtPhone.addTextChangedListener(watcher);
        mEtPwd.addTextChangedListener(watcher);
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        String phone = mEtPhone.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        // Only the phone is validated here; the box text goes as it is, since the button can only
        // be enabled when that text is non-empty.
        if (checkPhone(phone)) {
            login(phone, pwd);
        }
    }

    /**
     * Bound to both the icon and the label, so either one toggles userType between 1 and 2.
     * loginType and the box contents stay as they are.
     */
    @OnClick({R.id.iv_user_type, R.id.tv_user_type})
    public void onViewClicked(View view) {
        // 切换企业和个人用户
        userType = userType == 1 ? 2 : 1;
        updateUserTypeView();
    }

    @OnClick(R.id.tv_register)
    public void onMTvRegisterClicked() {
        // Passes 1 for register and 2 for forgot-password, along with the user type selected at
        // the time of the tap.
        RegisterOrForgetPwdActivity.start(activity, 1, userType);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void onMTvForgetPwdClicked() {
        RegisterOrForgetPwdActivity.start(activity, 2, userType);
    }

    @OnClick(R.id.iv_close)
    public void onMIvCloseClicked() {
        finish();
    }

    @OnClick(R.id.iv_pwd_eye)
    public void onMIvPwdEyeClicked() {
        // 密码明文、暗文切换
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
        mEtPwd.setText("");
    }

    @OnClick(R.id.tv_switch_login)
    public void onMTvLoginTypeClicked() {
        // 密码登录和验证码登录切换
        loginType = loginType == 1 ? 2 : 1;
        updateLoginTypeView();
    }

    @OnClick(R.id.tv_obtain_code)
    public void onMTvObtainCodeClicked() {
        String phone = mEtPhone.getText().toString().trim();
        // A code is requested only when the phone passes the same check that login uses.
        if (checkPhone(phone)) {
            requestSmsCode(phone);
        }
    }

    @OnClick(R.id.tv_register_protocol)
    public void onMTvRegisterProtocolClicked() {
        // 跳转到用户协议
        WebViewActivity.start(activity, "https://m.agreement-site.example/common" +
                "/agreement?type=app", "");
    }

    /**
     * Shows one toast for the first rule that fails and returns false. For example, an empty box
     * gives the empty-number message and never reaches PhoneValidator.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "手机号不能为空!");
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.show(activity, "手机号不合法!");
        } else {
            return true;
        }
        return false;
    }

    private void requestSmsCode(String phone) {
        if (smsRequest == null) {
            smsRequest = new SendSmsCodeRequest();
        }
        // userType is read at the moment of the tap, so switching the user type before tapping
        // changes what is sent.
        smsRequest.sendSms(phone, SMS_TYPE_LOGIN, userType, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ErrorObject) object);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            private void handleFailure(ErrorObject object) {
                dismissLoading();
                ToastUtils.show(activity, "发送短信验证码失败");
            }

            // A transport success is not enough. The countdown starts only when err_no is 0;
            // otherwise the server's err_msg is shown and the button stays enabled for another
            // try.
            private void handleSuccess(RequestWrapEntity resultEntity) {
                dismissLoading();
                if (resultEntity.getErr_no() == 0) {
                    countdown.start();
                    ToastUtils.show(activity, "发送成功!");
                } else {
                    ToastUtils.show(activity, resultEntity.getErr_msg());
                }
            }
        });
    }

    /**
     * 密码和验证码都以输入框的值发送；成功后保存返回的access_token，再加载账户信息
     */
    private void login(final String phone, String pwd) {
        if (loginRequest == null) {
            // The url is joined with the base url on first use, and the same request object serves
            // every later attempt.
            loginRequest = new LoginRequest(ConfigUtils.getApiBaseUrl() + "/api/common/login");
        }
        loginRequest.login(phone, pwd, userType, new HttpListener() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((RequestWrapEntity) result);
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((ErrorObject) object);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            private void handleFailure(ErrorObject object) {
                dismissLoading();
                ToastUtils.show(activity, "登录失败:" + object.getError());
            }

            private void handleSuccess(RequestWrapEntity resultEntity) {
                // The loading indicator stays up on success, because loadAccount's callbacks
                // dismiss it.
                int errno = resultEntity.getErr_no();
                if (errno == 0) {
                    AccountManager accountManager = AccountManager.getInstance(activity);
                    // The token is stored before loadAccount runs.
                    accountManager.setToken(resultEntity.getStringDataByKey("access_token"));
                    // The phone is saved under the account kind used for this login.
                    if (userType == 1) {
                        accountManager.setPersonMobile(phone);
                    } else {
                        accountManager.setCompanyMobile(phone);
                    }
                    loadAccount();
                } else {
                    dismissLoading();
                    ToastUtils.show(activity, resultEntity.getErr_msg());
                    // On a phone error, focus goes back to the phone box. On a password error the
                    // box is cleared, which also disables confirm through the watcher.
                    if (errno == ResponseCode.PHONE_ERROR) {
                        mEtPhone.requestFocus();
                    } else if (errno == ResponseCode.PWD_ERROR) {
                        mEtPwd.setText("");
                    }
                }
            }
        });
    }

    /**
     * 账户信息加载成功后通知登录状态变化并关闭登录页；失败时退出登录，留在登录页
     */
    private void loadAccount() {
        AccountManager.getInstance(activity).refreshUserInfo(new AccountManager.UserInfoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserInfo info) {
                dismissLoading();
                ToastUtils.show(activity, "登录成功");
                // The notification is sent before finish and carries no payload, so listeners have
                // to read the account state themselves.
                NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
                finish();
            }

            @Override
            public void onFailure(ErrorObject error) {
                dismissLoading();
                AccountManager.getInstance(activity).logout();
                ToastUtils.show(activity, "登录失败:" + error.getError());
            }
        });
    }
}
