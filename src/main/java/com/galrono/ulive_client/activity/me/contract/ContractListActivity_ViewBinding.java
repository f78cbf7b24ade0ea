/*
 * Finds the tab bar and view pager by id for ContractListActivity, and nulls them again on unbind.
 * The lookups throw with the quoted field name if a view is missing or has another type.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.CustomViewPager;

public class ContractListActivity_ViewBinding implements Unbinder {
  private ContractListActivity target;

  @UiThread
  public ContractListActivity_ViewBinding(ContractListActivity target) {
    // Searches the activity's decor view, so both ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractListActivity_ViewBinding(ContractListActivity target, View source) {
    this.target = target;

    target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tab_layouts, "field 'mTabLayouts'", SlidingTabLayout.class);
    target.mVpLayouts = Utils.findRequiredViewAsType(source, R.id.vp_layouts, "field 'mVpLayouts'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractListActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayouts = null;
    target.mVpLayouts = null;
  }
}
