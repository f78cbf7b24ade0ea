/*
 * Attaches the tag row holder's one text view to the view with id tv_name inside the given row,
 * and detaches it again on unbind. The constructor fills the holder field, and unbind clears it. A
 * second unbind throws, because the first one nulled the stored target.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class MesterPayRecordAdapter$ClassifyNormalHolder_ViewBinding implements Unbinder {
  private MesterPayRecordAdapter.ClassifyNormalHolder target;

  @UiThread
  public MesterPayRecordAdapter$ClassifyNormalHolder_ViewBinding(
      MesterPayRecordAdapter.ClassifyNormalHolder target, View source) {
    this.target = target;

    // The field name string goes into the error thrown when the view is not found in the row.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesterPayRecordAdapter.ClassifyNormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
