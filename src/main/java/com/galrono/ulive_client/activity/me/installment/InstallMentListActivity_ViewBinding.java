/*
 * Binds the sliding tab bar and the custom view pager of an InstallMentListActivity to its fields,
 * and nulls them on unbind. A missing id or a wrong view type fails at bind time through Butter
 * Knife's required lookup.
 */
package com.galrono.ulive_client.activity.me.installment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.CustomViewPager;

public class InstallMentListActivity_ViewBinding implements Unbinder {
  private InstallMentListActivity target;

  @UiThread
  public InstallMentListActivity_ViewBinding(InstallMentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallMentListActivity_ViewBinding(InstallMentListActivity target, View source) {
    this.target = target;

    target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tab_layouts, "field 'mTabLayouts'", SlidingTabLayout.class);
    target.mVpLayouts = Utils.findRequiredViewAsType(source, R.id.vp_layouts, "field 'mVpLayouts'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallMentListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayouts = null;
    target.mVpLayouts = null;
  }
}
