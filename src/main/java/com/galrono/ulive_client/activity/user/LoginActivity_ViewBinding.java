/*
 * Connects LoginActivity to its layout. The constructor finds each required view under a root view
 * and stores it in the activity's matching field. For clickable views it also attaches a
 * debouncing listener that forwards the click to a handler method on the activity. Those clickable
 * views are kept in this object's own fields so that unbind can detach their listeners later. The
 * constructor runs once after the layout exists, and unbind may run at most once, leaving the
 * activity's bound fields null.
 */
package com.galrono.ulive_client.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value marks the bindings as already
   * released, and unbind checks for it to reject a second call.
   */
  private LoginActivity target;

  /**
   * This and the following View fields hold only the views that get click listeners. unbind
   * reaches them through these fields, after the activity's own fields are nulled, to remove their
   * listeners.
   */
  private View sureView;

  private View registerView;

  private View forgetPwdView;

  private View closeView;

  private View pwdEyeView;

  private View pwdClearView;

  private View switchLoginView;

  private View obtainCodeView;

  private View registerProtocolView;

  private View userTypeIconView;

  private View userTypeTextView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole view tree of the
   * activity. The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description string that ButterKnife puts into its exception when the id
   * is missing or the view has the wrong type. A layout lacking any of these ids therefore makes
   * construction fail at once instead of leaving a null field.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // Clickable views are found as a plain View first and cast afterwards, because the same
    // untyped reference is stored in sureView and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The confirm button calls the no-argument onViewClicked, while the user-type views below
        // call the overload that receives the tapped View.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onMTvRegisterClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onMTvForgetPwdClicked'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onMIvCloseClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'mIvPwdEye' and method 'onMIvPwdEyeClicked'");
    target.mIvPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'mIvPwdEye'", ImageView.class);
    pwdEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPwdEyeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_clear, "field 'mIvPwdClear' and method 'onMIvPwdClearClicked'");
    target.mIvPwdClear = Utils.castView(view, R.id.iv_pwd_clear, "field 'mIvPwdClear'", ImageView.class);
    pwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvPwdClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'mTvSwitchLogin' and method 'onMTvLoginTypeClicked'");
    target.mTvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'mTvSwitchLogin'", TextView.class);
    switchLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvLoginTypeClicked();
      }
    });
    // Views without a click handler are found and typed in one call and get no field here, because
    // unbind has no listener to remove from them.
    target.mTvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'mTvPwdHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_obtain_code, "field 'mTvObtainCode' and method 'onMTvObtainCodeClicked'");
    target.mTvObtainCode = Utils.castView(view, R.id.tv_obtain_code, "field 'mTvObtainCode'", TextView.class);
    obtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvObtainCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_protocol, "field 'mTvRegisterProtocol' and method 'onMTvRegisterProtocolClicked'");
    target.mTvRegisterProtocol = Utils.castView(view, R.id.tv_register_protocol, "field 'mTvRegisterProtocol'", TextView.class);
    registerProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvRegisterProtocolClicked();
      }
    });
    target.mRlRegisterWarpLayout = Utils.findRequiredViewAsType(source, R.id.rl_register_warp_layout, "field 'mRlRegisterWarpLayout'", RelativeLayout.class);
    // The user-type icon and label both forward to the same onViewClicked(View) handler, passing
    // the view that was tapped.
    view = Utils.findRequiredView(source, R.id.iv_user_type, "field 'mIvUserType' and method 'onViewClicked'");
    target.mIvUserType = Utils.castView(view, R.id.iv_user_type, "field 'mIvUserType'", ImageView.class);
    userTypeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_type, "field 'mTvUserType' and method 'onViewClicked'");
    target.mTvUserType = Utils.castView(view, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    userTypeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mTvSure = null;
    target.mTvRegister = null;
    target.mTvForgetPwd = null;
    target.mIvClose = null;
    target.mIvPwdEye = null;
    target.mIvPwdClear = null;
    target.mTvSwitchLogin = null;
    target.mTvPwdHint = null;
    target.mTvObtainCode = null;
    target.mTvRegisterProtocol = null;
    target.mRlRegisterWarpLayout = null;
    target.mIvUserType = null;
    target.mTvUserType = null;
    target.mIvHeaderBg = null;

    // These fields need no null check: the constructor either set every one of them or threw, and
    // no object exists to unbind.
    sureView.setOnClickListener(null);
    sureView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    pwdEyeView.setOnClickListener(null);
    pwdEyeView = null;
    pwdClearView.setOnClickListener(null);
    pwdClearView = null;
    switchLoginView.setOnClickListener(null);
    switchLoginView = null;
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    registerProtocolView.setOnClickListener(null);
    registerProtocolView = null;
    userTypeIconView.setOnClickListener(null);
    userTypeIconView = null;
    userTypeTextView.setOnClickListener(null);
    userTypeTextView = null;
  }
}
