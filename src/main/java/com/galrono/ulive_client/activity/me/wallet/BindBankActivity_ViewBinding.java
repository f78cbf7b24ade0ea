/*
 * Binds the activity's view fields to views looked up by id under a root view, and routes clicks
 * on the commit button and the two picker rows to onViewClicked. All lookups run once in the
 * constructor. unbind reverses them by nulling the fields and detaching the click listeners, and
 * it may be called only once.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.AutoCloseLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class BindBankActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where null marks the bindings as already released.
   */
  private BindBankActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View bankTypeLayoutView;

  private View commitView;

  private View expireDateLayoutView;

  @UiThread
  public BindBankActivity_ViewBinding(BindBankActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankActivity_ViewBinding(final BindBankActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'mTvBankType'", TextView.class);
    // The view is looked up once, then stored both as the typed field and as the listener holder;
    // the description text is what the library reports if the id is missing or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.item_bank_type_layout, "field 'mItemBankTypeLayout' and method 'onViewClicked'");
    target.mItemBankTypeLayout = Utils.castView(view, R.id.item_bank_type_layout, "field 'mItemBankTypeLayout'", RelativeLayout.class);
    bankTypeLayoutView = view;
    // The debouncing listener filters rapid repeated taps; all three clickable views share
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", EditText.class);
    target.mTvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'mTvBankNo'", EditText.class);
    target.mTvIcCard = Utils.findRequiredViewAsType(source, R.id.tv_ic_card, "field 'mTvIcCard'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.by_commit, "field 'mByCommit' and method 'onViewClicked'");
    target.mByCommit = Utils.castView(view, R.id.by_commit, "field 'mByCommit'", LayoutButton.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvExpireDateType = Utils.findRequiredViewAsType(source, R.id.tv_expire_date_type, "field 'mTvExpireDateType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_expire_date_layout, "field 'mItemExpireDateLayout' and method 'onViewClicked'");
    target.mItemExpireDateLayout = Utils.castView(view, R.id.item_expire_date_layout, "field 'mItemExpireDateLayout'", RelativeLayout.class);
    expireDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSafeCode = Utils.findRequiredViewAsType(source, R.id.tv_safe_code, "field 'mTvSafeCode'", EditText.class);
    target.mLlCreditLayout = Utils.findRequiredViewAsType(source, R.id.ll_credit_layout, "field 'mLlCreditLayout'", LinearLayout.class);
    target.mLayoutAutoCount = Utils.findRequiredViewAsType(source, R.id.layout_auto_count, "field 'mLayoutAutoCount'", AutoCloseLayout.class);
    target.iv_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'iv_bank_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankActivity target = this.target;
    // A second unbind fails here instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankType = null;
    target.mItemBankTypeLayout = null;
    target.mTvUserName = null;
    target.mTvBankNo = null;
    target.mTvIcCard = null;
    target.mTvPhone = null;
    target.mByCommit = null;
    target.mTvExpireDateType = null;
    target.mItemExpireDateLayout = null;
    target.mTvSafeCode = null;
    target.mLlCreditLayout = null;
    target.mLayoutAutoCount = null;
    target.iv_bank_icon = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer reference the activity.
    bankTypeLayoutView.setOnClickListener(null);
    bankTypeLayoutView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    expireDateLayoutView.setOnClickListener(null);
    expireDateLayoutView = null;
  }
}
