/*
 * Connects RegisterOrForgetPwdActivity to its layout through ButterKnife. The constructor looks up
 * each required view by id, casts it into the activity's matching field, and gives each clickable
 * view a debouncing listener that forwards to an activity handler. The views that get listeners
 * are also kept in this object's own fields, so that unbind can later remove those listeners and
 * drop every reference, both in the activity and here. The constructor must run on the UI thread
 * after the layout is inflated, and unbind may be called only once.
 */
package com.galrono.ulive_client.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

/**
 * Implements Unbinder so the caller can release the bindings; target stays non-null from
 * construction until unbind, and that is the only signal used to detect a second unbind.
 */
public class RegisterOrForgetPwdActivity_ViewBinding implements Unbinder {
  private RegisterOrForgetPwdActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; each of the other View fields below
   * follows the same pattern.
   */
  private View closeView;

  private View obtainCodeView;

  private View pwdEyeView;

  private View pwdClearView;

  private View sureView;

  private View loginView;

  private View pactView;

  private View switchUserView;

  @UiThread
  public RegisterOrForgetPwdActivity_ViewBinding(RegisterOrForgetPwdActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's content
    // can be found; the content must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterOrForgetPwdActivity_ViewBinding(final RegisterOrForgetPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout that
    // lacks any of these ids fails at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onMIvCloseClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // A DebouncingOnClickListener ignores further clicks on debounced views until the main thread
    // has run its posted re-enable step, so a quick double tap on close fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_obtain_code, "field 'mTvObtainCode' and method 'onViewClicked'");
    target.mTvObtainCode = Utils.castView(view, R.id.tv_obtain_code, "field 'mTvObtainCode'", TextView.class);
    obtainCodeView = view;
    // Obtain code, login, pact and switch user all go to the same onViewClicked(View) handler,
    // which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without handlers are found and cast in one step; the lookup throws if the view is
    // missing or is not of the stated class.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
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
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Confirm calls the no-argument onViewClicked overload, unlike the other shared handlers,
        // so the activity needs both overloads.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view is cast to CheckBox here; binding fails if the layout's view with this id is not
    // assignable to CheckBox.
    target.mIvPact = Utils.findRequiredViewAsType(source, R.id.iv_pact, "field 'mIvPact'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_pact, "field 'mTvPact' and method 'onViewClicked'");
    target.mTvPact = Utils.castView(view, R.id.tv_pact, "field 'mTvPact'", TextView.class);
    pactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'mTvPwdHint'", TextView.class);
    target.mLlLoginWarpLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_warp_layout, "field 'mLlLoginWarpLayout'", LinearLayout.class);
    target.mLlPactWarpLayout = Utils.findRequiredViewAsType(source, R.id.ll_pact_warp_layout, "field 'mLlPactWarpLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_switch_user, "field 'mLlSwitchUser' and method 'onViewClicked'");
    target.mLlSwitchUser = Utils.castView(view, R.id.ll_switch_user, "field 'mLlSwitchUser'", LinearLayout.class);
    switchUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvUserType = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'mIvUserType'", ImageView.class);
    target.mTvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
    target.mIvHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrForgetPwdActivity target = this.target;
    // A null target means unbind already ran, so a double unbind fails here instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call is still rejected even if a later
    // step throws.
    this.target = null;

    target.mIvClose = null;
    target.mTvObtainCode = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mIvPwdEye = null;
    target.mIvPwdClear = null;
    target.mEtPwd = null;
    target.mTvSure = null;
    target.mTvLogin = null;
    target.mIvPact = null;
    target.mTvPact = null;
    target.mTvPwdHint = null;
    target.mLlLoginWarpLayout = null;
    target.mLlPactWarpLayout = null;
    target.mLlSwitchUser = null;
    target.mIvUserType = null;
    target.mTvUserType = null;
    target.mIvHeaderBg = null;

    // Each anonymous listener captured the activity, so removing the listeners keeps a view that
    // outlives the activity from holding it.
    closeView.setOnClickListener(null);
    closeView = null;
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    pwdEyeView.setOnClickListener(null);
    pwdEyeView = null;
    pwdClearView.setOnClickListener(null);
    pwdClearView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    pactView.setOnClickListener(null);
    pactView = null;
    switchUserView.setOnClickListener(null);
    switchUserView = null;
  }
}
