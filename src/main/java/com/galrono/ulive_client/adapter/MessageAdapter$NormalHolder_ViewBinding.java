/*
 * Resolves the title, time and content TextViews of a MessageAdapter.NormalHolder from its row
 * view, and clears them on unbind.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class MessageAdapter$NormalHolder_ViewBinding implements Unbinder {
  private MessageAdapter.NormalHolder target;

  @UiThread
  public MessageAdapter$NormalHolder_ViewBinding(MessageAdapter.NormalHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws here, naming the field in the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.NormalHolder target = this.target;
    // unbind works once. A repeated call throws IllegalStateException because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
