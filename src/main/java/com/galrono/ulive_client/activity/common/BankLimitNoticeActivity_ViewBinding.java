/*
 * Assigns BankLimitNoticeActivity's WebView field from the view with id wv_content. That view is
 * looked up in the activity's window decor view or in a given root view, and unbind clears the
 * field again.
 */
package com.galrono.ulive_client.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class BankLimitNoticeActivity_ViewBinding implements Unbinder {
  private BankLimitNoticeActivity target;

  @UiThread
  public BankLimitNoticeActivity_ViewBinding(BankLimitNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankLimitNoticeActivity_ViewBinding(BankLimitNoticeActivity target, View source) {
    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankLimitNoticeActivity target = this.target;
    // Unbinding works only once: the target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;
  }
}
