/*
 * Binds thirteen views of the cleaning-rating screen to fields of a CleanAppraiseActivity by
 * resource id, and clears them again in unbind(). Every lookup is required, so a layout lacking
 * any of these ids makes the constructor throw. No click listeners are set here; the activity
 * wires its own.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class CleanAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind(), which uses that null to reject a second call.
   */
  private CleanAppraiseActivity target;

  @UiThread
  public CleanAppraiseActivity_ViewBinding(CleanAppraiseActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanAppraiseActivity_ViewBinding(CleanAppraiseActivity target, View source) {
    this.target = target;

    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The five star views are bound one by one; the activity gathers them into its own ordered
    // list afterwards.
    target.mIvStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'mIvStar1'", ImageView.class);
    target.mIvStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'mIvStar2'", ImageView.class);
    target.mIvStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'mIvStar3'", ImageView.class);
    target.mIvStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'mIvStar4'", ImageView.class);
    target.mIvStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'mIvStar5'", ImageView.class);
    target.mTvAppraiseStatus = Utils.findRequiredViewAsType(source, R.id.tv_appraise_status, "field 'mTvAppraiseStatus'", TextView.class);
    target.mTvAppraiseStatusHits = Utils.findRequiredViewAsType(source, R.id.tv_appraise_status_hits, "field 'mTvAppraiseStatusHits'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mRlInputWarpLayout = Utils.findRequiredViewAsType(source, R.id.rl_input_warp_layout, "field 'mRlInputWarpLayout'", RelativeLayout.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAppraiseActivity target = this.target;
    // A second unbind() throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding ends.
    target.mTvUserName = null;
    target.mTvTime = null;
    target.mIvStar1 = null;
    target.mIvStar2 = null;
    target.mIvStar3 = null;
    target.mIvStar4 = null;
    target.mIvStar5 = null;
    target.mTvAppraiseStatus = null;
    target.mTvAppraiseStatusHits = null;
    target.mEtInput = null;
    target.mTvCount = null;
    target.mRlInputWarpLayout = null;
    target.mBtCommit = null;
  }
}
