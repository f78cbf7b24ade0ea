/*
 * Binds ResetMobileVerifyActivity's fields to views in its layout by id and routes clicks to its
 * handlers through ButterKnife's debouncing listeners. Each view that has a handler is also kept
 * here so unbind can remove its listener. unbind then nulls the activity's fields and these
 * references, and it rejects a second call.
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

public class ResetMobileVerifyActivity_ViewBinding implements Unbinder {
  private ResetMobileVerifyActivity target;

  private View obtainCodeView;

  private View pwdEyeView;

  private View pwdClearView;

  private View sureView;

  private View checkPhoneView;

  @UiThread
  public ResetMobileVerifyActivity_ViewBinding(ResetMobileVerifyActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetMobileVerifyActivity_ViewBinding(final ResetMobileVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // Obtain code and check phone share onViewClicked(View), which switches on the view id; submit
    // calls the no-argument overload instead.
    view = Utils.findRequiredView(source, R.id.tv_obtain_code, "field 'mTvObtainCode' and method 'onViewClicked'");
    target.mTvObtainCode = Utils.castView(view, R.id.tv_obtain_code, "field 'mTvObtainCode'", TextView.class);
    obtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cast to TextView to match the activity's field type, so any TextView subclass in the layout
    // is accepted here.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'mIvPwdEye' and method 'onMIvPwdEyeClicked'");
    target.mIvPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'mIvPwdEye'", ImageView.class);
    pwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvPwdEyeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_clear, "field 'mIvPwdClear' and method 'onMIvPwdClearClicked'");
    target.mIvPwdClear = Utils.castView(view, R.id.iv_pwd_clear, "field 'mIvPwdClear'", ImageView.class);
    pwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvPwdClearClicked();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    // Bound as Button; binding fails if the layout's view with this id is not a Button.
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_phone, "field 'check_phone' and method 'onViewClicked'");
    target.check_phone = Utils.castView(view, R.id.tv_check_phone, "field 'check_phone'", TextView.class);
    checkPhoneView = view;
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
    ResetMobileVerifyActivity target = this.target;
    // A null target shows unbind already ran; target is cleared first so a second call always
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvObtainCode = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mIvPwdEye = null;
    target.mIvPwdClear = null;
    target.mEtPwd = null;
    target.mTvSure = null;
    target.check_phone = null;

    // Removing the listeners releases the anonymous listeners, each of which holds a reference to
    // the activity.
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    pwdEyeView.setOnClickListener(null);
    pwdEyeView = null;
    pwdClearView.setOnClickListener(null);
    pwdClearView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    checkPhoneView.setOnClickListener(null);
    checkPhoneView = null;
  }
}
