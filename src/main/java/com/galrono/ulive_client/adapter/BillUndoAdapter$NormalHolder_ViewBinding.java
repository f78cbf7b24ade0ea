/*
 * Fills each view field of a bill row holder from its row view by resource id, and clears those
 * fields again when unbound. The constructor looks up seven child views in the source view.
 * ButterKnife's findRequiredViewAsType fails when an id is absent or the view has a different
 * type. unbind nulls its own target reference before clearing the fields, so a second call throws.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class BillUndoAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as already cleared.
   */
  private BillUndoAdapter.NormalHolder target;

  @UiThread
  public BillUndoAdapter$NormalHolder_ViewBinding(BillUndoAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mTvPeriod = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'mTvPeriod'", TextView.class);
    target.mTvPeriodTime = Utils.findRequiredViewAsType(source, R.id.tv_period_time, "field 'mTvPeriodTime'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mLlFeeLayout = Utils.findRequiredViewAsType(source, R.id.ll_fee_layout, "field 'mLlFeeLayout'", LinearLayout.class);
    // The rl_warp_layout view is cast to LinearLayout, matching the holder's field type.
    target.mRlWarpLayout = Utils.findRequiredViewAsType(source, R.id.rl_warp_layout, "field 'mRlWarpLayout'", LinearLayout.class);
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillUndoAdapter.NormalHolder target = this.target;
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPeriod = null;
    target.mTvPeriodTime = null;
    target.mTvPayTime = null;
    target.mTvTotal = null;
    target.mLlFeeLayout = null;
    target.mRlWarpLayout = null;
    target.mCbSelect = null;
  }
}
