package com.galrono.ulive_client.activity.me.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.LoadStateLayout;

public class TodoBillActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null doubles as the already-unbound
   * flag.
   */
  private TodoBillActivity target;

  /**
   * Kept, like the three view fields below, only so unbind() can remove the click listener set on
   * this view.
   */
  private View viewUndoPay;

  private View viewHasPay;

  private View viewBack;

  private View viewPay;

  @UiThread
  public TodoBillActivity_ViewBinding(TodoBillActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoBillActivity_ViewBinding(final TodoBillActivity target, View source) {
    this.target = target;

    View view;
    target.mLlBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'mLlBanner'", Banner.class);
    // The undo-pay and has-pay buttons share onViewClicked and pass the clicked view, so the
    // activity tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.bt_undo_pay, "field 'mBtUndoPay' and method 'onViewClicked'");
    target.mBtUndoPay = Utils.castView(view, R.id.bt_undo_pay, "field 'mBtUndoPay'", LayoutButton.class);
    viewUndoPay = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap cannot run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_has_pay, "field 'mBtHasPay' and method 'onViewClicked'");
    target.mBtHasPay = Utils.castView(view, R.id.bt_has_pay, "field 'mBtHasPay'", LayoutButton.class);
    viewHasPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'mLlTabLayout'", LinearLayout.class);
    target.mLvUndoList = Utils.findRequiredViewAsType(source, R.id.lv_undo_list, "field 'mLvUndoList'", RecyclerView.class);
    target.mLfWarpLoadFail = Utils.findRequiredViewAsType(source, R.id.lf_warp_load_fail, "field 'mLfWarpLoadFail'", LoadStateLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    target.mLvHasList = Utils.findRequiredViewAsType(source, R.id.lv_has_list, "field 'mLvHasList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the two tab buttons, the back and pay handlers take no view argument.
        target.onMIvBackClicked();
      }
    });
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'mBtPay' and method 'onMBtPayClicked'");
    target.mBtPay = Utils.castView(view, R.id.bt_pay, "field 'mBtPay'", TextView.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtPayClicked();
      }
    });
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoBillActivity target = this.target;
    // A second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBanner = null;
    target.mBtUndoPay = null;
    target.mBtHasPay = null;
    target.mLlTabLayout = null;
    target.mLvUndoList = null;
    target.mLfWarpLoadFail = null;
    target.mRefreshLayout = null;
    target.mLvHasList = null;
    target.mIvBack = null;
    target.mCbSelect = null;
    target.mTvTotalMoney = null;
    target.mBtPay = null;
    target.mRlBottomLayout = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that point back at the activity.
    viewUndoPay.setOnClickListener(null);
    viewUndoPay = null;
    viewHasPay.setOnClickListener(null);
    viewHasPay = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
