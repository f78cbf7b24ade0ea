/*
 * Shows the state of one electricity meter and routes its two buttons, pay records and top-up.
 * updateMeterInfo stores the MeterInfo and list position that both click handlers read later, so a
 * click acts on whatever was passed last. It also restyles the balance text, so it needs the views
 * to be bound first. Each handler walks the same chain of checks: is a meter bound, is the user
 * allowed to operate it, and otherwise which contract or e-sign prompt applies. The pay button
 * adds an online check on trans_state before any of these.
 */
package com.galrono.ulive_client.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.contract.ContractSignActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.activity.me.smart.MeterPayActivity;
import com.galrono.ulive_client.activity.me.smart.MeterRecordActivity;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.MeterInfo;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class SmartMeterFragment extends BaseFragment {
    @BindView(R.id.tv_current_electricity)
    TextView mTvCurrentElectricity;
    @BindView(R.id.bt_pay_record)
    TextView mBtPayRecord;
    @BindView(R.id.bt_go_pay)
    TextView mBtGoPay;
    @BindView(R.id.tv_meter_hint)
    TextView mTvMeterHint;
    @BindView(R.id.tv_status)
    LayoutButton mTvStatus;
    @BindView(R.id.tv_master_status)
    TextView mTvMasterStatus;
    /**
     * Starts as an empty MeterInfo rather than null, so a click before any update reads its
     * default flags and falls into the "no meter" dialog instead of throwing.
     */
    private MeterInfo meterInfo = new MeterInfo();
    /**
     * Index handed to MeterRecordActivity and MeterPayActivity. It keeps its last value when
     * updateMeterInfo gets null, and is 0 before any update.
     */
    private int position;


    /**
     * The arguments Bundle is empty; all meter data arrives later through updateMeterInfo.
     */
    public static final SmartMeterFragment newInstance() {
        SmartMeterFragment fragment = new SmartMeterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_smart_meter, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Replaces the stored meter and redraws the balance block. Binding flag 1 selects the bound
     * layout; any other value shows the no-device text.
     */
    public void updateMeterInfo(MeterInfo meterInfo, int position) {
        // A null meter becomes a blank MeterInfo for display and clicks, but the previous position
        // is kept.
        if (meterInfo == null) {
            meterInfo = new MeterInfo();
        } else {
            this.position = position;

        }
        this.meterInfo = meterInfo;
        String electric = meterInfo.getCurrent_electricity();
        // An empty or null reading is shown as "0.00", which counts as non-negative below.
        if (TextUtils.isEmpty(electric))
            electric = "0.00";
        if (meterInfo.getElemeter_binding() == 1) {
            // Negative balance is shown in red
            if (electric.contains("-")) {
                mTvCurrentElectricity.setTextColor(activity.getResources().getColor(R.color.color_ff5c5c));
            } else {
                mTvCurrentElectricity.setTextColor(activity.getResources().getColor(R.color.color_00d022));
            }
            // Each branch sets size, color and bold on the same TextView, so switching between
            // bound and unbound never leaves the other branch's style behind (25sp here, 15sp
            // there).
            mTvCurrentElectricity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            // When trans_state is not 1 the value is replaced by "-", though its color was already
            // chosen from the reading.
            if (meterInfo.getTrans_state() != 1) {
                mTvCurrentElectricity.setText("-");
            }else{
                mTvCurrentElectricity.setText(electric);
            }
            mTvCurrentElectricity.getPaint().setFakeBoldText(false);
            mTvMeterHint.setVisibility(View.VISIBLE);
            // The status button is shown only when electric_status equals 2.
            if (meterInfo.getElectric_status() == 2) {
                mTvStatus.setVisibility(View.VISIBLE);
            } else {
                mTvStatus.setVisibility(View.GONE);
            }
            mTvMasterStatus.setVisibility(View.VISIBLE);
            // trans_status, a value separate from the trans_state flag tested above, is appended
            // to the fixed communication-status label.
            mTvMasterStatus.setText("通信状态："+meterInfo.getTrans_status());
        } else {
            // No bound meter: the status line, hint and status button are hidden, and a gray bold
            // message replaces the balance.
            mTvMasterStatus.setVisibility(View.GONE);
            mTvCurrentElectricity.setTextColor(activity.getResources().getColor(R.color.text_666666));
            mTvCurrentElectricity.setText("当前无电表设备");
            mTvCurrentElectricity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTvCurrentElectricity.getPaint().setFakeBoldText(true);
            mTvMeterHint.setVisibility(View.GONE);
            mTvStatus.setVisibility(View.GONE);
        }

    }

    @Override
    protected void releaseData() {

    }


    @Override
    protected void onVisibilityChanged(Boolean visible) {
        if (visible) {

        }

    }

    @Override
    protected void loadData() {

    }


    /**
     * Opens the record screen for the stored position only when a meter is bound and is_operate is
     * 1. Unlike the pay button, it does not check whether the meter is online.
     */
    @OnClick(R.id.bt_pay_record)
    public void onMBtPayRecordClicked() {
        if (meterInfo.getElemeter_binding() == 1) {
            if (meterInfo.getIs_operate() == 1) {
                MeterRecordActivity.start(activity, position);
            } else {
                if (meterInfo.getUser_type() == 1) {
                    // Only for user_type 1. Confirming opens contract signing when the account's
                    // e-sign status is 1, and e-sign authentication otherwise. The status and
                    // signing id are read at the moment of the click.
                    DialogUtils.showConfirmDialog(activity, "提示", "请先签署合同", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AccountManager.getInstance(activity).getUserInfo().getEsign_status()==1) {
                                ContractSignActivity.start(activity, meterInfo.getSigning_id(), "", true);
                            } else {
                                EsignAuthActivity.start(activity);
                            }
                        }
                    }, null);
                } else {
                    // Any other user_type only gets a notice asking them to have the tenant sign
                    // the contract.
                    DialogUtils.showDialogWithDismiss(activity, "提示", "租客还未确认合同，请联系租客签署合同", "确定", null);
                }
            }
        } else {
            // The dismiss listener is empty, so closing this dialog has no further effect.
            DialogUtils.showDialogWithDismiss(activity, "提示", "当前无电表设备", "确定", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * Same checks as the record button, but the online flag is tested first. For example, binding
     * 1 with trans_state 0 shows the offline notice even when is_operate is 1.
     */
    @OnClick(R.id.bt_go_pay)
    public void onMBtGoPayClicked() {
        if (meterInfo.getElemeter_binding() == 1) {
            if (meterInfo.getTrans_state() == 1) {
                if (meterInfo.getIs_operate() == 1) {
                    MeterPayActivity.start(activity, position);
                } else {
                    if (meterInfo.getUser_type() == 1) {
                        DialogUtils.showConfirmDialog(activity, "提示", "请先签署合同", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (AccountManager.getInstance(activity).getUserInfo().getEsign_status()==1) {
                                    ContractSignActivity.start(activity, meterInfo.getSigning_id(), "", true);
                                } else {
                                    EsignAuthActivity.start(activity);
                                }
                            }
                        }, null);
                    } else {
                        DialogUtils.showDialogWithDismiss(activity, "提示", "租客还未确认合同，请联系租客签署合同", "确定", null);
                    }
                }
            } else {
                // Meter is bound but trans_state is not 1, so top-up is refused with an offline
                // notice.
                DialogUtils.showDialogWithDismiss(activity, "提示", "该电表已离线，暂不可充值", "确定", null);
            }
        } else {
            DialogUtils.showDialogWithDismiss(activity, "提示", "当前无电表设备", "确定", null);
        }
    }
}
