/*
 * Shows the signed-in user's company certification details from the cached UserInfo and lets the
 * user submit a company name, certificate number, legal-person name and certificate type through
 * CertificateCommitRequest. initData loads the user info and hands off to showUserInfo.
 * showUserInfo either locks the form (esign status 1) or builds a certificate-type picker. The
 * picker callback and the submit handler share the cards list and the selectedCard field.
 * onViewClicked opens the picker or validates the form and sends the request; on success it
 * broadcasts loginChangeNotify and closes CertificateInfoActivity.
 */
package com.galrono.ulive_client.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.user.CertificateInfoActivity;
import com.galrono.ulive_client.api.CertificateCommitRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.OptionPicker;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.entity.ImageInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.ArrayList;
import java.util.List;

public class CertificateCompanyFragment extends BaseFragment {
    @BindView(R.id.tv_user_name)
    EditText mTvUserName;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.item_card_layout)
    RelativeLayout mItemCardLayout;
    @BindView(R.id.tv_card_no)
    EditText mTvCardNo;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;
    @BindView(R.id.tv_legal_name)
    EditText mTvLegalName;

    private UserInfo userInfo;
    /**
     * Comes from the stored card_type_id or from a picker choice. While it is null, submit stops
     * with the choose-type toast.
     */
    private BaseSelectInfo selectedCard;
    /**
     * Built only when esign status is not 1, so it stays null in locked mode and every use checks
     * or guards against that.
     */
    private OptionPicker cardPicker;
    private int esignStatus;
    /**
     * Created on the first submit and reused for later submits.
     */
    private CertificateCommitRequest commitRequest;

    /**
     * Backs both the picker's options and the id lookup, so a picker index maps straight into this
     * list.
     */
    private List<BaseSelectInfo> cards = new ArrayList<>();

    /**
     * The Bundle is empty and no arguments are read back, so every instance starts from
     * AccountManager's cached user.
     */
    public static final CertificateCompanyFragment newInstance() {
        CertificateCompanyFragment fragment = new CertificateCompanyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_certificate_company, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If no user is cached this is null, showUserInfo skips everything and the form stays
        // blank with no picker.
        userInfo = AccountManager.getInstance(activity).getUserInfo();
        showUserInfo();
    }

    private void showUserInfo() {
        if (userInfo != null) {
            esignStatus = userInfo.getEsign_status();
            // Status 1 hides the commit button and makes the three text fields non-focusable. No
            // picker is created, so tapping the card row does nothing.
            if (esignStatus == 1) {
                mBtCommit.setVisibility(View.GONE);
                CommonUtil2.setEditTextFocusable(mTvUserName, false);
                CommonUtil2.setEditTextFocusable(mTvCardNo, false);
                CommonUtil2.setEditTextFocusable(mTvLegalName, false);
            } else {
                cardPicker = new OptionPicker<BaseSelectInfo>(activity, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes cards, which is the same list passed to setOptions
                        // below, so the two must stay in step.
                        selectedCard = cards.get(options1);
                        mTvCard.setText(selectedCard.getPickerViewText());
                    }
                });
                cardPicker.setTitle("选择证件类型");
                // The picker is built here, but its options are only set after the certificate
                // list is copied in.
                cardPicker.build();
            }

            mTvUserName.setText(userInfo.getName());
            mTvLegalName.setText(userInfo.getLegal_name());
            // With no certificate list, cards stays empty, the picker gets no options and
            // selectedCard stays null, so submit cannot pass the type check.
            if (userInfo.getCertificates() != null) {
                cards.clear();
                cards.addAll(userInfo.getCertificates());
                // For example, card_type_id 2 with certificate ids 1 and 2 selects and displays
                // the second entry. An id with no match leaves selectedCard null and the label
                // untouched.
                selectedCard = findCardById(cards, userInfo.getCard_type_id());
                if (selectedCard != null) {
                    mTvCard.setText(selectedCard.getPickerViewText());
                }
                // Guard needed because cardPicker is null in the locked status-1 mode.
                if (esignStatus != 1) {
                    cardPicker.setOptions(cards);
                }
            }
            mTvCardNo.setText(userInfo.getCard_no());
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void releaseData() {

    }

    @OnClick({R.id.item_card_layout, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_card_layout:
                if (cardPicker != null) {
                    cardPicker.show();
                }
                break;
            case R.id.bt_commit:

                // Checks run in this order: company name, certificate number, legal name,
                // certificate type. The first failure shows a toast and returns before any
                // request.
                String name = mTvUserName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(activity, "企业姓名不能为空!");
                    return;
                }

                String cardNo = mTvCardNo.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtils.showToast(activity, "企业证件号码不能为空!");
                    return;
                }

                String legalName = mTvLegalName.getText().toString().trim();
                if (TextUtils.isEmpty(legalName)) {
                    ToastUtils.showToast(activity, "法人姓名不能为空!");
                    return;
                }

                if (selectedCard == null) {
                    ToastUtils.showToast(activity, "请选择证件类型!");
                    return;
                }

                if (commitRequest == null) {
                    commitRequest = new CertificateCommitRequest();
                }
                // The company form sends 0 in the sex position, the legal name as its own
                // argument, and an empty image list.
                commitRequest.request(AccountManager.getInstance(activity).getToken(), name, 0, selectedCard.getId(), legalName, cardNo, new ArrayList<ImageInfo>(), new HttpListener() {
                    @Override
                    public void onFailure(Object error) {
                        handleError((ErrorObject) error);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((RequestWrapEntity) response);
                    }

                    @Override
                    public void onStart() {
                        // Both result handlers below call dismissLoading, so every started request
                        // clears this indicator.
                        showLoading();
                    }

                    public void handleResponse(RequestWrapEntity requestWrapEntity) {
                        dismissLoading();

                        // err_no 0 counts as success; any other value shows the server's err_msg
                        // and keeps the screen open.
                        if (requestWrapEntity.getErr_no() == 0) {
                            NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
                            UliveApplication.getInstance().finishActivity(CertificateInfoActivity.class);
                        } else {
                            ToastUtils.showToast(activity, requestWrapEntity.getErr_msg());
                        }
                    }

                    public void handleError(ErrorObject errorObject) {
                        dismissLoading();
                        ToastUtils.showToast(activity, errorObject.getError());
                    }
                });
                break;
        }
    }

    /**
     * Linear scan that returns the first entry whose id equals card_type, or null. With duplicate
     * ids the earliest one wins.
     */
    private BaseSelectInfo findCardById(List<BaseSelectInfo> cards, int card_type) {
        for (int i = 0; i < cards.size(); i++) {
            if (card_type == cards.get(i).getId()) {
                return cards.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onVisibilityChanged(Boolean param) {
        if (param) {

        }
    }
}
