/*
 * Connects InputUserOtherActivity's two annotated view fields to views in its layout and later
 * clears them. Built with only the activity, it searches the window's decor view, and
 * findRequiredViewAsType fails if a view with the id is missing or of another type.
 */
package com.galrono.ulive_client.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class InputUserOtherActivity_ViewBinding implements Unbinder {
  private InputUserOtherActivity target;

  @UiThread
  public InputUserOtherActivity_ViewBinding(InputUserOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputUserOtherActivity_ViewBinding(InputUserOtherActivity target, View source) {
    this.target = target;

    target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputUserOtherActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTypeName = null;
    target.mEtInput = null;
  }
}
