/*
 * Binds seven views of an ExitRoomDetailActivity's layout to its fields: the six text views and
 * the fee container that fillData fills with rows. unbind nulls them again. The lookups use Butter
 * Knife's required variant, so a missing id or a wrong view type fails while the binding is being
 * built, not later when fillData uses the view.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class ExitRoomDetailActivity_ViewBinding implements Unbinder {
  private ExitRoomDetailActivity target;

  @UiThread
  public ExitRoomDetailActivity_ViewBinding(ExitRoomDetailActivity target) {
    // Without an explicit root, the views are searched in the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitRoomDetailActivity_ViewBinding(ExitRoomDetailActivity target, View source) {
    this.target = target;

    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    target.mTvPeriodTime = Utils.findRequiredViewAsType(source, R.id.tv_period_time, "field 'mTvPeriodTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mLlFeeLayout = Utils.findRequiredViewAsType(source, R.id.ll_fee_layout, "field 'mLlFeeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitRoomDetailActivity target = this.target;
    // target doubles as the unbound flag: once nulled, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views after unbinding.
    target.mTvTotalMoney = null;
    target.mTvRoomName = null;
    target.mTvAddress = null;
    target.mTvCheckTime = null;
    target.mTvPeriodTime = null;
    target.mTvEndTime = null;
    target.mLlFeeLayout = null;
  }
}
