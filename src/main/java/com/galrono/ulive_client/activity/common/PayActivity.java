/*
 * Shows a bill's amount, order number and discount, asks the server which payment methods the
 * order allows, and lets the user pick bank card, WX or ALIPAY before paying. Setup in
 * initTitleBar reads the launch extras and calls loadPayInfo, which reveals the allowed method
 * rows and, for bank pay, loads cards through loadBankList and refreshBankCard. Pressing pay maps
 * the chosen row to a server mode id and goes either through sendSmsCode and the SMS dialog or
 * straight to requestPay. A successful requestPay hands off to payWithParams, which broadcasts
 * paySuccessNotify and closes the screen. payMode, selectedBank and checkModes are the state these
 * steps share.
 */
package com.galrono.ulive_client.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.BankListRequest;
import com.galrono.ulive_client.api.PayInitRequest;
import com.galrono.ulive_client.api.PaySendCodeRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BankInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.pay.entity.AliPayParams;
import com.galrono.ulive_client.pay.entity.PayParams;
import com.galrono.ulive_client.pay.entity.WxPayParams;
import com.galrono.ulive_client.pay.utils.PayConfig;
import com.galrono.ulive_client.pay.utils.PayDispatcher;
import com.galrono.ulive_client.pay.utils.UcfConstant;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.PaySelectBankDialog;
import com.galrono.ulive_client.widget.common.SmsVerifyDialog;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends ObserverActivity {

    /**
     * Packs the three strings under the keys that initTitleBar reads back, so the key names here
     * and there must stay in step. The amounts are shown as given, without formatting.
     */
    public static void start(Activity activity, String totalAmount, String discountAmount, String order) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("total_amount", totalAmount);
        intent.putExtra("order", order);
        intent.putExtra("discount_amount", discountAmount);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.iv_bank_select)
    ImageView mIvBankSelect;
    @BindView(R.id.item_bank_layout)
    RelativeLayout mItemBankLayout;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_no)
    TextView mTvBankNo;
    @BindView(R.id.bank_layout)
    RelativeLayout mBankLayout;
    @BindView(R.id.iv_wx_select)
    ImageView mIvWxSelect;
    @BindView(R.id.item_wx_layout)
    RelativeLayout mItemWxLayout;
    @BindView(R.id.iv_zfb_select)
    ImageView mIvZfbSelect;
    @BindView(R.id.item_zfb_layout)
    RelativeLayout mItemZfbLayout;
    @BindView(R.id.bt_pay)
    LayoutButton mBtPay;
    @BindView(R.id.tv_discount_amount)
    TextView mTvDiscountAmount;

    /**
     * Created on the first loadBankList call and reused for later reloads.
     */
    private BankListRequest bankListRequest;
    /**
     * Cards from the last successful bank-list reply. It is cleared and refilled in place, so the
     * bank dialog always receives this same list object.
     */
    private List<BankInfo> bankList = new ArrayList<>();
    /**
     * The card used for bank pay and sent as card_id. refreshBankCard fills it with the first card
     * and the picker replaces it; it stays null when the user has no cards.
     */
    private BankInfo selectedBank;
    /**
     * -1 until a row is tapped, then 0 for bank, 1 for WX and 2 for ALIPAY. These local indexes
     * differ from the server mode ids 3, 1 and 2 built in onViewClicked.
     */
    private int payMode = -1;

    private String totalAmount;
    private String discountAmount;
    private String orderNo;

    /**
     * Server mode ids that need an SMS code before paying, replaced by loadPayInfo. While it is
     * empty, every method pays without SMS.
     */
    private List<Integer> checkModes = new ArrayList<>();

    /**
     * A new dialog is built each time the picker opens.
     */
    private PaySelectBankDialog bankDialog;
    private SmsVerifyDialog smsDialog;
    /**
     * Created in initTitleBar, before loadPayInfo runs, and it must exist before any pay click
     * reaches requestPay or payWithParams.
     */
    private PayDispatcher payManager;
    /**
     * Created on first use and reused when the SMS dialog asks for a resend.
     */
    private PaySendCodeRequest sendCodeRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Besides setting the title, this is the screen's setup. It fills the bound views from the
     * intent extras, and loadPayInfo runs last so that payManager and orderNo are set before any
     * reply arrives.
     */
    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("支付账单");
        totalAmount = getIntent().getStringExtra("total_amount");
        discountAmount = getIntent().getStringExtra("discount_amount");
        orderNo = getIntent().getStringExtra("order");

        payManager = new PayDispatcher(activity);

        mTvMoney.setText("￥" + totalAmount);
        mTvOrder.setText("账单编号：" + orderNo);
        // Shows the discount only when it parses to a positive number. For example, "5.5" gives
        // the discount line with ￥5.5, while "0" or an empty or missing extra shows the none text.
        if (!TextUtils.isEmpty(discountAmount) && Double.valueOf(discountAmount) > 0) {
            mTvDiscountAmount.setText("已优惠￥" + discountAmount);
        } else {
            mTvDiscountAmount.setText("无");
        }

        loadPayInfo();
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {
    }

    @OnClick({R.id.bt_pay, R.id.item_bank_layout, R.id.item_wx_layout, R.id.item_zfb_layout, R.id.bank_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_bank_layout: {
                // Tapping the bank-pay row opens the picker only when no card is selected yet;
                // otherwise the current card stays. The card row below always opens it.
                selectPayMode(0);
                if (selectedBank == null) {
                    showBankSelectDialog();
                }
                break;
            }
            case R.id.bank_layout: {
                selectPayMode(0);
                showBankSelectDialog();
                break;
            }
            case R.id.item_wx_layout: {
                selectPayMode(1);
                break;
            }
            case R.id.item_zfb_layout: {
                selectPayMode(2);
                break;
            }
            case R.id.bt_pay: {
                // The checks run in order: first no method chosen, then bank chosen without a
                // card. Only after both pass is payModeId derived. For example, payMode 1 gives
                // payModeId 1 and pay type WX, and if checkModes holds 1 an SMS code is sent
                // first.
                if(payMode == -1){
                    ToastUtils.showToast(activity, "请选择支付方式");
                }else if(payMode == 0 && selectedBank == null){
                    ToastUtils.showToast(activity, "请选择支付银行卡");
                }else{
                    // PayConfig's pay type is set here and read later by requestPay's reply
                    // handler, which uses it to choose how to parse the params.
                    int payModeId = 3;
                    if (payMode == 0) {
                        payModeId = 3;
                        PayConfig.setPayType(UcfConstant.PayType.BANK);
                    }else if(payMode == 1){
                        payModeId = 1;
                        PayConfig.setPayType(UcfConstant.PayType.WX);
                    }else if(payMode == 2){
                        payModeId = 2;
                        PayConfig.setPayType(UcfConstant.PayType.ALIPAY);
                    }
                    //需要短信验证的支付方式先发送验证码
                    if (checkModes.contains(payModeId)) {
                        sendSmsCode(payModeId);
                    } else {
                        // Methods outside checkModes send an empty sms_code.
                        requestPay(payModeId, "");
                    }
                }
                break;
            }
        }
    }

    /**
     * Sends the payment request for the order through payManager, with modeId and the SMS code
     * (empty when none was asked for). card_id is added whenever a card is selected, whatever the
     * mode.
     */
    private void requestPay(int modeId, String smsCode) {
        Bundle bundle = new Bundle();
        bundle.putString("orders_no", orderNo);
        bundle.putInt("mode_id", modeId);
        if (selectedBank != null) {
            bundle.putInt("card_id", selectedBank.getCard_id());
        }
        bundle.putString("sms_code", smsCode);
        payManager.payWithBundle(bundle, new HttpListener() {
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
                PayParams payParams;
                // On err 0, bank pay needs no client params and goes on with null. ALIPAY and WX
                // parse the reply's "params" object into the matching type; if it is missing, the
                // user sees an error toast and nothing is paid.
                if (code == 0) {
                    // The SMS dialog is closed only on this branch. On any other err that is not
                    // 1300 it stays open, so the user can enter the code again.
                    if(smsDialog != null) {
                        smsDialog.dismiss();
                    }
                    if (PayConfig.getPayType() == UcfConstant.PayType.BANK) {
                        payWithParams(null);
                    } else {
                        payParams = null;
                        if(PayConfig.getPayType() == UcfConstant.PayType.ALIPAY){
                            AliPayParams aliPayParams = entity.getSingleBean(AliPayParams.class, "params");
                            if (aliPayParams != null) {
                                payParams = new PayParams<AliPayParams>();
                                payParams.setT(aliPayParams);
                            }
                        }else if(PayConfig.getPayType() == UcfConstant.PayType.WX){
                            WxPayParams wxPayParams = entity.getSingleBean(WxPayParams.class, "params");
                            if (wxPayParams != null) {
                                payParams = new PayParams<WxPayParams>();
                                payParams.setT(wxPayParams);
                            }
                        }

                        if (payParams == null) {
                            ToastUtils.showToast(activity, "获取支付参数失败!");
                        }else{
                            payWithParams(payParams);
                        }
                    }
                }else if(code == 1300){
                    // err 1300 also continues to payWithParams with no params, just as bank pay
                    // does.
                    payWithParams(null);
                }else {
                    ToastUtils.showToast(activity, entity.getErr_msg());
                }
            }

            @Override
            public void onFailure(Object object) {
                handleError((ErrorObject) object);
            }

            // A transport failure also closes the SMS dialog, so a retry starts again from the pay
            // button and, for SMS methods, sends a new code.
            public void handleError(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());
                if(smsDialog != null){
                    smsDialog.dismiss();
                }
            }
        });
    }

    /**
     * Hands params to payManager for the final step; they are null for bank pay and for err 1300.
     * Any onSuccess reply shows the server message, broadcasts paySuccessNotify to observers and
     * finishes the activity. A failure only shows a toast and keeps the screen open for another
     * try.
     */
    private void payWithParams(PayParams params) {
        payManager.pay(params, new HttpListener() {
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
                ToastUtils.showToast(activity, entity.getErr_msg());
                NotifyDispatcher.getInstance().onEvent(NotifyFlags.paySuccessNotify, null);
                finish();
            }

            @Override
            public void onFailure(Object object) {
                handleError((ErrorObject) object);
            }

            public void handleError(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());
            }
        });
    }

    /**
     * Reuses one SmsVerifyDialog for the activity's whole life. modeId is captured, so both
     * confirm and resend use the mode that was chosen when pay was pressed; confirm passes smsCode
     * to requestPay.
     */
    private void showSmsDialog(final int modeId) {
        if(smsDialog == null) {
            smsDialog = new SmsVerifyDialog(activity);
        }
        smsDialog.show("", new SmsVerifyDialog.DialogActionListener() {
            @Override
            public void doConfirmAction(String smsCode, String codeVal) {
                requestPay(modeId, smsCode);
            }

            @Override
            public void reSendSmsCode() {
                sendSmsCode(modeId);
            }
        });
    }

    /**
     * Sends the selected card's id, or 0 when no card is selected (wx or zfb). err 0 opens the
     * SMS dialog, and err 1300 pays directly without SMS.
     */
    private void sendSmsCode(final int modeId) {
        // Created once and reused for resends from the SMS dialog.
        if (sendCodeRequest == null) {
            sendCodeRequest = new PaySendCodeRequest();
        }
        sendCodeRequest.request(AccountManager.getInstance(activity).getToken(), orderNo, modeId, selectedBank == null ? 0 : selectedBank.getCard_id(), new HttpListener() {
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
                if (code == 0) {
                    showSmsDialog(modeId);
                } else if(1300 == code){
                    payWithParams(null);
                }else{
                    ToastUtils.showToast(activity, entity.getErr_msg());
                }
            }

            @Override
            public void onFailure(Object object) {
                handleError((ErrorObject) object);
            }

            public void handleError(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());
            }
        });
    }

    /**
     * Tapping the row that is already chosen does nothing. Otherwise only the chosen row's check
     * icon is shown and payMode is updated. Callers pass only 0, 1 or 2.
     */
    private void selectPayMode(int mode) {
        if (payMode != mode) {
            if (mode == 0) {
                mIvBankSelect.setVisibility(View.VISIBLE);
                mIvWxSelect.setVisibility(View.GONE);
                mIvZfbSelect.setVisibility(View.GONE);
            } else if (mode == 1) {
                mIvBankSelect.setVisibility(View.GONE);
                mIvWxSelect.setVisibility(View.VISIBLE);
                mIvZfbSelect.setVisibility(View.GONE);
            } else if (mode == 2) {
                mIvBankSelect.setVisibility(View.GONE);
                mIvWxSelect.setVisibility(View.GONE);
                mIvZfbSelect.setVisibility(View.VISIBLE);
            }
            payMode = mode;
        }
    }

    /**
     * Asks the server for the order's allowed mode ids and the modes that need an SMS check. Each
     * id shows its row: 3 for bank, 2 for ALIPAY and 1 for WX, and any other id is skipped. For
     * example, mode_id [1, 3] reveals the WX and bank rows and starts loading cards. Rows are only
     * ever made visible here, never hidden.
     */
    private void loadPayInfo() {
        new PayInitRequest().request(AccountManager.getInstance(activity).getToken(), orderNo, new HttpListener() {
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
                if (code == 0) {
                    List<Integer> modes = entity.getBeanList(Integer.class, "mode_id");
                    // checkModes is replaced as a whole; onViewClicked reads it when pay is
                    // pressed.
                    checkModes = entity.getBeanList(Integer.class, "check_mode");
                    for (int i = 0; i < modes.size(); i++) {
                        int mode = modes.get(i);
                        if (mode == 3) {
                            mItemBankLayout.setVisibility(View.VISIBLE);
                            loadBankList();
                        } else if (mode == 2) {
                            mItemZfbLayout.setVisibility(View.VISIBLE);
                        } else if (mode == 1) {
                            mItemWxLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showToast(activity, entity.getErr_msg());
                }
            }

            @Override
            public void onFailure(Object object) {
                handleError((ErrorObject) object);
            }

            public void handleError(ErrorObject error) {
                ToastUtils.showToast(activity, error.getError());
                dismissLoading();
            }
        });
    }

    /**
     * Fetches the user's cards without a loading indicator. A non-zero err keeps the previous
     * list. Both success and failure end in refreshBankCard, so the card row always matches
     * whatever list is held.
     */
    private void loadBankList() {
        if (bankListRequest == null) {
            bankListRequest = new BankListRequest();
        }
        bankListRequest.request(AccountManager.getInstance(activity).getToken(), new HttpListener() {
            @Override
            public void onSuccess(Object object) {
                handleEntity((RequestWrapEntity) object);
            }

            @Override
            public void onStart() {
            }

            public void handleEntity(RequestWrapEntity entity) {
                int code = entity.getErr_no();
                if (code == 0) {
                    bankList.clear();
                    bankList.addAll(entity.getBeanList(BankInfo.class));
                }
                refreshBankCard();
            }

            @Override
            public void onFailure(Object object) {
                handleError((ErrorObject) object);
            }

            public void handleError(ErrorObject error) {
                refreshBankCard();
            }
        });
    }

    /**
     * Picks the first card when none is chosen, and keeps an existing choice across reloads. With
     * a card, the card row shows its number and bank name. With none, the row is hidden, and bank
     * pay then stops at the choose-card toast.
     */
    private void refreshBankCard() {
        if (selectedBank == null && bankList.size() > 0) {
            selectedBank = bankList.get(0);
        }

        if (selectedBank != null) {
            mBankLayout.setVisibility(View.VISIBLE);
            mTvBankNo.setText(selectedBank.getCard_no());
            mTvBankName.setText(selectedBank.getBank_name());
        } else {
            selectedBank = null;
            mBankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the current card and list after show. The picked card replaces selectedBank, and
     * refreshBankCard redraws the row.
     */
    private void showBankSelectDialog() {
        bankDialog = new PaySelectBankDialog(activity);
        bankDialog.show();
        bankDialog.bindBank(selectedBank, bankList, new PaySelectBankDialog.BankSelectListener() {
            @Override
            public void selectBank(BankInfo info) {
                selectedBank = info;
                refreshBankCard();
            }
        });
    }

    /**
     * autoVerifyNotify reloads the card list; any other event is ignored.
     */
    @Override
    protected void onEvent(String event, Bundle data) {
        if (TextUtils.equals(event, NotifyFlags.autoVerifyNotify)) {
            loadBankList();
        }
    }

    /**
     * Lists the only event this screen reacts to in onEvent, so both methods must name the same
     * flag.
     */
    @Override
    protected String[] getEventNames() {
        return new String[]{NotifyFlags.autoVerifyNotify};
    }
}
