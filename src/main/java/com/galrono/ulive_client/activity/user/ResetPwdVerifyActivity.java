/*
 * Lets a signed-in user change the password by entering the current password and a new one, with a
 * show/hide toggle and a clear button for each field. Text watchers call updateButtonState on
 * every edit to decide whether submit is enabled and which clear icons show. Submitting sends the
 * token, the stored mobile, the new password and the old password through ResetPwdVerifyRequest.
 * Success logs the user out, dispatches loginChangeNotify, closes SettingActivity and this screen,
 * and opens LoginActivity. The check-phone link switches to ResetMobileVerifyActivity instead.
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
import com.galrono.ulive_client.api.ResetPwdVerifyRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

public class ResetPwdVerifyActivity extends BaseActivity {
    @BindView(R.id.iv_origin_pwd_eye)
    ImageView mIvOriginPwdEye;
    @BindView(R.id.iv_origin_pwd_clear)
    ImageView mIvOriginPwdClear;
    @BindView(R.id.et_origin_pwd)
    EditText mEtOriginPwd;
    @BindView(R.id.iv_new_pwd_eye)
    ImageView mIvNewPwdEye;
    @BindView(R.id.iv_new_pwd_clear)
    ImageView mIvNewPwdClear;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.tv_sure)
    Button mTvSure;
    @BindView(R.id.tv_check_phone)
    TextView check_phone;
    /**
     * Created lazily on the first submit and reused afterwards.
     */
    private ResetPwdVerifyRequest resetPwdRequest;
    /**
     * Visibility flags for the two password fields. They start at false, so the unboxing in
     * onViewClicked never sees null.
     */
    private Boolean originPwdVisible = false;
    private Boolean newPwdVisible = false;


    /**
     * Starts this screen from the given activity through CommonUtil2.
     */
    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, ResetPwdVerifyActivity.class);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd_verify;
    }

    /**
     * Registers the watchers. The button state is first computed only when the user edits a field.
     */
    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("密码验证");
        addTextWatchers();
    }



    @Override
    protected void releaseResources() {

    }

        /**
         * The old password must have at least 6 trimmed characters and the new one at least 8. An
         * old password of 5 characters keeps submit off whatever the new one is; 6 and 8
         * characters enable it. The new-password clear icon is only updated once the old password
         * reaches 6 characters, so until then it keeps its previous visibility.
         */
        private void updateButtonState () {
            String originPwd = mEtOriginPwd.getText().toString().trim();
            String newPwd = mEtNewPwd.getText().toString().trim();
            if (TextUtils.isEmpty(originPwd)) {
                mTvSure.setEnabled(false);
                mIvOriginPwdClear.setVisibility(View.GONE);
            } else {
                mIvOriginPwdClear.setVisibility(View.VISIBLE);
                if (originPwd.length() < 6) {
                    mTvSure.setEnabled(false);
                } else {
                    if (TextUtils.isEmpty(newPwd)) {
                        mTvSure.setEnabled(false);
                        mIvNewPwdClear.setVisibility(View.GONE);
                    } else {
                        mIvNewPwdClear.setVisibility(View.VISIBLE);
                        if (newPwd.length() < 8) {
                            mTvSure.setEnabled(false);
                        } else {
                            mTvSure.setEnabled(true);
                        }
                    }
                }
            }
        }


        /**
         * The trimmed passwords are sent together with the token and the mobile from the stored
         * user info.
         */
        private void changePassword (String originPwd, final String newPwd){
            if (resetPwdRequest == null) {
                resetPwdRequest = new ResetPwdVerifyRequest();
            }
            AccountManager accountManager = AccountManager.getInstance(activity);
            resetPwdRequest.updatePassword(accountManager.getToken(), accountManager.getUserInfo().getMobile(), newPwd, originPwd, new HttpListener() {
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
                    // Logout happens before the notification. SettingActivity and this activity
                    // are then finished, and LoginActivity is opened without a number argument.
                    if (result.getErr_no() == 0) {
                        AccountManager.getInstance(activity).logout();
                        NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
                        ToastUtils.show(activity, "修改密码成功,请用新密码重新登录");
                        UliveApplication.getInstance().finishActivity(SettingActivity.class);
                        finish();
                        LoginActivity.start(activity, 1, 1);
                    } else {
                        ToastUtils.show(activity, result.getErr_msg());
                    }
                }

                // Unlike result errors, transport failures show the error object's getError text
                // after a prefix.
                public void handleError(ErrorObject e) {
                    dismissLoading();
                    ToastUtils.show(activity, "失败:" + e.getError());
                }
            });

        }


        /**
         * Two watchers with identical bodies; an edit in either field re-evaluates both fields.
         */
        private void addTextWatchers () {
            mEtOriginPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateButtonState();
                }
            });

            mEtNewPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    updateButtonState();
                }
            });
        }


    /**
     * One handler serves every clickable view, and the view id selects the action.
     */
    @OnClick({R.id.iv_origin_pwd_eye, R.id.iv_origin_pwd_clear, R.id.iv_new_pwd_eye, R.id.iv_new_pwd_clear, R.id.tv_sure,R.id.tv_check_phone})
    public void onViewClicked( View view) {
        switch (view.getId()) {
            case R.id.tv_check_phone:
                ResetMobileVerifyActivity.start(activity);
                finish();
                break;
            case R.id.iv_origin_pwd_eye:
                // If the password is shown, masking is restored with the off icon; otherwise the
                // text is shown unmasked with the on icon. The flag flips afterwards.
                if (originPwdVisible) {
                    mIvOriginPwdEye.setImageResource(R.mipmap.login_input_off);
                    mEtOriginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mIvOriginPwdEye.setImageResource(R.mipmap.login_input_on);
                    mEtOriginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                originPwdVisible = !originPwdVisible;
                break;
            case R.id.iv_origin_pwd_clear:
                // Clearing triggers the watcher, which hides this clear icon and disables submit.
                mEtOriginPwd.setText("");
                break;
            case R.id.iv_new_pwd_eye:
                if (newPwdVisible) {
                    mIvNewPwdEye.setImageResource(R.mipmap.login_input_off);
                    mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mIvNewPwdEye.setImageResource(R.mipmap.login_input_on);
                    mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                newPwdVisible = !newPwdVisible;
                break;
            case R.id.iv_new_pwd_clear:
                mEtNewPwd.setText("");
                break;
            case R.id.tv_sure:
                // Submits without further checks and relies on updateButtonState having enabled
                // tv_sure.
                changePassword(mEtOriginPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim());
                break;
        }
    }
}
