/*
 * Finds the RecyclerView and CustomSwipeRefreshLayout by id in the view passed in, stores them in
 * MyAppointItemFragment's fields, and sets both to null on unbind.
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

public class MyAppointItemFragment_ViewBinding implements Unbinder {
  private MyAppointItemFragment target;

  @UiThread
  public MyAppointItemFragment_ViewBinding(MyAppointItemFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw.
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppointItemFragment target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
    target.mRefreshLayout = null;
  }
}
