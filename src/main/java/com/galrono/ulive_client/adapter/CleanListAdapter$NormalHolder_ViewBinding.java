/*
 * Fills each view field of a cleaning-order row holder from its row view by resource id, and
 * clears them on unbind. The lookups require each id to exist, and all but one also check the
 * view's type. unbind nulls its target reference first, so a second call throws.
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
import com.galrono.ulive_client.widget.common.LayoutButton;

public class CleanListAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private CleanListAdapter.NormalHolder target;

  @UiThread
  public CleanListAdapter$NormalHolder_ViewBinding(CleanListAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // Typed as the app's LayoutButton widget, so setText and setTextColor calls on it resolve
    // against that class.
    target.mBtOperation = Utils.findRequiredViewAsType(source, R.id.bt_operation, "field 'mBtOperation'", LayoutButton.class);
    // Looked up without a type check, because the field is a plain View used only as a divider.
    target.mLineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mLLWarpLayout = Utils.findRequiredViewAsType(source, R.id.ll_warp_layout, "field 'mLLWarpLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanListAdapter.NormalHolder target = this.target;
    // The target is copied and the field cleared before the views are nulled, so a repeated unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvStatus = null;
    target.mBtOperation = null;
    target.mLineBottom = null;
    target.mLLWarpLayout = null;
  }
}
