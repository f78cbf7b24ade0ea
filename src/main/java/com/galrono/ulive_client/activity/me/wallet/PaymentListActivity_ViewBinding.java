/*
 * Binds PaymentListActivity's refresh layout, list and empty-state fields to the views with
 * matching ids under a root view, and sets them to null again in unbind. The one-argument
 * constructor uses the window's decor view as that root. Each lookup is a required, typed
 * ButterKnife lookup: if the view is missing or of another type, it throws an exception naming the
 * field.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LoadStateLayout;

public class PaymentListActivity_ViewBinding implements Unbinder {
  private PaymentListActivity target;

  @UiThread
  public PaymentListActivity_ViewBinding(PaymentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentListActivity_ViewBinding(PaymentListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", RecyclerView.class);
    target.lf_load_fail = Utils.findRequiredViewAsType(source, R.id.lf_load_fail, "field 'lf_load_fail'", LoadStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentListActivity target = this.target;
    // unbind may run once only. The first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.lv_list = null;
    target.lf_load_fail = null;
  }
}
