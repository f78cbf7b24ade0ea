/*
 * Dialog for picking a bank card: onCreate, which runs on the first show, sizes the window and
 * wires the close and add rows, then bindBank builds one row per card and marks the current card.
 * A tapped row reports its card to the listener and closes the dialog. An empty list shows the add
 * row, which opens the card binding screen.
 */
package com.galrono.ulive_client.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.wallet.BindBankActivity;
import com.galrono.ulive_client.entity.BankInfo;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des:支付选择银行对话框
 */
public class PaySelectBankDialog extends Dialog {

    private final Activity mContext;

    private ImageView mIvClose;
    private LayoutInflater mLayoutInflater;
    private List<BankInfo> mBankInfoList = new ArrayList<>();
    private BankInfo mBankInfo;

    private RelativeLayout item_add_layout;
    private LinearLayout ll_bank_warp_layout;
    private BankSelectListener mBankSelectListener;

    public PaySelectBankDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = (Activity) context;
    }


    public PaySelectBankDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_select_bank_layout);
        mLayoutInflater = LayoutInflater.from(mContext);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is the screen width minus 100, e.g. 1080 gives 980; the height keeps the theme's
        // value.
        lp.width = UiScaleUtils.getScreenWidth() - 100;
        window.setAttributes(lp);

        mIvClose = findViewById(R.id.iv_close);
        ll_bank_warp_layout = findViewById(R.id.ll_bank_warp_layout);
        item_add_layout = findViewById(R.id.item_add_layout);

        mIvClose.setOnClickListener( (v) -> {dismiss();});
        item_add_layout.setOnClickListener((v) -> {
            // The dialog closes after starting the binding screen and is not rebuilt here, so a
            // new card appears only after bindBank runs again.
            BindBankActivity.start(mContext);
            dismiss();
        });
    }


    @Override
    public void show() {
        if (!mContext.isFinishing()) {
            super.show();
        }
    }


    /**
     * Call after show: the container and inflater are set in onCreate, and while they are null
     * (show skipped for a finishing Activity) no rows are built. bankInfos must not be null, and
     * the listener must be set before any row is tapped.
     */
    public void bindBank(BankInfo bankInfo,List<BankInfo> bankInfos,BankSelectListener bankSelectListener ) {
        mBankSelectListener = bankSelectListener;
        mBankInfo = bankInfo;
        // The list is copied before the null check, so the stored cards update even when no rows
        // can be built.
        mBankInfoList.clear();
        mBankInfoList.addAll(bankInfos);
        if (ll_bank_warp_layout == null) {
            return;
        }
        // Clearing first keeps repeated bindBank calls from stacking duplicate rows.
        ll_bank_warp_layout.removeAllViews();
        for (int i = 0; i < bankInfos.size(); i++) {
            BankInfo bank = bankInfos.get(i);
            // Passing the container with attachToRoot false keeps the row's layout params; addView
            // then attaches it.
            View inflate = mLayoutInflater.inflate(R.layout.dialog_bank_item, ll_bank_warp_layout,false);
            ll_bank_warp_layout.addView(inflate);
            RelativeLayout item_layout = inflate.findViewById(R.id.item_layout);
            ImageView iv_icon = inflate.findViewById(R.id.iv_icon);
            ImageView iv_select = inflate.findViewById(R.id.iv_select);
            TextView tv_bank_name = inflate.findViewById(R.id.tv_bank_name);
            TextView tv_bank_no = inflate.findViewById(R.id.tv_bank_no);

            Glide.with(mContext).load(bank.getBank_image()).apply(new RequestOptions().error(R.mipmap.moren)).into(iv_icon);
            tv_bank_name.setText(bank.getBank_name());
            tv_bank_no.setText(bank.getCard_no());

            // Only the row whose card id equals the current card's id shows the check mark; a null
            // current card marks none.
            if (mBankInfo != null && mBankInfo.getCard_id() == bank.getCard_id()){
                iv_select.setVisibility(View.VISIBLE);
            }
            item_layout.setOnClickListener( v->{
                // Each lambda captures its own bank, so the listener gets the card of the tapped
                // row.
                mBankSelectListener.selectBank(bank);
                dismiss();
            });
        }

        // For example, two cards give two rows and hide the add row, while an empty list shows it.
        if(mBankInfoList.size() > 0){
            item_add_layout.setVisibility(View.GONE);
        }else {
            item_add_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface BankSelectListener{
        void selectBank(BankInfo bankInfo);
    }
}
