/*
 * Connects PayTestActivity's annotated fields and click handler to views in its layout, and undoes
 * that on unbind. Construction looks up each required view, casts it into the target's field and
 * installs click listeners that forward to onViewClicked. The two clickable views are kept so that
 * unbind can detach their listeners after the target's fields are cleared.
 */
package com.galrono.ulive_client.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class PayTestActivity_ViewBinding implements Unbinder {
  private PayTestActivity target;

  private View alipayView;
  private View wxView;

  @UiThread
  public PayTestActivity_ViewBinding(PayTestActivity target) {
    // Uses the activity window's decor view as the root to search, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTestActivity_ViewBinding(final PayTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_alipay_pay, "field 'mTvAlipayPay' and method 'onViewClicked'");
    target.mTvAlipayPay = Utils.castView(view, R.id.tv_alipay_pay, "field 'mTvAlipayPay'", TextView.class);
    alipayView = view;
    // The debouncing listener ignores a click that follows another too closely, which limits
    // repeated pay calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx_pay, "field 'mTvWxPay' and method 'onViewClicked'");
    target.mTvWxPay = Utils.castView(view, R.id.tv_wx_pay, "field 'mTvWxPay'", TextView.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTestActivity target = this.target;
    // A second unbind is rejected. Because target is cleared first, any later call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAlipayPay = null;
    target.mTvWxPay = null;
    target.mTvResult = null;

    alipayView.setOnClickListener(null);
    alipayView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
