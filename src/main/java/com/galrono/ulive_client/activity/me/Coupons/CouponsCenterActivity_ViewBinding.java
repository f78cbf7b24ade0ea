/*
 * Binds R.id.lv_list into CouponsCenterActivity.mLvList. The one-argument constructor searches the
 * activity's window decor view, and unbind sets the field back to null. A second call to unbind
 * throws, because the target is cleared on the first call.
 */
package com.galrono.ulive_client.activity.me.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class CouponsCenterActivity_ViewBinding implements Unbinder {
  private CouponsCenterActivity target;

  @UiThread
  public CouponsCenterActivity_ViewBinding(CouponsCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsCenterActivity_ViewBinding(CouponsCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no RecyclerView with this id.
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
  }
}
