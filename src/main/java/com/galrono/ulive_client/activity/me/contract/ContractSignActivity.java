/*
 * Shows a contract in a WebView and either lets the user sign it or lets them download its PDF,
 * depending on the isSign extra. start packs contractId, pdfUrl and isSign into the Intent, and
 * initTitleBar reads them back, sets up the buttons and loads the template page. In signing mode
 * the commit button runs requestSmsCode, whose success shows the SMS dialog, whose confirm calls
 * commitSign, whose success notifies the contract list and finishes. In viewing mode the commit
 * button opens pdfUrl and the cancel button is hidden. Each request shows the loading overlay in
 * onStart and dismisses it on every result path.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.ContractLoadSmsCodeRequest;
import com.galrono.ulive_client.api.ContractSignCommitRequest;
import com.galrono.ulive_client.api.ContractTemplateRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SmsVerifyDialog;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

public class ContractSignActivity extends BaseActivity {


    @BindView(R.id.wv_web)
    WebView mWvWeb;
    @BindView(R.id.bt_cancel)
    LayoutButton mBtCancel;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;

    /**
     * Defaults to 0 when the Intent carries no contract_id extra; sent with the template, SMS and
     * commit requests.
     */
    private int contractId;
    //合同pdf下载地址
    private String pdfUrl = "";
    /**
     * True selects signing mode (SMS code plus commit); false selects viewing mode (PDF download
     * only).
     */
    private Boolean isSign = true;
    /**
     * Created on first use and reused, so each resend from the SMS dialog goes through the same
     * request object.
     */
    private ContractLoadSmsCodeRequest loadSmsCodeRequest;
    private ContractSignCommitRequest signCommitRequest;
    /**
     * Created once in initTitleBar and shown again on each successful SMS request; it is dismissed
     * only after a successful commit.
     */
    private SmsVerifyDialog smsVerifyDialog;

    /**
     * The extra keys written here must match the keys read back in initTitleBar.
     */
    public static void start(Activity context, int contractId, String pdfUrl, Boolean isSign) {
        Intent intent = new Intent(context, ContractSignActivity.class);
        intent.putExtra("contract_id", contractId);
        intent.putExtra("pdfUrl", pdfUrl);
        intent.putExtra("isSign", isSign);
        CommonUtil2.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_sign;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // The extras are read first because loadTemplate at the end of this method needs
        // contractId; a missing isSign falls back to true, i.e. signing mode.
        contractId = getIntent().getIntExtra("contract_id", 0);
        pdfUrl = getIntent().getStringExtra("pdfUrl");
        isSign = getIntent().getBooleanExtra("isSign", true);

        if(isSign){
            titleBarLayout.setTitleText("签署合同");
        }else{
            titleBarLayout.setTitleText("我的合同");
            // With no PDF URL the whole bottom bar is hidden, so the download button can never
            // open an empty address.
            if(TextUtils.isEmpty(pdfUrl)){
                mLlBottomLayout.setVisibility(View.GONE);
            }
            mBtCancel.setVisibility(View.GONE);
            mBtCommit.setText("下载PDF");
        }

        smsVerifyDialog = new SmsVerifyDialog(activity);
        // Loading the clicked URL into the same view and returning true keeps link navigation
        // inside mWvWeb instead of handing it to another app.
        setupWebView(mWvWeb, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }, null);
        loadTemplate();
    }

    private void loadTemplate() {
        // Called with a null listener, the template request only builds a URL from the token and
        // contractId, and the WebView then loads it directly.
        String url = new ContractTemplateRequest().request(AccountManager.getInstance(activity).getToken(), contractId, null);
        LogUtils.e("DEBUG", "loadTemplate:" + url);
        mWvWeb.loadUrl(url);
    }

    @OnClick({R.id.bt_cancel, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.bt_commit:
                // The same commit button means "sign" or "download PDF", chosen by isSign.
                if(isSign){
                    requestSmsCode();
                }else{
                    CommonUtil2.openUrl(activity, pdfUrl);
                }
                break;
        }
    }

    private void requestSmsCode() {
        if (loadSmsCodeRequest == null) {
            loadSmsCodeRequest = new ContractLoadSmsCodeRequest();
        }
        loadSmsCodeRequest.request(AccountManager.getInstance(activity).getToken(), contractId, new HttpListener() {
            @Override
            public void onFailure(Object o) {
                handleSmsError((ErrorObject)o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSmsResult((RequestWrapEntity)o);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void handleSmsResult(RequestWrapEntity result) {
                dismissLoading();
                // err_no 0 marks success; any other value shows the server's err_msg and no
                // dialog.
                if (result.getErr_no() == 0) {
                    smsVerifyDialog.show("", new SmsVerifyDialog.DialogActionListener() {
                        @Override
                        public void doConfirmAction(String code, String recordId) {
                            commitSign(code);
                        }

                        @Override
                        public void reSendSmsCode() {
                            // A resend repeats the whole SMS request, including the loading
                            // overlay and showing the dialog again on success.
                            requestSmsCode();
                        }
                    });
                } else {
                    ToastUtils.showToast(activity, result.getErr_msg());
                }
            }

            public void handleSmsError(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());
            }
        });
    }

    private void commitSign(String code) {
        if (signCommitRequest == null) {
            signCommitRequest = new ContractSignCommitRequest();
        }
        signCommitRequest.request(AccountManager.getInstance(activity).getToken(), contractId, code, new HttpListener() {
            @Override
            public void onFailure(Object o) {
                handleCommitError((ErrorObject)o);
            }

            @Override
            public void onSuccess(Object o) {
                handleCommitResult((RequestWrapEntity)o);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void handleCommitResult(RequestWrapEntity result) {
                dismissLoading();
                if (result.getErr_no() == 0) {
                    // The dialog closes only on success, so after a failed commit the user can
                    // still enter another code.
                    smsVerifyDialog.dismiss();
                    DialogUtils.showConfirmDialog(activity, "提示", "恭喜您，合同签署成功！您可以在，“我的租约”页面进行查看和下载，感谢您的选择和信赖", "确认", null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The contract list is notified before finishing, and only once the
                            // user confirms the success dialog.
                            NotifyDispatcher.getInstance().onEvent(NotifyFlags.contractListNotify, null);
                            finish();
                        }
                    }, null);
                } else {
                    ToastUtils.showToast(activity, result.getErr_msg());
                }
            }

            public void handleCommitError(ErrorObject error) {
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
