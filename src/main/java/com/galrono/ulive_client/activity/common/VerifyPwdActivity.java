/*
 * Asks the logged-in user to enter the password again and checks it with the server. The caller
 * passes a notification flag, which is broadcast through NotifyDispatcher when the check succeeds;
 * without one, smartPwdVerifyNotify is used. A text watcher enables the confirm button only for
 * input of at least six characters. The button's click sends the stored mobile, the password and
 * the type id.
 */
package com.galrono.ulive_client.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.VerifyPwdRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

public class VerifyPwdActivity extends BaseActivity {

    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_sure)
    Button mTvSure;
    @BindView(R.id.tb_layout)
    TitleBarLayout mTbLayout;

    private VerifyPwdRequest verifyRequest;
    /**
     * The default flag, replaced in initTitleBar by a non-empty type extra.
     */
    private String verifyNotifyFlag = NotifyFlags.smartPwdVerifyNotify;

    public static void start(Activity activity, String flag) {
        Intent intent = new Intent(activity, VerifyPwdActivity.class);
        intent.putExtra("type", flag);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_pwd;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("验证登录");
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            verifyNotifyFlag = type;
        }
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            // Trims before checking, so "12345 " counts as 5 characters and keeps the button off,
            // while "123456" enables it. mPhoneVal holds the password text.
            @Override
            public void afterTextChanged(Editable s) {
                String mPhoneVal = s.toString().trim();
                if (TextUtils.isEmpty(mPhoneVal)) {
                    mTvSure.setEnabled(false);
                } else if (mPhoneVal.length() < 6) {
                    mTvSure.setEnabled(false);
                } else
                    mTvSure.setEnabled(true);
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Reads the same trimmed text the watcher checked. The mobile and type id come from the stored
     * user info.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        if (verifyRequest == null) {
            verifyRequest = new VerifyPwdRequest();
        }
        String mPwdVal = mEtPwd.getText().toString().trim();
        verifyRequest.request(AccountManager.getInstance(activity).getUserInfo().getMobile(),
                mPwdVal, AccountManager.getInstance(activity).getUserInfo().getType_id(), new HttpListener() {
            @Override
            public void onSuccess(Object object) {
                handleEntity((RequestWrapEntity) object);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void handleEntity(RequestWrapEntity entity) {
                dismissLoading();
                int code = entity.getErr_no();
                // On err 0 the flag is broadcast first, then logged-in is set and the screen
                // closes. Other err values show the server message and keep the screen open.
                if (code == 0) {
                    ToastUtils.showToast(activity, "验证成功");
                    NotifyDispatcher.getInstance().onEvent(verifyNotifyFlag, null);
                    AccountManager.getInstance(activity).setLoggedIn(true);
                    finish();
                } else {
                    ToastUtils.showToast(activity, entity.getErr_msg());
                }
            }

            @Override
            public void onFailure(Object object) {
                handleError((ErrorObject) object);
            }

            // A failure only hides the loading indicator and shows no message.
            public void handleError(ErrorObject error) {
                dismissLoading();
            }
        });
    }
}
