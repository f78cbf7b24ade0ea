/*
 * Binds four views of WalletMangerFragment and sends clicks on tv_add_bank and bt_add_bank to its
 * onViewClicked. It keeps those two views so that unbind can detach their listeners. unbind clears
 * the fragment's fields and the listeners, and it may run only once after construction.
 */
package com.galrono.ulive_client.fragment.wallet;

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
   * These references exist only so unbind can remove the click listeners it set.
   */
  private View tvAddBankView;
  private View btAddBankView;

  @UiThread
  public WalletMangerFragment_ViewBinding(final WalletMangerFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view also gets a click listener
    // below.
    view = Utils.findRequiredView(source, R.id.tv_add_bank, "field 'mTvAddBank' and method 'onViewClicked'");
    target.mTvAddBank = Utils.castView(view, R.id.tv_add_bank, "field 'mTvAddBank'", TextView.class);
    tvAddBankView = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks. The accepted click
    // goes to onViewClicked with the clicked view, so its id switch chooses the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two layouts are bound as fields only and get no click handling.
    target.mLlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mLlEmptyLayout'", LinearLayout.class);
    target.mLlBankWarp = Utils.findRequiredViewAsType(source, R.id.ll_bank_warp, "field 'mLlBankWarp'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add_bank, "field 'mBtAddBank' and method 'onViewClicked'");
    target.mBtAddBank = Utils.castView(view, R.id.bt_add_bank, "field 'mBtAddBank'", TextView.class);
    btAddBankView = view;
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
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddBank = null;
    target.mLlEmptyLayout = null;
    target.mLlBankWarp = null;
    target.mBtAddBank = null;

    // Detaching the listeners matters because each anonymous listener captures target; otherwise
    // the views would keep the fragment reachable after unbind.
    tvAddBankView.setOnClickListener(null);
    tvAddBankView = null;
    btAddBankView.setOnClickListener(null);
    btAddBankView = null;
  }
}
