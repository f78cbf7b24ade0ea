/*
 * Binds ResetPwdVerifyActivity's fields to its layout views and sends clicks on six views to
 * onViewClicked(View), which dispatches by view id. Lookups throw when an id is missing or has the
 * wrong type, and the quoted field description goes into the message. Each clickable view is also
 * kept in a private field so that unbind can detach its listener. The two edit texts have no
 * listener, so they aren't kept.
 */
package com.galrono.ulive_client.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class ResetPwdVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a non-null value means the bindings are live.
   */
  private ResetPwdVerifyActivity target;

  private View viewOriginPwdEye;

  private View viewOriginPwdClear;

  private View viewNewPwdEye;

  private View viewNewPwdClear;

  private View viewSure;

  private View viewCheckPhone;

  @UiThread
  public ResetPwdVerifyActivity_ViewBinding(ResetPwdVerifyActivity target) {
    // Binds against the window's decor view, so it must be called after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdVerifyActivity_ViewBinding(final ResetPwdVerifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_origin_pwd_eye, "field 'mIvOriginPwdEye' and method 'onViewClicked'");
    target.mIvOriginPwdEye = Utils.castView(view, R.id.iv_origin_pwd_eye, "field 'mIvOriginPwdEye'", ImageView.class);
    viewOriginPwdEye = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession. The same wrapper
    // is used for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_origin_pwd_clear, "field 'mIvOriginPwdClear' and method 'onViewClicked'");
    target.mIvOriginPwdClear = Utils.castView(view, R.id.iv_origin_pwd_clear, "field 'mIvOriginPwdClear'", ImageView.class);
    viewOriginPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Edit texts are bound by type only and get no click listener.
    target.mEtOriginPwd = Utils.findRequiredViewAsType(source, R.id.et_origin_pwd, "field 'mEtOriginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_eye, "field 'mIvNewPwdEye' and method 'onViewClicked'");
    target.mIvNewPwdEye = Utils.castView(view, R.id.iv_new_pwd_eye, "field 'mIvNewPwdEye'", ImageView.class);
    viewNewPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pwd_clear, "field 'mIvNewPwdClear' and method 'onViewClicked'");
    target.mIvNewPwdClear = Utils.castView(view, R.id.iv_new_pwd_clear, "field 'mIvNewPwdClear'", ImageView.class);
    viewNewPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    // tv_sure goes through the same handler as the icons; its case reads both password fields and
    // submits them.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_phone, "field 'check_phone' and method 'onViewClicked'");
    target.check_phone = Utils.castView(view, R.id.tv_check_phone, "field 'check_phone'", TextView.class);
    viewCheckPhone = view;
    // The check-phone link shares the handler too; its case opens ResetMobileVerifyActivity and
    // finishes this screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdVerifyActivity target = this.target;
    // Target is nulled first, so a second unbind throws IllegalStateException instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOriginPwdEye = null;
    target.mIvOriginPwdClear = null;
    target.mEtOriginPwd = null;
    target.mIvNewPwdEye = null;
    target.mIvNewPwdClear = null;
    target.mEtNewPwd = null;
    target.mTvSure = null;
    target.check_phone = null;

    // Each stored click view loses its listener and is dropped, so no view keeps a reference back
    // to the activity.
    viewOriginPwdEye.setOnClickListener(null);
    viewOriginPwdEye = null;
    viewOriginPwdClear.setOnClickListener(null);
    viewOriginPwdClear = null;
    viewNewPwdEye.setOnClickListener(null);
    viewNewPwdEye = null;
    viewNewPwdClear.setOnClickListener(null);
    viewNewPwdClear = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCheckPhone.setOnClickListener(null);
    viewCheckPhone = null;
  }
}
