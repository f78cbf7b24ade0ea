/*
 * Connects WalletMangerFragment's annotated fields to views in the inflated layout. Both add-bank
 * views get a debounced listener that passes the clicked view to onViewClicked. unbind nulls each
 * bound field, detaches both listeners, and throws if called again.
 */
package com.galrono.ulive_client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class WalletMangerFragment_ViewBinding implements Unbinder {
  private WalletMangerFragment target;

  /**
   * Kept so unbind can detach the listeners from these two views.
   */
  private View viewTvAddBank;

  private View viewBtAddBank;

  @UiThread
  public WalletMangerFragment_ViewBinding(final WalletMangerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_bank, "field 'mTvAddBank' and method 'onViewClicked'");
    target.mTvAddBank = Utils.castView(view, R.id.tv_add_bank, "field 'mTvAddBank'", TextView.class);
    viewTvAddBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so onViewClicked can choose its action by the view's id.
        target.onViewClicked(v);
      }
    });
    target.mLlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mLlEmptyLayout'", LinearLayout.class);
    target.mLlBankWarp = Utils.findRequiredViewAsType(source, R.id.ll_bank_warp, "field 'mLlBankWarp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add_bank, "field 'mBtAddBank' and method 'onViewClicked'");
    target.mBtAddBank = Utils.castView(view, R.id.bt_add_bank, "field 'mBtAddBank'", TextView.class);
    viewBtAddBank = view;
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
    WalletMangerFragment target = this.target;
    // target is cleared first, so a repeated unbind throws instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddBank = null;
    target.mLlEmptyLayout = null;
    target.mLlBankWarp = null;
    target.mBtAddBank = null;

    // Removing the listeners stops late clicks from reaching a fragment whose views have been
    // released.
    viewTvAddBank.setOnClickListener(null);
    viewTvAddBank = null;
    viewBtAddBank.setOnClickListener(null);
    viewBtAddBank = null;
  }
}
