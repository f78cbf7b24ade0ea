/*
 * Attaches the seven view fields of a coupon-choice row holder to views found by id in the row's
 * root view, and clears them on unbind. The constructor fills the fields and keeps the holder.
 * Unbind nulls both, so it works once and throws on a second call.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class CouponsChooseAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound; the check in unbind relies on it.
   */
  private CouponsChooseAdapter.NormalHolder target;

  /**
   * Lookups throw if an id is missing from source or the view has another type, so the row layout
   * needs all seven ids.
   */
  @UiThread
  public CouponsChooseAdapter$NormalHolder_ViewBinding(CouponsChooseAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mTvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'mTvMaxAmount'", TextView.class);
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
    target.mTvExpires = Utils.findRequiredViewAsType(source, R.id.tv_expires, "field 'mTvExpires'", TextView.class);
    target.mTvCouponTypeName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type_name, "field 'mTvCouponTypeName'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsChooseAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMaxAmount = null;
    target.mTvSiteName = null;
    target.mTvCondition = null;
    target.mTvExpires = null;
    target.mTvCouponTypeName = null;
    target.mTvRule = null;
    target.mIvSelect = null;
  }
}
