/*
 * Links the seven views of a pay record row to fields of the item holder when the binding is
 * built, and sets every field back to null in unbind. A binding works in one direction: after
 * unbind its target is null, so any further unbind call throws an IllegalStateException rather
 * than clearing fields twice.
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

public class MesterPayRecordAdapter$NormalHolder_ViewBinding implements Unbinder {
  private MesterPayRecordAdapter.NormalHolder target;

  @UiThread
  public MesterPayRecordAdapter$NormalHolder_ViewBinding(MesterPayRecordAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source row by id and casts the view to the field's type. The quoted
    // field name is used in the error message if the view is not there.
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // The divider is looked up without a type, so it stays a plain View and no cast is applied.
    target.mViewLineH = Utils.findRequiredView(source, R.id.view_line_h, "field 'mViewLineH'");
    target.mRlWarpLayout = Utils.findRequiredViewAsType(source, R.id.rl_warp_layout, "field 'mRlWarpLayout'", RelativeLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesterPayRecordAdapter.NormalHolder target = this.target;
    // The target is copied to a local and nulled before the fields are cleared, so a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
    target.mTvOrderNo = null;
    target.mTvPayTime = null;
    target.mTvStatus = null;
    target.mViewLineH = null;
    target.mRlWarpLayout = null;
    target.mIvIcon = null;
  }
}
