/*
 * Attaches the ten view fields of a coupon-center row holder to views looked up by id in the row's
 * root view, and clears them again on unbind. The constructor fills the fields and keeps the
 * holder. Unbind nulls the same ten fields and the kept holder, so both must list the same fields
 * or a view reference is left behind.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class CouponsCenterListAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private CouponsCenterListAdapter.NormalHolder target;

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view is not of
   * the given class. The row layout therefore needs all ten ids with matching view types.
   */
  @UiThread
  public CouponsCenterListAdapter$NormalHolder_ViewBinding(CouponsCenterListAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mTvStatusSingle = Utils.findRequiredViewAsType(source, R.id.tv_status_single, "field 'mTvStatusSingle'", TextView.class);
    target.mBtObtain = Utils.findRequiredViewAsType(source, R.id.bt_obtain, "field 'mBtObtain'", LayoutButton.class);
    target.mBtObtainHint = Utils.findRequiredViewAsType(source, R.id.bt_obtain_hint, "field 'mBtObtainHint'", TextView.class);
    target.mTvMaxAmount = Utils.findRequiredViewAsType(source, R.id.tv_max_amount, "field 'mTvMaxAmount'", TextView.class);
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
    target.mTvExpires = Utils.findRequiredViewAsType(source, R.id.tv_expires, "field 'mTvExpires'", TextView.class);
    target.mLlStatusLayout = Utils.findRequiredViewAsType(source, R.id.ll_status_layout, "field 'mLlStatusLayout'", LinearLayout.class);
    target.mTvCouponTypeName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type_name, "field 'mTvCouponTypeName'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
  }

  /**
   * Subclasses that override this must call it. A second call throws because target was already
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponsCenterListAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatusSingle = null;
    target.mBtObtain = null;
    target.mBtObtainHint = null;
    target.mTvMaxAmount = null;
    target.mTvSiteName = null;
    target.mTvCondition = null;
    target.mTvExpires = null;
    target.mLlStatusLayout = null;
    target.mTvCouponTypeName = null;
    target.mTvRule = null;
  }
}
