/*
 * A bottom sheet listing coupons to choose from. show(couponId, list, listener) opens the dialog;
 * on first display, onCreate builds the views and the adapter. It then loads the list and marks
 * the coupon with the given id. Tapping an item passes it to the listener and the bottom layout
 * passes null. The close icon only dismisses, and each of these three actions closes the dialog.
 */
package com.galrono.ulive_client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.CouponsChooseAdapter;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponsChooseDialog extends Dialog implements View.OnClickListener {

    /**
     * Both constructors cast the context, so it must be an Activity. It is used for the finishing
     * check and for the adapter.
     */
    private final Activity mCtx;
    /**
     * The same list instance is given to the adapter, so refilling it and notifying is enough to
     * update the rows.
     */
    private List<CouponsInfo> mList = new ArrayList<>();
    private CouponsChooseAdapter mCouponsChooseAdapter;
    private CouponsSelectListener mCouponsSelectListener;

    public CouponsChooseDialog(Context ctx) {
        super(ctx, R.style.rotation_load_dialog);
        mCtx = (Activity) ctx;
    }

    public CouponsChooseDialog(Context ctx, int themeResId) {
        super(ctx, themeResId);
        mCtx = (Activity) ctx;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupons_choose_layout);
        // 返回键可关闭
        setCancelable(true);
        // 点击外部可关闭
        setCanceledOnTouchOutside(true);

        // Window attributes are set before the views are looked up, sizing the sheet from
        // UiScaleUtils values.
        initAttr();
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mRlBottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        mLvList = (RecyclerView) findViewById(R.id.lv_list);
        mCouponsChooseAdapter = new CouponsChooseAdapter(mCtx, mList);
        mLvList.setLayoutManager(new LinearLayoutManager(mCtx));
        mLvList.setItemAnimator(new DefaultItemAnimator());
        mLvList.setAdapter(mCouponsChooseAdapter);
        mIvClose.setOnClickListener(this);
        mRlBottomLayout.setOnClickListener(this);

        mCouponsChooseAdapter.setListener(new CouponsChooseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads mList at click time, so position refers to the list loaded by the latest
                // show call.
                mCouponsSelectListener.selectItem(mList.get(position));
                dismiss();
            }
        });
    }

    /**
     * 设置dialog显示在底部，宽为屏幕宽度，高为屏幕高度的2/3
     */
    private void initAttr() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.pay_dialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.y = 0;
        lp.width = UiScaleUtils.getScreenWidth();
        // Two thirds of the screen height, e.g. 1280 px on a 1920 px screen. Both values are zero
        // until UiScaleUtils.init runs.
        lp.height = UiScaleUtils.getScreenHeight() * 2 / 3;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        // Skips showing when the activity is finishing. In that case onCreate may not have run and
        // the adapter can still be null.
        if (!mCtx.isFinishing()) {
            super.show();
        }
    }

    ImageView mIvClose;
    RecyclerView mLvList;
    RelativeLayout mRlBottomLayout;

    public void show(int couponId, List<CouponsInfo> list, CouponsSelectListener listener) {
        // Shown first so that onCreate has created the adapter before the data changes.
        show();
        mCouponsSelectListener = listener;
        mList.clear();
        // Only references are copied, so setSelect below changes the caller's CouponsInfo objects.
        mList.addAll(list);
        for (CouponsInfo info : mList) {
            // Entries with other ids keep their selection flag as it was.
            if (info.getCoupon_id() == couponId) {
                info.setSelect(true);
            }
        }
        if (mCouponsChooseAdapter != null) {
            mCouponsChooseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_bottom_layout:
                // Passes null instead of a coupon, then closes.
                mCouponsSelectListener.selectItem(null);
                dismiss();
                break;
        }
    }

    public interface CouponsSelectListener {
        void selectItem(CouponsInfo couponsInfo);
    }

}
