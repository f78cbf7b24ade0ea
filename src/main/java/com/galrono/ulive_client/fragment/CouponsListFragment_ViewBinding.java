/*
 * Finds the coupon RecyclerView and the get-coupons row in the source view and stores them in the
 * fragment, failing if either id is missing or has the wrong type. unbind clears both fields and
 * throws on a second call.
 */
package com.galrono.ulive_client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class CouponsListFragment_ViewBinding implements Unbinder {
  private CouponsListFragment target;

  @UiThread
  public CouponsListFragment_ViewBinding(CouponsListFragment target, View source) {
    this.target = target;

    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    target.mBrGetCoupons = Utils.findRequiredViewAsType(source, R.id.br_get_coupons, "field 'mBrGetCoupons'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields means a repeated unbind fails at the null check instead of
    // running the null-outs again.
    CouponsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
    target.mBrGetCoupons = null;
  }
}
