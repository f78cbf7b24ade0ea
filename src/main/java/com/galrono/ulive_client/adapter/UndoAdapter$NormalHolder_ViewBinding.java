/*
 * Attaches the to-do row holder's content and room text views to the given row on construction,
 * and sets both fields back to null in unbind. unbind can run only once, because it nulls the
 * stored target and throws if called again.
 */
package com.galrono.ulive_client.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class UndoAdapter$NormalHolder_ViewBinding implements Unbinder {
  private UndoAdapter.NormalHolder target;

  @UiThread
  public UndoAdapter$NormalHolder_ViewBinding(UndoAdapter.NormalHolder target, View source) {
    this.target = target;

    // A missing id throws an error that names the field, so layout and holder must stay in step.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UndoAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvRoom = null;
  }
}
