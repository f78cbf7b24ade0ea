/*
 * Shows one lease's details. It reads the contract id, a signing flag, the room name and the price
 * from the intent, sets the signing entry's visibility, and requests the contract detail. When the
 * error number is zero, it stores "signing_info" and fills in the address, rent, term and period.
 * A checked-out lease reveals the exit order entry, and a nonzero status with user type 1 reveals
 * the electronic contract button. contractInfo is shared by the title bar's call button and the
 * click handler, and it stays null until a successful response arrives.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.bill.TodoBillActivity;
import com.galrono.ulive_client.api.ContractDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.ContractInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 租约详情
 */
public class ContractDetailActivity extends BaseActivity {

    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.bt_electronic_contract)
    LayoutButton mBtElectronicContract;
    @BindView(R.id.tv_payment_type)
    TextView mTvPaymentType;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_rent)
    TextView mTvRent;
    @BindView(R.id.tv_contract_no)
    TextView mTvContractNo;
    @BindView(R.id.tv_contract_period)
    TextView mTvContractPeriod;
    @BindView(R.id.tv_exit_order)
    TextView mTvExitOrder;
    @BindView(R.id.rl_tuifang)
    RelativeLayout rl_tuifang_type;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    private int contractId;
    /**
     * Read from the "flag" extra and applied once during setup, when it decides whether tv_sign is
     * visible.
     */
    private boolean flagSigning=false;//是否显示签约入口

    private ContractDetailRequest detailRequest;
    private ContractInfo contractInfo;
    private String roomName="";
    private String price="";

    /**
     * The extra keys "id", "flag", "name" and "prise" must match the keys read in initTitleBar;
     * the prise parameter carries the price string.
     */
    public static void start(Activity activity,int id,boolean flag,String name,String prise) {
        Intent intent = new Intent(activity, ContractDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("flag", flag);
        intent.putExtra("name", name);
        intent.putExtra("prise", prise);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("租约详情");
        titleBar.setRightText("联系管家");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the detail has loaded, the call button does nothing.
                if(contractInfo!=null) {
                    CommonUtil2.confirmCall(activity,contractInfo.getMobile());
                }
            }
        });
        contractId = getIntent().getIntExtra("id", 0);
        flagSigning=getIntent().getBooleanExtra("flag", false);
        // getStringExtra returns null for a missing extra, which replaces the "" defaults of these
        // fields.
        roomName=getIntent().getStringExtra("name");
        price=getIntent().getStringExtra("prise");
        // Both branches set the visibility, so tv_sign always ends up matching the flag, whatever
        // the layout default is.
        if(flagSigning){
            tv_sign.setVisibility(View.VISIBLE);
        }else{
            tv_sign.setVisibility(View.GONE);
        }

        requestContractDetail();
    }

    /**
     * 请求租约详情
     */
    private void requestContractDetail() {
        if (detailRequest == null){
            detailRequest = new ContractDetailRequest();
        }
        detailRequest.request(AccountManager.getInstance(activity).getToken(), contractId,
                new HttpListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleDetailResponse((RequestWrapEntity) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        handleDetailError((ErrorObject) obj);
                    }

                    @Override
                    public void onStart() {
                        showLoading("");
                    }
                });
    }

    private void handleDetailResponse(RequestWrapEntity entity) {
        dismissLoading();
        if (entity.getErr_no() == 0) {
            contractInfo = entity.getSingleBean(ContractInfo.class, "signing_info");
            renderContractInfo();
        } else {
            ToastUtils.showToast(activity, entity.getErr_msg());
        }
    }

    private void handleDetailError(ErrorObject obj) {
        dismissLoading();
    }

    /**
     * 租约信息赋值
     */
    private void renderContractInfo() {
        // The mTvAddress check skips rendering once the binding's unbind has nulled the views, for
        // example when the response arrives after unbinding.
        if (contractInfo != null && mTvAddress != null) {
            // Only is_check_out 1 shows the exit row and its link; for other values they keep
            // their layout visibility.
            if (contractInfo.getIs_check_out() == 1) {//已退租时显示退租单入口
                rl_tuifang_type.setVisibility(View.VISIBLE);
                mTvExitOrder.setVisibility(View.VISIBLE);
            }
            mTvAddress.setText(contractInfo.getAddress());
            mTvRoomName.setText(contractInfo.getHouse_info());
            mTvPaymentType.setText(contractInfo.getPayment_type());
            // For example, a term of 12 shows "12个月" and a rent of 3000 shows "￥3000/月".
            mTvMonth.setText(contractInfo.getTerm() + "个月");
            mTvRent.setText("￥" + contractInfo.getRent() + "/月");
            mTvContractNo.setText(contractInfo.getContract_no());
            mTvContractPeriod.setText(contractInfo.getStart_date() + "至" + contractInfo.getEnd_date());
            // Both conditions are needed: a status of 0 or any user type other than 1 leaves the
            // button as the layout set it.
            if (contractInfo.getStatus()!=0&&contractInfo.getUser_type() == 1) {//电子合同入口是否显示
                mBtElectronicContract.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick({R.id.bt_electronic_contract, R.id.tv_exit_order, R.id.tv_look, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_electronic_contract://电子合同入口
                // Passes the contract's URL with false, unlike the signing entry below, which
                // passes an empty URL with true.
                ContractSignActivity.start(activity, contractId, contractInfo.getUrl(),false);
                break;
            case R.id.tv_exit_order:
                ExitRoomDetailActivity.start(activity, contractId);
                break;
            case R.id.tv_look:
                // Room name and price come from the intent extras, not from contractInfo, so this
                // works before the detail loads.
                TodoBillActivity.start(activity, contractId,roomName,price);
                break;
            case R.id.tv_sign:
                // An esign_status of 1 goes straight to signing; any other value sends the user to
                // the auth screen first.
                if(AccountManager.getInstance(activity).getUserInfo().getEsign_status()==1){
                    ContractSignActivity.start(activity, contractId, "",true);
                }else{
                    EsignAuthActivity.start(activity);
                }

                break;
        }
    }
}
