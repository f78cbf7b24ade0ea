/*
 * Binds four views and the pay button of a PaymentDetailActivity to its fields, and routes clicks
 * on the button to onViewClicked. unbind nulls the fields and detaches the listener. The button is
 * looked up once as a plain view, kept for the click listener, and cast to LayoutButton for the
 * field, so one lookup serves both the field and the click.
 */
package com.galrono.ulive_client.activity.me.installment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
  private PaymentDetailActivity target;

  /**
   * The bound button is kept here so that unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View clickView;

  @UiThread
  public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDetailActivity_ViewBinding(final PaymentDetailActivity target, View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvSurplusAmount = Utils.findRequiredViewAsType(source, R.id.tv_surplus_amount, "field 'mTvSurplusAmount'", TextView.class);
    target.mTvLoanAmount = Utils.findRequiredViewAsType(source, R.id.tv_loan_amount, "field 'mTvLoanAmount'", TextView.class);
    target.mLlPayWarpLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay_warp_layout, "field 'mLlPayWarpLayout'", LinearLayout.class);
    // The message names both the field and the method, so a missing bt_pay reports both bindings
    // that need it.
    View view = Utils.findRequiredView(source, R.id.bt_pay, "field 'mBtPay' and method 'onViewClicked'");
    target.mBtPay = Utils.castView(view, R.id.bt_pay, "field 'mBtPay'", LayoutButton.class);
    clickView = view;
    // The debouncing listener drops clicks that come right after one it has just handled, so a
    // double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
    target.mTvSurplusAmount = null;
    target.mTvLoanAmount = null;
    target.mLlPayWarpLayout = null;
    target.mBtPay = null;

    // Removing the listener stops later clicks from calling onViewClicked on an unbound activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
