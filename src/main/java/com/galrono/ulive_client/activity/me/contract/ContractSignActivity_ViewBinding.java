/*
 * Connects ContractSignActivity to its layout by finding the four views by id and storing them in
 * its fields. Both buttons get click listeners that forward to onViewClicked, which tells them
 * apart by view id. unbind clears the fields and listeners and may be called only once.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class ContractSignActivity_ViewBinding implements Unbinder {
  private ContractSignActivity target;

  /**
   * Kept so unbind can detach the listener; the field on the activity is nulled first.
   */
  private View btCancelView;

  private View btCommitView;

  @UiThread
  public ContractSignActivity_ViewBinding(ContractSignActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractSignActivity_ViewBinding(final ContractSignActivity target, View source) {
    this.target = target;

    View view;
    target.mWvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'mWvWeb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onViewClicked'");
    target.mBtCancel = Utils.castView(view, R.id.bt_cancel, "field 'mBtCancel'", LayoutButton.class);
    btCancelView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, limiting
    // duplicate SMS or commit requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
    btCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractSignActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvWeb = null;
    target.mBtCancel = null;
    target.mBtCommit = null;
    target.mLlBottomLayout = null;

    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
