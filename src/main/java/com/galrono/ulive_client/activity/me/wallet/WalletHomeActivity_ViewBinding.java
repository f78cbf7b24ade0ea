/*
 * Binds WalletHomeActivity's tab strip and pager fields to the views with ids tab_layouts and
 * vp_layouts under a root view, which defaults to the window's decor view. unbind sets both fields
 * to null. Each lookup is a required, typed ButterKnife lookup that throws, naming the field, if
 * the view is missing or of the wrong type.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.CustomViewPager;

public class WalletHomeActivity_ViewBinding implements Unbinder {
  private WalletHomeActivity target;

  @UiThread
  public WalletHomeActivity_ViewBinding(WalletHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletHomeActivity_ViewBinding(WalletHomeActivity target, View source) {
    this.target = target;

    target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tab_layouts, "field 'mTabLayouts'", SlidingTabLayout.class);
    target.mVpLayouts = Utils.findRequiredViewAsType(source, R.id.vp_layouts, "field 'mVpLayouts'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletHomeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayouts = null;
    target.mVpLayouts = null;
  }
}
