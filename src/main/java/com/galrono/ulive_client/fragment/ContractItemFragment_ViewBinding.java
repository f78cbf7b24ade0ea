/*
 * Finds the contract list's RecyclerView and refresh layout in the source view and stores them in
 * the fragment, failing if either id is missing or has the wrong type. unbind nulls both fields
 * and throws if it is called a second time.
 */
package com.galrono.ulive_client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;

public class ContractItemFragment_ViewBinding implements Unbinder {
  private ContractItemFragment target;

  @UiThread
  public ContractItemFragment_ViewBinding(ContractItemFragment target, View source) {
    this.target = target;

    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is read into a local variable and the field is cleared before the views are
    // nulled, so a repeated call throws at the null check.
    ContractItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
    target.mRefreshLayout = null;
  }
}
