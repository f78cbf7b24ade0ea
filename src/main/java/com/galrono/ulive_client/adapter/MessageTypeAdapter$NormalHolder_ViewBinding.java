/*
 * Fetches the type-name text and vertical divider of a MessageTypeAdapter.NormalHolder from its
 * row view, and nulls them on unbind.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class MessageTypeAdapter$NormalHolder_ViewBinding implements Unbinder {
  private MessageTypeAdapter.NormalHolder target;

  @UiThread
  public MessageTypeAdapter$NormalHolder_ViewBinding(MessageTypeAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
    // The divider is fetched as a plain View, since the adapter only changes its visibility.
    target.mViewLineV = Utils.findRequiredView(source, R.id.view_line_v, "field 'mViewLineV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTypeAdapter.NormalHolder target = this.target;
    // A second unbind throws IllegalStateException because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTypeName = null;
    target.mViewLineV = null;
  }
}
