/*
 * Connects CleanHomeActivity's annotated view fields to the views in its layout, and clears them
 * again. The activity-only constructor searches the window's decor view, while the two-argument
 * one looks up each id under the given root and casts it to the field type. unbind nulls every
 * field, and the activity's response handlers check for that to drop late network results.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;

public class CleanHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which marks the bindings as cleared.
   */
  private CleanHomeActivity target;

  @UiThread
  public CleanHomeActivity_ViewBinding(CleanHomeActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanHomeActivity_ViewBinding(CleanHomeActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type stops binding, and the
    // quoted name identifies the field in the error.
    target.mItemSelectRoomLayout = Utils.findRequiredViewAsType(source, R.id.item_select_room_layout, "field 'mItemSelectRoomLayout'", SelectSingleItemLayout.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvCleaningCount = Utils.findRequiredViewAsType(source, R.id.tv_cleaning_count, "field 'mTvCleaningCount'", TextView.class);
    target.mIvStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'mIvStar1'", ImageView.class);
    target.mIvStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'mIvStar2'", ImageView.class);
    target.mIvStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'mIvStar3'", ImageView.class);
    target.mIvStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'mIvStar4'", ImageView.class);
    target.mIvStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'mIvStar5'", ImageView.class);
    target.mBtPhone = Utils.findRequiredViewAsType(source, R.id.bt_phone, "field 'mBtPhone'", LayoutButton.class);
    target.mBtMonth1 = Utils.findRequiredViewAsType(source, R.id.bt_month1, "field 'mBtMonth1'", LayoutButton.class);
    target.mBtMonth2 = Utils.findRequiredViewAsType(source, R.id.bt_month2, "field 'mBtMonth2'", LayoutButton.class);
    target.mBtMonth3 = Utils.findRequiredViewAsType(source, R.id.bt_month3, "field 'mBtMonth3'", LayoutButton.class);
    target.mBtMonth4 = Utils.findRequiredViewAsType(source, R.id.bt_month4, "field 'mBtMonth4'", LayoutButton.class);
    target.mBtMonth5 = Utils.findRequiredViewAsType(source, R.id.bt_month5, "field 'mBtMonth5'", LayoutButton.class);
    target.mLvLayout = Utils.findRequiredViewAsType(source, R.id.lv_layout, "field 'mLvLayout'", RecyclerView.class);
    target.mLfEmpty = Utils.findRequiredViewAsType(source, R.id.lf_empty, "field 'mLfEmpty'", LoadStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanHomeActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's null checks on mItemSelectRoomLayout and mIvStar1
    // detect that its views are gone.
    target.mItemSelectRoomLayout = null;
    target.mTvUserName = null;
    target.mTvCleaningCount = null;
    target.mIvStar1 = null;
    target.mIvStar2 = null;
    target.mIvStar3 = null;
    target.mIvStar4 = null;
    target.mIvStar5 = null;
    target.mBtPhone = null;
    target.mBtMonth1 = null;
    target.mBtMonth2 = null;
    target.mBtMonth3 = null;
    target.mBtMonth4 = null;
    target.mBtMonth5 = null;
    target.mLvLayout = null;
    target.mLfEmpty = null;
  }
}
