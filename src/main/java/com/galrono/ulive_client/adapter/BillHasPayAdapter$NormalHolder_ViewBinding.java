/*
 * Binds the fee name, payment time and fee amount views of BillHasPayAdapter.NormalHolder. The
 * constructor looks each one up by id in source, checks it is a TextView, and assigns it to the
 * holder. unbind nulls all three fields and rejects a second call with IllegalStateException.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class BillHasPayAdapter$NormalHolder_ViewBinding implements Unbinder {
  private BillHasPayAdapter.NormalHolder target;

  @UiThread
  public BillHasPayAdapter$NormalHolder_ViewBinding(BillHasPayAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mTvFeeName = Utils.findRequiredViewAsType(source, R.id.tv_fee_name, "field 'mTvFeeName'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvFeeMoney = Utils.findRequiredViewAsType(source, R.id.tv_fee_money, "field 'mTvFeeMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillHasPayAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFeeName = null;
    target.mTvPayTime = null;
    target.mTvFeeMoney = null;
  }
}
