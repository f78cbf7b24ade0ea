/*
 * Binds the bill detail screen's views by id into the activity's fields, and clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws with the quoted field name if a view is missing or has the wrong
 * type.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class ContractBillDetailActivity_ViewBinding implements Unbinder {
  private ContractBillDetailActivity target;

  @UiThread
  public ContractBillDetailActivity_ViewBinding(ContractBillDetailActivity target) {
    // Uses the whole window as the search root, so every bound id must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractBillDetailActivity_ViewBinding(ContractBillDetailActivity target, View source) {
    this.target = target;

    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvPeriodTime = Utils.findRequiredViewAsType(source, R.id.tv_period_time, "field 'mTvPeriodTime'", TextView.class);
    target.mTvPaymentDate = Utils.findRequiredViewAsType(source, R.id.tv_payment_date, "field 'mTvPaymentDate'", TextView.class);
    target.mTvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
    target.mLlBillWarpLayout = Utils.findRequiredViewAsType(source, R.id.ll_bill_warp_layout, "field 'mLlBillWarpLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractBillDetailActivity target = this.target;
    // unbind may run only once; a second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once bindings are cleared.
    target.mTvTotal = null;
    target.mTvPeriodTime = null;
    target.mTvPaymentDate = null;
    target.mTvPayStatus = null;
    target.mLlBillWarpLayout = null;
  }
}
