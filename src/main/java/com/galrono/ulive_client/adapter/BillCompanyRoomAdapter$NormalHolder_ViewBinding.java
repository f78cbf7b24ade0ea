/*
 * Binds the views of BillCompanyRoomAdapter.NormalHolder. The constructor looks up four required
 * views by id in source, checks their types, and assigns them to the holder's fields, throwing if
 * any is missing. unbind nulls those fields and may run only once per binding.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class BillCompanyRoomAdapter$NormalHolder_ViewBinding implements Unbinder {
  private BillCompanyRoomAdapter.NormalHolder holder;

  @UiThread
  public BillCompanyRoomAdapter$NormalHolder_ViewBinding(BillCompanyRoomAdapter.NormalHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    holder.mTvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'mTvRent'", TextView.class);
    holder.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    holder.mRlWarpLayout = Utils.findRequiredViewAsType(source, R.id.rl_warp_layout, "field 'mRlWarpLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillCompanyRoomAdapter.NormalHolder holder = this.holder;
    // A second unbind finds the holder already cleared and throws instead of silently doing
    // nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvName = null;
    holder.mTvRent = null;
    holder.mTvMoney = null;
    holder.mRlWarpLayout = null;
  }
}
