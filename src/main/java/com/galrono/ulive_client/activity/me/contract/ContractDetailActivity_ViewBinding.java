/*
 * Binds the lease detail screen's views into its fields, and routes clicks from four of those
 * views to onViewClicked. Each clickable view is also kept in its own field, so that unbind can
 * detach its listener; display-only views are just assigned. All four listeners are
 * DebouncingOnClickListener instances that forward to the same handler, and that handler tells the
 * views apart by id.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  private ContractDetailActivity target;

  /**
   * These references exist only so that unbind can remove the click listeners later.
   */
  private View electronicContractView;
  private View exitOrderView;
  private View lookView;
  private View signView;

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    View view;
    // findRequiredView followed by castView lets one view serve as both a bound field and a click
    // source; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.bt_electronic_contract, "field 'mBtElectronicContract' and method 'onViewClicked'");
    target.mBtElectronicContract = Utils.castView(view, R.id.bt_electronic_contract, "field 'mBtElectronicContract'", LayoutButton.class);
    electronicContractView = view;
    // Butter Knife's debouncing listener drops taps that follow too closely on an accepted one, so
    // a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'mTvPaymentType'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'mTvRent'", TextView.class);
    target.mTvContractNo = Utils.findRequiredViewAsType(source, R.id.tv_contract_no, "field 'mTvContractNo'", TextView.class);
    target.mTvContractPeriod = Utils.findRequiredViewAsType(source, R.id.tv_contract_period, "field 'mTvContractPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_order, "field 'mTvExitOrder' and method 'onViewClicked'");
    target.mTvExitOrder = Utils.castView(view, R.id.tv_exit_order, "field 'mTvExitOrder'", TextView.class);
    exitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The rl_tuifang id is stored in the field rl_tuifang_type.
    target.rl_tuifang_type = Utils.findRequiredViewAsType(source, R.id.rl_tuifang, "field 'rl_tuifang_type'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tv_look' and method 'onViewClicked'");
    target.tv_look = Utils.castView(view, R.id.tv_look, "field 'tv_look'", TextView.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onViewClicked'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDetailActivity target = this.target;
    // unbind is single-use; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
    target.mTvAddress = null;
    target.mBtElectronicContract = null;
    target.mTvPaymentType = null;
    target.mTvMonth = null;
    target.mTvRent = null;
    target.mTvContractNo = null;
    target.mTvContractPeriod = null;
    target.mTvExitOrder = null;
    target.rl_tuifang_type = null;
    target.tv_look = null;
    target.tv_sign = null;

    // Removing each listener cuts the path from these views back to the activity's onViewClicked
    // after unbinding.
    electronicContractView.setOnClickListener(null);
    electronicContractView = null;
    exitOrderView.setOnClickListener(null);
    exitOrderView = null;
    lookView.setOnClickListener(null);
    lookView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
