/*
 * Collects real-name authentication details, prefilled from the cached UserInfo, and submits them.
 * initTitleBar chooses personal or enterprise mode from type_id, relabels the fields, builds the
 * certificate-type picker when the user info lists certificates, and installs the commit click
 * handler. The handler validates the inputs and passes them to submitAuth, which sends them with
 * the current cardTypeId. Any server response opens EsignAuthResultActivity with err_no and
 * err_msg and asks AccountManager to refresh the user info.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.EsignAuthListRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.OptionPicker;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.List;

public class EsignAuthActivity extends BaseActivity {

    @BindView(R.id.tv_user_name_key)
    TextView mTvUserNameKey;
    @BindView(R.id.tv_user_name)
    EditText mTvUserName;
    @BindView(R.id.tv_phone_key)
    TextView mTvPhoneKey;
    @BindView(R.id.tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_card_type_key)
    TextView mTvCardTypeKey;
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.iv_card_arrow)
    ImageView mIvCardArrow;
    @BindView(R.id.rl_card_item)
    RelativeLayout mRlCardItem;
    @BindView(R.id.tv_ic_card_no_key)
    TextView mTvIcCardNoKey;
    @BindView(R.id.tv_ic_card)
    EditText mTvIcCard;
    @BindView(R.id.tv_auth_hint)
    TextView mTvAuthHint;
    @BindView(R.id.by_commit)
    LayoutButton mByCommit;

    /**
     * Set from userInfo in initTitleBar; it decides both the field labels and which fields the
     * commit handler checks.
     */
    private Boolean isPersonal = true;
    private UserInfo userInfo;
    private OptionPicker cardTypePicker;
    private EsignAuthListRequest authRequest;
    /**
     * Starts as the user's saved card type and is overwritten by each picker selection; submitAuth
     * sends whatever value it holds at that moment.
     */
    private int cardTypeId;

    public static void start(Activity context) {
        CommonUtil2.startActivityForClass(context, EsignAuthActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_e_sign_auth;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("实名认证");

        userInfo = AccountManager.getInstance(activity).getUserInfo();
        // Only type_id 1 counts as personal; every other value gets the enterprise layout.
        isPersonal = userInfo.getType_id() == 1;

        // The default hint also covers any esign status other than 0, 1 or 2, e.g. status 3 shows
        // the same text as status 0.
        String hits = "您还没有进行过实名认证，实名认证通过才能在线签约";
        int esignStatus = userInfo.getEsign_status();
        if (esignStatus == 0) {
            hits = "您还没有进行过实名认证，实名认证通过才能在线签约";
        } else if (esignStatus == 2) {
            hits = "您的实名认证没有通过。请检查信息是否有误并重新提交";
        } else if (esignStatus == 1) {
            hits = "您的实名认证通过。";
        }

        if (!isPersonal) {
            mTvUserNameKey.setText("企业名称");
            // In enterprise mode the second field holds the legal representative's name rather
            // than a phone number, and it is still read as the phone argument.
            mTvPhoneKey.setText("法人姓名");
            mTvCardTypeKey.setText("企业证件类型");
            mTvCardType.setText(userInfo.getCard_type_title());
            mTvPhone.setText(userInfo.getLegal_name());

            List<BaseSelectInfo> list = userInfo.getCertificates();
            if (list != null && list.size() > 0) {
                // The picker exists only when the certificate list is non-empty; otherwise tapping
                // the card row does nothing and the saved card type is kept.
                cardTypePicker = new OptionPicker(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3, View view) {
                        // option1 indexes the captured certificate list, so the selected entry's
                        // id and its label are updated together.
                        cardTypeId = list.get(option1).getId();
                        mTvCardType.setText(list.get(option1).getPickerViewText());
                    }
                });
                cardTypePicker.setTitle("选择证件类型");
                cardTypePicker.build();
                cardTypePicker.setOptions(list);
            }
        } else {
            // A personal user's mobile number is shown but cannot be edited, and the card type
            // label is fixed.
            CommonUtil2.setEditTextFocusable(mTvPhone, false);
            mTvCardType.setText("身份证");
            mTvPhone.setText(userInfo.getMobile());
        }

        // Set after the picker is built but before any selection can fire, so a later pick
        // replaces this saved value.
        cardTypeId = userInfo.getCard_type_id();
        mTvAuthHint.setText(hits);
        mTvUserName.setText(userInfo.getName());
        mTvIcCard.setText(userInfo.getCard_no());
        mByCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name, then (enterprise only) legal name, then card number;
                // the first empty one shows a toast and nothing is sent.
                String userName = mTvUserName.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    if (isPersonal) {
                        ToastUtils.showToast(activity, "姓名不能为空");
                    } else {
                        ToastUtils.showToast(activity, "企业名称不能为空");
                    }
                    return;
                }
                String phone = mTvPhone.getText().toString().trim();
                if (!isPersonal) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showToast(activity, "法人不能为空");
                        return;
                    }
                }
                String idCard = mTvIcCard.getText().toString().trim();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showToast(activity, "证件号不能为空");
                } else {
                    submitAuth(userName, idCard, phone);
                }
            }
        });
    }

    private void submitAuth(String userName, String idCard, String phone) {
        if (authRequest == null) {
            authRequest = new EsignAuthListRequest();
        }
        authRequest.request(AccountManager.getInstance(activity).getToken(), userName , idCard , cardTypeId, phone, new HttpListener() {
            @Override
            public void onFailure(Object o) {
                handleError((ErrorObject)o);
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((RequestWrapEntity)o);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void handleResult(RequestWrapEntity result) {
                dismissLoading();
                // The result screen opens for every server response, success or not, with err_no
                // as the code it branches on.
                EsignAuthResultActivity.start(activity, result.getErr_no(), result.getErr_msg());
                // The refresh has no listener; it only updates the cached user info, so its esign
                // status reflects this submission.
                AccountManager.getInstance(activity).refreshUserInfo((AccountManager.UserInfoListener) null);
            }

            public void handleError(ErrorObject error) {
                dismissLoading();
                // Reached only when the request itself fails, not for a server-side rejection.
                ToastUtils.showToast(activity, "链接服务器超时" + error.getError());
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.rl_card_item)
    public void onViewClicked() {
        // The picker is null when the user info had no certificates, or for personal users.
        if(cardTypePicker != null)cardTypePicker.show();
    }
}
