/*
 * Connects SmartMeterFragment's annotated fields to views found in the inflated layout. It also
 * attaches debounced click listeners that call the fragment's two button handlers. unbind undoes
 * this by nulling every field and detaching both listeners, and it can run only once per binding.
 */
package com.galrono.ulive_client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class SmartMeterFragment_ViewBinding implements Unbinder {
  private SmartMeterFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View viewPayRecord;

  private View viewGoPay;

  @UiThread
  public SmartMeterFragment_ViewBinding(final SmartMeterFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.mTvCurrentElectricity = Utils.findRequiredViewAsType(source, R.id.tv_current_electricity, "field 'mTvCurrentElectricity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_pay_record, "field 'mBtPayRecord' and method 'onMBtPayRecordClicked'");
    target.mBtPayRecord = Utils.castView(view, R.id.bt_pay_record, "field 'mBtPayRecord'", TextView.class);
    viewPayRecord = view;
    // The debouncing listener filters rapid repeated taps, so one tap does not start the record
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtPayRecordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go_pay, "field 'mBtGoPay' and method 'onMBtGoPayClicked'");
    target.mBtGoPay = Utils.castView(view, R.id.bt_go_pay, "field 'mBtGoPay'", TextView.class);
    viewGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtGoPayClicked();
      }
    });
    target.mTvMeterHint = Utils.findRequiredViewAsType(source, R.id.tv_meter_hint, "field 'mTvMeterHint'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", LayoutButton.class);
    target.mTvMasterStatus = Utils.findRequiredViewAsType(source, R.id.tv_master_status, "field 'mTvMasterStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartMeterFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here with an exception instead
    // of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentElectricity = null;
    target.mBtPayRecord = null;
    target.mBtGoPay = null;
    target.mTvMeterHint = null;
    target.mTvStatus = null;
    target.mTvMasterStatus = null;

    // Listeners are detached so the views no longer call back into the fragment.
    viewPayRecord.setOnClickListener(null);
    viewPayRecord = null;
    viewGoPay.setOnClickListener(null);
    viewGoPay = null;
  }
}
