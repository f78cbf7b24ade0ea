/*
 * Connects PayActivity's views for its lifetime. The constructor finds each required view in the
 * source view, casts it, stores it in the activity's fields, and gives five of them click
 * listeners that forward to onViewClicked. It keeps its own references to those five views so that
 * unbind can later detach their listeners and clear every field. Construction must come before any
 * use of the fields, and unbind may run only once.
 */
package com.galrono.ulive_client.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private PayActivity target;

    /**
     * Views that hold click listeners, kept only so that unbind can remove those listeners.
     */
    private View viewItemBankLayout;
    private View viewBankLayout;
    private View viewItemWxLayout;
    private View viewItemZfbLayout;
    private View viewBtPay;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the activity window's whole decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. It is fetched first as a plain View so the listener can
        // be set, then cast for the field.
        View view;
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        target.mIvBankSelect = Utils.findRequiredViewAsType(source, R.id.iv_bank_select, "field 'mIvBankSelect'", ImageView.class);
        // The quoted text names the field and method, and appears in the exception thrown when the
        // id is missing from the layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.item_bank_layout, "field 'mItemBankLayout' and method 'onViewClicked'");
        target.mItemBankLayout = Utils.castView(view, R.id.item_bank_layout, "field 'mItemBankLayout'", RelativeLayout.class);
        viewItemBankLayout = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap on pay runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
        target.mTvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'mTvBankNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bank_layout, "field 'mBankLayout' and method 'onViewClicked'");
        target.mBankLayout = Utils.castView(view, R.id.bank_layout, "field 'mBankLayout'", RelativeLayout.class);
        viewBankLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvWxSelect = Utils.findRequiredViewAsType(source, R.id.iv_wx_select, "field 'mIvWxSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_wx_layout, "field 'mItemWxLayout' and method 'onViewClicked'");
        target.mItemWxLayout = Utils.castView(view, R.id.item_wx_layout, "field 'mItemWxLayout'", RelativeLayout.class);
        viewItemWxLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvZfbSelect = Utils.findRequiredViewAsType(source, R.id.iv_zfb_select, "field 'mIvZfbSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_zfb_layout, "field 'mItemZfbLayout' and method 'onViewClicked'");
        target.mItemZfbLayout = Utils.castView(view, R.id.item_zfb_layout, "field 'mItemZfbLayout'", RelativeLayout.class);
        viewItemZfbLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pay, "field 'mBtPay' and method 'onViewClicked'");
        target.mBtPay = Utils.castView(view, R.id.bt_pay, "field 'mBtPay'", LayoutButton.class);
        viewBtPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mTvDiscountAmount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvMoney = null;
        target.mTvOrder = null;
        target.mIvBankSelect = null;
        target.mItemBankLayout = null;
        target.mTvBankName = null;
        target.mTvBankNo = null;
        target.mBankLayout = null;
        target.mIvWxSelect = null;
        target.mItemWxLayout = null;
        target.mIvZfbSelect = null;
        target.mItemZfbLayout = null;
        target.mBtPay = null;
        target.mTvDiscountAmount = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the activity.
        viewItemBankLayout.setOnClickListener(null);
        viewItemBankLayout = null;
        viewBankLayout.setOnClickListener(null);
        viewBankLayout = null;
        viewItemWxLayout.setOnClickListener(null);
        viewItemWxLayout = null;
        viewItemZfbLayout.setOnClickListener(null);
        viewItemZfbLayout = null;
        viewBtPay.setOnClickListener(null);
        viewBtPay = null;
    }
}
