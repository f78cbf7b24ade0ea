/*
 * Connects a LockUpdatePwdActivity's labels, the two password fields and the confirm button to its
 * fields. A click on the confirm button calls onViewClicked. Each view is required by id under the
 * given root, and a missing or wrongly typed view fails the binding with an error naming the
 * field. Only the confirm button is kept, so unbind can remove its listener after clearing the
 * five activity fields.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class LockUpdatePwdActivity_ViewBinding implements Unbinder {
  private LockUpdatePwdActivity target;

  private View sureView;

  /**
   * Searches the activity's whole window, starting from its decor view.
   */
  @UiThread
  public LockUpdatePwdActivity_ViewBinding(LockUpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockUpdatePwdActivity_ViewBinding(final LockUpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvRentName = Utils.findRequiredViewAsType(source, R.id.tv_rent_name, "field 'mTvRentName'", TextView.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", Button.class);
    sureView = view;
    // Debouncing ignores a repeat tap while a click is still being handled, which stops the same
    // request being sent twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockUpdatePwdActivity target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
    target.mTvRentName = null;
    target.mEtPwd = null;
    target.mEtNewPwd = null;
    target.mTvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
