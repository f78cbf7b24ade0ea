/*
 * Copies the list view and the refresh layout from an inflated layout into two fields of
 * OrderHasPayFragment, and clears those fields again on unbind. The constructor has to run first,
 * and unbind can succeed only once.
 */
package com.galrono.ulive_client.fragment.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;

public class OrderHasPayFragment_ViewBinding implements Unbinder {
  private OrderHasPayFragment target;

  @UiThread
  public OrderHasPayFragment_ViewBinding(OrderHasPayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change fails here rather than later.
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHasPayFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
    target.mRefreshLayout = null;
  }
}
