/*
 * Binds AboutActivity's version text and version row, and routes clicks on the row to
 * onViewClicked. The row is looked up once and serves both the field and the click handler. The
 * view is kept so that unbind can remove its listener as well as set the fields to null.
 */
package com.galrono.ulive_client.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View versionLayoutView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tv_curr_version, "field 'mTvCurrVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version_layout, "field 'mRlVersionLayout' and method 'onViewClicked'");
    target.mRlVersionLayout = Utils.castView(view, R.id.rl_version_layout, "field 'mRlVersionLayout'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener after target has been set to null.
    versionLayoutView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched.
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
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrVersion = null;
    target.mRlVersionLayout = null;

    // Removing the listener stops later taps from calling onViewClicked on an activity whose
    // fields are now null.
    versionLayoutView.setOnClickListener(null);
    versionLayoutView = null;
  }
}
