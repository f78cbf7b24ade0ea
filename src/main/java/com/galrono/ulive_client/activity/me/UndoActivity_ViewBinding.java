/*
 * Binds R.id.lv_list into UndoActivity.mLvList. The one-argument constructor searches the
 * activity's window decor view. unbind sets the field back to null and clears the target, so a
 * second call to unbind throws IllegalStateException.
 */
package com.galrono.ulive_client.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class UndoActivity_ViewBinding implements Unbinder {
  private UndoActivity target;

  @UiThread
  public UndoActivity_ViewBinding(UndoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UndoActivity_ViewBinding(UndoActivity target, View source) {
    this.target = target;

    // Fails if the layout has no RecyclerView with this id.
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UndoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
  }
}
