/*
 * Lets a tenant set a new password for one lock password entry of a house. The house id, password
 * id and room name arrive as intent extras and are shown or kept for the request. When the confirm
 * button is pressed, both fields are checked, and only a pair that passes every check is sent with
 * the account token. On success the screen closes and a smartUpdatePwdNotify event is broadcast.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.SmartUpdateLockPwdRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.utils.ToastUtils;

public class LockUpdatePwdActivity extends BaseActivity {

    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_rent_name)
    TextView mTvRentName;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.tv_sure)
    Button mTvSure;

    private int houseId;
    private int pwdId;
    private String roomName;
    private SmartUpdateLockPwdRequest updatePwdRequest;

    /**
     * The room name is stored under the key "room", which is the key initTitleBar reads back.
     */
    public static void launch(Activity activity, int houseId, int pwdId, String roomName) {
        Intent intent = new Intent(activity, LockUpdatePwdActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("pwd_id", pwdId);
        intent.putExtra("room", roomName);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_update_pwd;
    }

    @Override
    protected void initTitleBar(TitleBarLayout rootView) {
        rootView.setTitleText("修改密码");
        // Missing extras fall back to 0 for both ids, and those values are sent in the request.
        houseId = getIntent().getIntExtra("house_id", 0);
        pwdId = getIntent().getIntExtra("pwd_id", 0);
        roomName = getIntent().getStringExtra("room");
        mTvRoomName.setText(roomName);
        mTvRentName.setText(AccountManager.getInstance(activity).getUserInfo().getName());
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // mEtPwd holds the new password and mEtNewPwd holds the confirmation. Both are trimmed, so
        // spaces at either end are not counted.
        String newPwd = mEtPwd.getText().toString().trim();
        String sureNewPwd = mEtNewPwd.getText().toString().trim();
        // Only the first failed check produces a toast. Emptiness is tested before length, and
        // length before the match.
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(activity, "请输入新密码");
        } else if (TextUtils.isEmpty(sureNewPwd)) {
            ToastUtils.showToast(activity, "请输入确认密码");
        } else if (newPwd.length() < 6) {
            ToastUtils.showToast(activity, "请输入6位新密码");
        } else if (sureNewPwd.length() < 6) {
            ToastUtils.showToast(activity, "请输入6位确认密码");
        } else if (!TextUtils.equals(newPwd, sureNewPwd)) {
            ToastUtils.showToast(activity, "两次密码不一致");
        } else {
            // The request object is created on the first valid submit and reused after that.
            if (updatePwdRequest == null) {
                updatePwdRequest = new SmartUpdateLockPwdRequest();
            }
            updatePwdRequest.request(AccountManager.getInstance(activity)
                    .getToken(), houseId, newPwd, pwdId + "", new HttpListener() {
                @Override
                public void onFailure(Object errorObj) {
                    handleError((ErrorObject) errorObj);
                }

                @Override
                public void onSuccess(Object result) {
                    handleSuccess((RequestWrapEntity) result);
                }

                @Override
                public void onStart() {
                    showLoading("");
                }

                private void handleSuccess(RequestWrapEntity result) {
                    dismissLoading();
                    int errCode = result.getErr_no();
                    if (errCode == 0) {
                        ToastUtils.showToast(activity, "修改密码成功!");
                        // The event is dispatched after finish is called. finish only schedules
                        // the close, so the call still runs.
                        finish();
                        NotifyDispatcher.getInstance().onEvent(NotifyFlags.smartUpdatePwdNotify, null);
                    } else if (!handleTokenError(errCode)) {
                        ToastUtils.showToast(activity, result.getErr_msg());
                    }
                }

                private void handleError(ErrorObject errorObject) {
                    dismissLoading();
                    ToastUtils.showToast(activity, errorObject.getError());
                }
            });
        }
    }
}
