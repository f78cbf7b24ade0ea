/*
 * Finds the nine views of one coupon row inside an inflated item view and stores them in a
 * CouponsMeListAdapter.NormalHolder's fields. unbind later sets those fields back to null. The
 * constructor has to run before the adapter binds any data, because onBindViewHolder uses every
 * one of these fields.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class CouponsMeListAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which lets a second unbind call be detected.
   */
  private CouponsMeListAdapter.NormalHolder target;

  @UiThread
  public CouponsMeListAdapter$NormalHolder_ViewBinding(CouponsMeListAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not of the
    // requested class. The quoted field name goes into that error, so a layout mismatch fails when
    // the holder is created rather than during binding.
    target.mTvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'mTvMaxAmount'", TextView.class);
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
    target.mTvExpires = Utils.findRequiredViewAsType(source, R.id.tv_expires, "field 'mTvExpires'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.mTvCouponTypeName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type_name, "field 'mTvCouponTypeName'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mIvUsedStatus = Utils.findRequiredViewAsType(source, R.id.iv_used_status, "field 'mIvUsedStatus'", ImageView.class);
    target.mRlWarpBgLayout = Utils.findRequiredViewAsType(source, R.id.rl_warp_bg_layout, "field 'mRlWarpBgLayout'", RelativeLayout.class);
  }

  /**
   * Can succeed only once per binding: it clears target before nulling the holder's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponsMeListAdapter.NormalHolder target = this.target;
    // A repeated unbind ends here with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMaxAmount = null;
    target.mTvSiteName = null;
    target.mTvCondition = null;
    target.mTvExpires = null;
    target.mTvApply = null;
    target.mTvCouponTypeName = null;
    target.mTvRule = null;
    target.mIvUsedStatus = null;
    target.mRlWarpBgLayout = null;
  }
}
