/*
 * Wires VerifyPwdActivity's password field, confirm button and title bar to views found by id in
 * the given root, and sends confirm-button clicks to the activity's onViewClicked. The constructor
 * fills the activity's fields and keeps the button view so that unbind can later detach its
 * listener. unbind clears the fields and the listener, and a second call throws because target is
 * already null.
 */
package com.galrono.ulive_client.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * Binds VerifyPwdActivity's fields and its tv_sure click handler. unbind() undoes this once.
 */
public class VerifyPwdActivity_ViewBinding implements Unbinder {
  private VerifyPwdActivity target;

  private View sureView;

  @UiThread
  public VerifyPwdActivity_ViewBinding(VerifyPwdActivity target) {
    // The one-argument form searches the whole window, starting at the decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPwdActivity_ViewBinding(final VerifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // One view backs both the mTvSure field and the click handler, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", Button.class);
    // Kept so that unbind can remove the listener without going through the target.
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'mTbLayout'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mTvSure = null;
    target.mTbLayout = null;

    // Removing the listener drops the anonymous handler, which holds the final target reference.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
