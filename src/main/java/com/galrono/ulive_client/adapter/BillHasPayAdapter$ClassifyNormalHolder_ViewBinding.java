/*
 * Binds the single name view of BillHasPayAdapter.ClassifyNormalHolder. The constructor looks up
 * tv_name in source and assigns it, throwing if it is missing or of the wrong type. unbind clears
 * the field and throws if called a second time.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class BillHasPayAdapter$ClassifyNormalHolder_ViewBinding implements Unbinder {
  private BillHasPayAdapter.ClassifyNormalHolder target;

  @UiThread
  public BillHasPayAdapter$ClassifyNormalHolder_ViewBinding(
      BillHasPayAdapter.ClassifyNormalHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillHasPayAdapter.ClassifyNormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
