/*
 * Edits one text field of the signed-in user's profile, chosen by the integer "type" extra that
 * launch passes. The title-bar hook reads that type, labels the screen, fills the input from the
 * cached UserInfo and wires the save button. Saving maps the type to one setter on a commit
 * request and sends it with the token and type. On success it sends a change notification and
 * closes the screen; on failure it only shows a toast.
 */
package com.galrono.ulive_client.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.UserOtherCommitRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 个人其他信息/企业信息修改
 */

public class InputUserOtherActivity extends BaseActivity {
    /**
     * Read from the intent in initTitleBar; commitInput rewrites 10 to 6 before sending.
     */
    private int requestType; //输入的请求类型(4职业,5公司名称,6紧急联系人,7紧急联系人电话,8通讯地址,9微信号,10企业联系人姓名)
    @BindView(R.id.tv_type_name)
    TextView mTvTypeName;
    @BindView(R.id.et_input)
    EditText mEtInput;

    /**
     * 跳转
     *
     * @param type 输入的请求类型(4职业,5公司名称,6紧急联系人,7紧急联系人电话,8通讯地址,9微信号,10企业联系人姓名)
     */
    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, InputUserOtherActivity.class);
        // Stored under "type", which initTitleBar reads with a default of 0.
        intent.putExtra("type", type);
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_other;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // type_id 1 selects the personal title, and any other value selects the enterprise title.
        if (AccountManager.getInstance(activity).getUserInfo().getType_id() == 1) {// 个人
            titleBarLayout.setTitleText("个人信息");
        } else {
            titleBarLayout.setTitleText("企业信息");
        }
        titleBarLayout.setRightText("保存");
        titleBarLayout.setRightTextColor(activity.getResources().getColor(R.color.text_666666));
        titleBarLayout.setRightTextSize(15);

        //一些页面的初始化
        requestType = getIntent().getIntExtra("type", 0);
        UserInfo userInfo = AccountManager.getInstance(activity).getUserInfo();
        if (requestType == 4) {
            mTvTypeName.setText("职业");
            mEtInput.setHint("请输入职业");
            mEtInput.setText(userInfo.getVocation());
        } else if (requestType == 5) {
            mTvTypeName.setText("公司名称");
            mEtInput.setHint("请输入公司名称");
            mEtInput.setText(userInfo.getCompany());
        } else if (requestType == 6) {
            mTvTypeName.setText("紧急联系人");
            mEtInput.setHint("请输入紧急联系人");
            mEtInput.setText(userInfo.getContacts());
        } else if (requestType == 7) {
            mTvTypeName.setText("紧急联系人电话");
            mEtInput.setHint("请输入紧急联系人电话");
            mEtInput.setText(userInfo.getContacts_phone());
            // Only the phone type limits the input to digits.
            mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (requestType == 8) {
            mTvTypeName.setText("通讯地址");
            mEtInput.setHint("请输入通讯地址");
            mEtInput.setText(userInfo.getAddress());
        } else if (requestType == 9) {
            mTvTypeName.setText("微信号");
            mEtInput.setHint("请输入微信号");
            mEtInput.setText(userInfo.getWechat());
        } else if (requestType == 10) {
            mTvTypeName.setText("联系人姓名");
            mEtInput.setHint("请输入企业联系人姓名");
            // Type 10 fills from the same contacts field as type 6, under a different label.
            mEtInput.setText(userInfo.getContacts());
        }

        //EditText显示内容添加后光标移到文字最后
        String content = mEtInput.getText().toString();
        // Skipped when nothing was filled in, since there is no text to move the cursor past.
        if (!TextUtils.isEmpty(content)) {
            mEtInput.setSelection(content.length());
        }

        //保存按钮
        titleBarLayout.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = mEtInput.getText().toString();
                // Empty input is rejected here and no request is sent; whitespace-only input
                // passes, because TextUtils.isEmpty only tests for null or zero length.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(activity, "输入内容不能为空");
                } else {
                    commitInput(input);
                }
            }
        });
    }

    protected void commitInput(final String input) {
        UserOtherCommitRequest request = new UserOtherCommitRequest();
        if (requestType == 4) {
            request.setVocation(input);
        } else if (requestType == 5) {
            request.setCompany(input);
        } else if (requestType == 6 || requestType == 10) {
            // Type 10 is sent to the server as type 6 with the contacts field set; the field
            // itself is rewritten, so any later save from this screen also sends 6.
            requestType = 6;
            request.setContacts(input);
        } else if (requestType == 7) {
            request.setContacts_phone(input);
        } else if (requestType == 8) {
            request.setAddress(input);
        } else if (requestType == 9) {
            request.setWechat(input);
        }

        // The token and the possibly rewritten type go with the request; onStart shows a loading
        // dialog that both handlers dismiss.
        request.request(AccountManager.getInstance(activity).getToken(), requestType, new HttpListener() {
            @Override
            public void onFailure(Object o) {
                handleError((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void handleSuccess(RequestWrapEntity entity) {
                dismissLoading();
                if (entity.getErr_no() == 0) {
                    ToastUtils.showToast(activity, "保存成功!");

                    // The notification under this key carries a null payload, and the screen
                    // closes only after a successful save.
                    NotifyDispatcher.getInstance().onEvent("flag_user_other_change_notify", null);
                    finish();
                } else {
                    // A non-zero err_no shows the server's message and keeps the screen open for
                    // another try.
                    ToastUtils.showToast(activity, entity.getErr_msg());
                }
            }

            public void handleError(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToastRes(activity, R.string.net_fail);
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and fills mTvTypeName and mEtInput, which initTitleBar
        // reads.
        ButterKnife.bind(this);

    }
}
