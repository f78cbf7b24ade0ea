/*
 * Binds the message list (R.id.lv_list) and the type grid (R.id.lv_type_list) into
 * MessageActivity's fields. The one-argument constructor searches the activity's window decor
 * view. unbind sets both fields back to null and clears the target, so a second call to unbind
 * throws IllegalStateException.
 */
package com.galrono.ulive_client.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks either view or if a view is not a
    // RecyclerView.
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    target.mLvTypeList = Utils.findRequiredViewAsType(source, R.id.lv_type_list, "field 'mLvTypeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
    target.mLvTypeList = null;
  }
}
