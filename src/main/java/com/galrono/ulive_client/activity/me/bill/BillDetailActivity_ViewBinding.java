/*
 * Generated Butter Knife binder for the bill detail screen. It finds each text view and the back
 * image in the given root and stores them in the activity's fields. It also wires a click on the
 * back image to onViewClicked. unbind nulls the fields and removes that click listener, after
 * which the binder cannot be used again.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

/**
 * Generated class from Butter Knife. Do not modify; changes will be undone by the next build.
 */
public class BillDetailActivity_ViewBinding implements Unbinder {
    private BillDetailActivity target;

    /**
     * Kept so that unbind can detach the click listener from the same view it was attached to.
     */
    private View ivBackView;

    @UiThread
    public BillDetailActivity_ViewBinding(BillDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
        this.target = target;

        target.mTvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvPeriodTime = Utils.findRequiredViewAsType(source, R.id.tv_period_time, "field 'mTvPeriodTime'", TextView.class);
        target.mTvFeeName = Utils.findRequiredViewAsType(source, R.id.tv_fee_name, "field 'mTvFeeName'", TextView.class);
        target.mTvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_bill_no, "field 'mTvBillNo'", TextView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
        View view;
        // Found as a plain View first because the same view is both stored in mIvBack and given
        // the click listener; castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // Butter Knife's debouncing listener drops further clicks until the reset it posts to the
        // main thread runs, so a fast double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mTvDiscountAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailActivity target = this.target;
        // Throws if unbind has already run, since target is then null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPayStatus = null;
        target.mTvMoney = null;
        target.mTvPeriodTime = null;
        target.mTvFeeName = null;
        target.mTvBillNo = null;
        target.mTvPayType = null;
        target.mTvPayTime = null;
        target.mIvBack = null;
        target.mTvDiscountAmount = null;

        // Removing the listener drops the view's reference back to the activity, which the
        // anonymous listener holds.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
