/*
 * Connects ResetPhoneActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that on unbind. Each required lookup throws when the id is missing or has the wrong
 * type, and the quoted field description goes into the message.
 */
package com.galrono.ulive_client.activity.user;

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

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  private View viewObtainCode;

  private View viewSure;

  @UiThread
  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPhoneActivity_ViewBinding(final ResetPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.et_now_phone = Utils.findRequiredViewAsType(source, R.id.et_now_phone, "field 'et_now_phone'", EditText.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // tv_obtain_code is routed to onViewClicked(View) and tv_sure to the no-argument
    // onViewClicked, matching the two overloads. DebouncingOnClickListener suppresses rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.tv_obtain_code, "field 'mTvObtainCode' and method 'onViewClicked'");
    target.mTvObtainCode = Utils.castView(view, R.id.tv_obtain_code, "field 'mTvObtainCode'", TextView.class);
    viewObtainCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", Button.class);
    viewSure = view;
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
    ResetPhoneActivity target = this.target;
    // Target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_now_phone = null;
    target.et_new_phone = null;
    target.mEtCode = null;
    target.mTvObtainCode = null;
    target.mTvSure = null;

    // Click listeners are removed so the views no longer refer back to the activity.
    viewObtainCode.setOnClickListener(null);
    viewObtainCode = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
