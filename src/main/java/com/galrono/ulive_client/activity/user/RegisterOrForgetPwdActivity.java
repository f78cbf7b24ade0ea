/*
 * Screen for either creating an account or resetting a password, chosen by the pageType extra (1
 * for registration, 2 for reset). userType selects between two user kinds that the user can toggle
 * on screen. Text watchers on phone, code and password re-run updateSureButtonState on each edit,
 * which enables confirm only when every check passes. Requesting a code validates the phone, sends
 * an SMS request and, on success, starts a countdown on the code button. Confirm posts phone,
 * code, password and userType to the register or reset endpoint and closes the screen when the
 * server returns err_no 0.
 */
package com.galrono.ulive_client.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.WebViewActivity;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.CountDownTask;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.PhoneValidator;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * @description: 注册或者修改密码
 */
public class RegisterOrForgetPwdActivity extends BaseActivity {

	/**
	 * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
	 */
	@BindView(R.id.iv_pact)
	CheckBox mIvPact;
	@BindView(R.id.tv_pwd_hint)
	TextView mTvPwdHint;
	@BindView(R.id.et_phone)
	EditText mEtPhone;
	@BindView(R.id.tv_obtain_code)
	TextView mTvObtainCode;
	@BindView(R.id.et_code)
	EditText mEtCode;
	@BindView(R.id.et_pwd)
	EditText mEtPwd;
	@BindView(R.id.iv_pwd_eye)
	ImageView mIvPwdEye;
	@BindView(R.id.iv_pwd_clear)
	ImageView mIvPwdClear;
	@BindView(R.id.tv_sure)
	TextView mTvSure;
	@BindView(R.id.tv_login)
	TextView mTvLogin;
	@BindView(R.id.iv_header_bg)
	ImageView mIvHeaderBg;
	@BindView(R.id.iv_close)
	ImageView mIvClose;
	@BindView(R.id.iv_user_type)
	ImageView mIvUserType;
	@BindView(R.id.tv_user_type)
	TextView mTvUserType;
	@BindView(R.id.ll_switch_user)
	LinearLayout mLlSwitchUser;
	@BindView(R.id.ll_login_warp_layout)
	LinearLayout mLlLoginWarpLayout;
	@BindView(R.id.tv_pact)
	TextView mTvPact;
	@BindView(R.id.ll_pact_warp_layout)
	LinearLayout mLlPactWarpLayout;

	/**
	 * Values 1 and 2 are the two kinds toggled in onViewClicked. The value is sent with both the
	 * SMS and submit requests, and updateUserTypeView picks the label and images from it.
	 */
	private int userType = 1;
	/**
	 * Picks the submit endpoint, hides the login link and agreement row when it is 2, and decides
	 * whether the agreement checkbox is required.
	 */
	private int pageType = 1;
	private CountDownTask countdown;
	/**
	 * Built on the first submit and reused afterwards; its URL is fixed by the pageType at that
	 * moment.
	 */
	private RegisterRequest registerRequest;
	private SendSmsCodeRequest smsRequest;
	private Boolean pwdVisible = false;

	/**
	 * The extra keys must match the ones initTitleBar reads.
	 */
	public static void start(Activity self, int pageType, int userType) {
		Intent intent = new Intent(self, RegisterOrForgetPwdActivity.class);
		intent.putExtra("pageType", pageType);
		intent.putExtra("userType", userType);
		CommonUtil2.startActivityWithIntent(self, intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initTitleBar(TitleBarLayout titleBar) {

		// 获取参数
		pageType = getIntent().getIntExtra("pageType", pageType);
		// Missing extras fall back to the fields' initial values, so an intent without extras
		// opens registration for user type 1.
		userType = getIntent().getIntExtra("userType", userType);
		LogUtils.e("DEBUG", "login_type:" + this.userType +
				";pageType:" + this.pageType);
		addTextWatchers();
		// Runs before initCountdown, so countdown is still null here, which is why
		// updateUserTypeView null-checks it.
		updateUserTypeView();
		initCountdown();

		mTvObtainCode.setText("验证码");
		// pageType 2: 忘记密码
		if (pageType == 2) {
			mEtPwd.setHint("设置新密码");
			mTvSure.setText("确认");
			mLlLoginWarpLayout.setVisibility(View.GONE);
			mLlPactWarpLayout.setVisibility(View.GONE);
		} else {
			// Only the registration page listens to the agreement checkbox, because only pageType
			// 1 requires it in updateSureButtonState.
			mIvPact.setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					updateSureButtonState();
				}
			});
		}
	}

	private void updateUserTypeView() {
		// Any value other than 1 takes the second branch.
		if (userType == 1) {
			mTvUserType.setText("企业用户");
			mIvUserType.setImageResource(R.mipmap.icon_switch_company);
			mIvHeaderBg.setImageResource(R.mipmap.login_person_bg);
		} else {
			mTvUserType.setText("个人用户");
			mIvUserType.setImageResource(R.mipmap.icon_switch_persion);
			mIvHeaderBg.setImageResource(R.mipmap.login_company_bg);
		}
		// Clearing the password fires the text watchers added earlier, which disables confirm, so
		// after a switch the user must enter the password and code again.
		mEtPwd.setText("");
		mEtCode.setText("");
		if (countdown != null) {
			countdown.finish();
		}
	}

	private void initCountdown() {
		// The countdown updates mTvObtainCode using this format and a start value of 60. onStart
		// disables the button, and onFinish restores the resend text and re-enables it.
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

	/**
	 * Checks run in order, and the first failure disables confirm. Example: password "abcd1234" (8
	 * chars), an 11-character phone, a non-empty code and, on registration, a ticked agreement
	 * enable it. A 7-character password or a 10-character phone disables it. The clear icon and
	 * hint show whenever the trimmed password is non-empty.
	 */
	private void updateSureButtonState() {
		String phone = mEtPhone.getText().toString().trim();
		String code = mEtCode.getText().toString().trim();
		String pwd = mEtPwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			mTvSure.setEnabled(false);
			mIvPwdClear.setVisibility(View.GONE);
			mTvPwdHint.setVisibility(View.GONE);
		} else {
			mIvPwdClear.setVisibility(View.VISIBLE);
			mTvPwdHint.setVisibility(View.VISIBLE);
			if (pwd.length() < 8) {
				mTvSure.setEnabled(false);
			} else if (TextUtils.isEmpty(phone)) {
				mTvSure.setEnabled(false);
			} else if (phone.length() != 11) {
				mTvSure.setEnabled(false);
			} else if (TextUtils.isEmpty(code)) {
				mTvSure.setEnabled(false);
			} else if (pageType == 1 &&
					!mIvPact.isChecked()) {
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
		countdown.finish();
	}

	/**
	 * Submits the trimmed inputs without re-validating them, relying on confirm being enabled only
	 * after updateSureButtonState's checks.
	 */
	@OnClick(R.id.tv_sure)
	public void onViewClicked() {

		// 提交数据
		String phone = mEtPhone.getText().toString().trim();
		String code = mEtCode.getText().toString().trim();
		String pwd = mEtPwd.getText().toString().trim();
		submitRegister(phone, pwd, code);
	}

	/**
	 * pwdVisible holds the current state: the branch applies the opposite state, then the flag
	 * flips. Example: false shows plain text with the "on" icon, and the flag becomes true.
	 */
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

	@OnClick(R.id.iv_close)
	public void onMIvCloseClicked() {
		finish();
	}

	private void submitRegister(String phone, String pwd, String code) {
		if (registerRequest == null) {
			if (pageType == 1) {
				registerRequest = new RegisterRequest(ConfigUtils.getApiBaseUrl() +
						"/api/common/register");
			} else {
				registerRequest = new RegisterRequest(ConfigUtils.getApiBaseUrl() +
						"/api/common/resetPwd");
			}
		}

		// Both outcomes dismiss the loading dialog opened in onStart. On success, err_no 0 shows a
		// page-specific toast and finishes; any other value shows err_msg. onFailure shows the
		// ErrorObject's error.
		registerRequest.register(phone, code, pwd, userType, new HttpListener() {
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
				ToastUtils.show(activity, "失败:" + object.getError());
			}

			private void handleSuccess(RequestWrapEntity resultEntity) {
				dismissLoading();
				if (resultEntity.getErr_no() == 0) {
					// 注册成功 or 更改密码成功
					if (pageType == 1) {
						ToastUtils.show(activity, "注册成功,请重新登录");
					} else {
						ToastUtils.show(activity, "重置成功,请用新密码登录");
					}
					RegisterOrForgetPwdActivity.this.finish();
				} else {
					ToastUtils.show(activity, resultEntity.getErr_msg());
				}
			}
		});
	}

	/**
	 * Each watcher acts only in afterTextChanged, so the button state is recomputed from the full
	 * current text after an edit in any field.
	 */
	private void addTextWatchers() {
		mEtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSureButtonState();
			}
		});
		mEtPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateSureButtonState();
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
				updateSureButtonState();
			}
		});
	}

	@OnClick({R.id.ll_switch_user, R.id.tv_obtain_code, R.id.tv_login, R.id
			.tv_pact})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_switch_user:
				// 切换企业和个人用户
				if (userType != 1) {
					userType = 1;
				} else {
					userType = 2;
				}
				updateUserTypeView();
				break;
			case R.id.tv_obtain_code:
				// 获取验证码
				String phone = mEtPhone.getText().toString().trim();
				// An invalid phone only produces a toast; no request is sent.
				if (checkPhone(phone)) {
					requestSmsCode(phone);
				}
				break;
			case R.id.tv_login:
				finish();
				break;
			case R.id.tv_pact:
				// 跳转到用户协议
				WebViewActivity.start(activity, "https://m.agreement-site.example/common" +
						"/agreement?type=app", "");
				break;
		}
	}

	private void requestSmsCode(String phone) {
		if (smsRequest == null) {
			smsRequest = new SendSmsCodeRequest();
		}

		// Sends pageType and userType along with the phone.
		smsRequest.sendSms(phone, pageType, userType, new HttpListener() {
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

			private void handleSuccess(RequestWrapEntity resultEntity) {
				dismissLoading();
				// The countdown starts only when the server returns err_no 0, so a rejected
				// request leaves the button enabled for a retry.
				if (resultEntity.getErr_no() == 0) {
					// 发送成功
					countdown.start();
					ToastUtils.show(activity, "发送成功!");
				} else {
					ToastUtils.show(activity, resultEntity.getErr_msg());
				}
			}
		});
	}

	/**
	 * Returns true only for a non-empty phone that PhoneValidator accepts; each rejection shows
	 * its own toast.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds this activity's @BindView fields and @OnClick handlers to its views.
		ButterKnife.bind(this);
	}
}
