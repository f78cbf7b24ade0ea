/*
 * Renders one electricity-meter card per MeterInfo for the banner: createImageView inflates the
 * card layout and remembers the Context, then displayImage fills that card and wires its three
 * buttons. A card whose meter has a positive house id shows the balance, meter type and
 * communication status; any other card shows a single no-device message. Each button runs the
 * verify* checks in order, and each check shows its own dialog when it fails. Navigation starts
 * only when every check passes.
 */
package com.galrono.ulive_client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.contract.ContractSignActivity;
import com.galrono.ulive_client.activity.me.smart.MeterPayActivity;
import com.galrono.ulive_client.activity.me.smart.MeterRecordActivity;
import com.galrono.ulive_client.activity.me.smart.MeterUsedRecordActivity;
import com.galrono.ulive_client.activity.user.CertificateInfoActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.coolbanner.loader.ImageLoaderInterface;
import com.galrono.ulive_client.entity.MeterInfo;
import com.galrono.ulive_client.utils.AlertUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class SmartMeterView implements ImageLoaderInterface<View> {
    /**
     * Set only in createImageView and used by displayImage, the verify* methods and every click
     * handler, which also cast it to Activity; createImageView must therefore run first, with an
     * Activity context.
     */
    private Context mCtx;
    @Override
    public void displayImage(final Context context, Object path, View imageView) {
        // The banner passes the data item as path; anything other than a MeterInfo fails this
        // cast.
        final MeterInfo meterInfo = (MeterInfo) path;
        // Stores the item on the card view, so the view carries the meter it was last bound to.
        imageView.setTag(meterInfo);
        LayoutButton tv_status = (LayoutButton) imageView.findViewById(R.id.tv_status);
        TextView tv_meter_type = (TextView) imageView.findViewById(R.id.tv_meter_type);
        TextView tv_master_status = (TextView) imageView.findViewById(R.id.tv_master_status);
        TextView tv_current_electricity = (TextView) imageView.findViewById(R.id.tv_current_electricity);
        TextView tv_meter_hint = (TextView) imageView.findViewById(R.id.tv_meter_hint);
        TextView bt_pay_record = (TextView) imageView.findViewById(R.id.bt_pay_record);
        TextView bt_go_pay = (TextView) imageView.findViewById(R.id.bt_go_pay);
        TextView bt_meter_record = (TextView) imageView.findViewById(R.id.bt_meter_record);
        String power = meterInfo.getCurrent_electricity();
        // A null or empty reading is shown as "0.00", and that text gets the non-negative colour.
        if(TextUtils.isEmpty(power)){
            power = "0.00";
        }
        // A positive house id marks a bound meter; zero or a negative id takes the no-device
        // branch below.
        if (Boolean.valueOf(meterInfo.getElemeter_house_id() > 0)) {
            // The colour depends only on a minus sign in the reading, before trans_state is
            // checked: "-3.20" turns red even when the text is then replaced by "-".
            if (power.contains("-")) {
                tv_current_electricity.setTextColor(mCtx.getResources().getColor(R.color.color_ff5c5c));
            } else {
                tv_current_electricity.setTextColor(mCtx.getResources().getColor(R.color.color_00d022));
            }
            tv_current_electricity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            // The reading is shown only when trans_state is exactly 1; any other state shows "-".
            if (meterInfo.getTrans_state() != 1) {
                tv_current_electricity.setText("-");
            } else {
                tv_current_electricity.setText(power);
            }
            tv_meter_type.setVisibility(View.VISIBLE);
            tv_meter_type.setText("房间电表-" + meterInfo.getElemeter_type());
            tv_current_electricity.getPaint().setFakeBoldText(false);
            tv_meter_hint.setVisibility(View.VISIBLE);
            // tv_status appears only for electric_status 2 and is hidden for every other value.
            if (meterInfo.getElectric_status() == 2) {
                tv_status.setVisibility(View.VISIBLE);
            } else {
                tv_status.setVisibility(View.GONE);
            }

            tv_master_status.setVisibility(View.VISIBLE);
            tv_master_status.setText("通信状态：" + meterInfo.getTrans_status());
        } else {
            // Both branches set the visibility, text size and bold flag of the same views, so a
            // card filled earlier for the other case is fully reset.
            tv_meter_type.setVisibility(View.GONE);
            tv_master_status.setVisibility(View.GONE);
            tv_current_electricity.setTextColor(mCtx.getResources().getColor(R.color.text_666666));
            tv_current_electricity.setText("当前无电表设备");
            tv_current_electricity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_current_electricity.getPaint().setFakeBoldText(true);
            tv_meter_hint.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this call's meterInfo, so a reused card
        // always acts on its current meter.
        bt_pay_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nested ifs short-circuit: only the first failing check shows its dialog, and
                // later checks are not evaluated.
                if (verifyElemeterBind(meterInfo)) {
                    if(verifySign(meterInfo)){
                        MeterRecordActivity.start((Activity) mCtx, meterInfo.getElemeter_house_id());
                    }
                }
            }
        });
        bt_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyElemeterBind(meterInfo)) {
                    // Paying alone also requires trans_state 1, checked after the binding check
                    // and before the contract check.
                    if (verifyTransState(meterInfo)) {
                        if(verifySign(meterInfo)){
                            MeterPayActivity.start((Activity) mCtx, meterInfo.getElemeter_house_id());
                        }
                    }
                }
            }
        });
        bt_meter_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyElemeterBind(meterInfo)) {
                    if(verifySign(meterInfo)){
                        MeterUsedRecordActivity.start((Activity) mCtx, meterInfo.getElemeter_house_id());
                    }
                }
            }
        });

    }

    /**
     * Passes only when the house id is positive. Otherwise it shows the no-device alert and
     * returns false.
     */
    private boolean verifyElemeterBind(MeterInfo info) {
        boolean canUse = false;
        if (info.getElemeter_house_id() > 0) {
            canUse = true;
        }
        if (!canUse) {
            AlertUtils.showDialog(mCtx, "提示", "当前无电表设备", "确定", null);
        }
        return canUse;
    }

    /**
     * Passes only when trans_state is 1. Otherwise it shows the offline-cannot-recharge alert and
     * returns false.
     */
    private boolean verifyTransState(MeterInfo info) {
        boolean canUse = false;
        if (info.getTrans_state() == 1) {
            canUse = true;
        }
        if (!canUse) {
            AlertUtils.showDialog(mCtx, "提示", "该电表已离线，暂不可充值", "确定", null);
        }
        return canUse;
    }

    /**
     * Passes only when is_operate is 1. In every other case it returns false at once, and any
     * navigation happens later from the dialog callback, not through the return value.
     */
    private boolean verifySign(final MeterInfo meterInfo) {
        boolean canUse = false;
        if(meterInfo.getIs_operate() == 1){
            canUse  = true;
        }
        if (!canUse) {
            // User type 1 gets a confirm/cancel dialog whose confirm opens contract signing when
            // the account's esign_status is 1, and certification otherwise. Every other user type
            // only gets an alert to ask the tenant to sign.
            if(meterInfo.getUser_type() == 1){
                //需要签署合同才可以使用电表
                AlertUtils.showDialog(mCtx, "提示", "请先签署合同", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * 查看是否认证，已认证跳转合同签署界面  未认证跳转认证界面
                         */
                        if(AccountManager.getInstance(mCtx).getUserInfo().getEsign_status() == 1){
                            //合同签署界面
                            ContractSignActivity.start((Activity) mCtx, meterInfo.getSigning_id(), "", true);
                        }else{
                            CertificateInfoActivity.start((Activity) mCtx);
                        }
                    }
                }, null);
            }else{
                AlertUtils.showDialog(mCtx, "提示", "租客还未确认合同，请联系租客签署合同", "确定", null);
            }

        }
        return canUse;
    }

    /**
     * Must run before displayImage because it sets mCtx. The layout is inflated with no parent, so
     * the banner attaches it.
     */
    @Override
    public View createImageView(Context context) {
        mCtx = context;
        return LayoutInflater.from(context).inflate(R.layout.view_smart_meter_item, null);
    }
}
