/*
 * Looks up the two TextViews of a usage-record row by id and stores them in the holder's fields,
 * then clears them on unbind, with the target reference serving as the flag that bindings are
 * live.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class MasterUsedRecordAdapter$NormalHolder_ViewBinding implements Unbinder {
  private MasterUsedRecordAdapter.NormalHolder target;

  @UiThread
  public MasterUsedRecordAdapter$NormalHolder_ViewBinding(MasterUsedRecordAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // field name only labels that error.
    target.tv_use_power = Utils.findRequiredViewAsType(source, R.id.tv_use_power, "field 'tv_use_power'", TextView.class);
    target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterUsedRecordAdapter.NormalHolder target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_use_power = null;
    target.mTvPayTime = null;
  }
}
