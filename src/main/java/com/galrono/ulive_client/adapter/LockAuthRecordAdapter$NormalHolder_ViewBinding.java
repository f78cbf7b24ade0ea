/*
 * Looks up the six views of a lock authorization record row and stores them in a
 * LockAuthRecordAdapter.NormalHolder. unbind nulls them again.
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

public class LockAuthRecordAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is cleared by unbind so a second call can be detected.
   */
  private LockAuthRecordAdapter.NormalHolder target;

  @UiThread
  public LockAuthRecordAdapter$NormalHolder_ViewBinding(LockAuthRecordAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Requested as LayoutButton, so the layout's tv_status view must be that class, otherwise the
    // lookup throws.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", LayoutButton.class);
    // Fetched as a plain View with no class check.
    target.mViewLineH = Utils.findRequiredView(source, R.id.view_line_h, "field 'mViewLineH'");
    target.mRlWarpLayout = Utils.findRequiredViewAsType(source, R.id.rl_warp_layout, "field 'mRlWarpLayout'", RelativeLayout.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAuthRecordAdapter.NormalHolder target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvStatus = null;
    target.mViewLineH = null;
    target.mRlWarpLayout = null;
    target.mIvIcon = null;
  }
}
