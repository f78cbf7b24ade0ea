/*
 * Binds the payment detail screen's eight views to fields of PaymentDetailActivity by id and nulls
 * them all on unbind. No listeners are attached here, because the activity sets its own back-icon
 * click handler in initTitleBar.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
	private PaymentDetailActivity target;

	@UiThread
	public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
		// The one-argument form searches the window's decor view, so the activity's layout must
		// already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target, View source) {
		this.target = target;

		// Each lookup throws if its id is missing or the view is not of the expected class, and
		// the quoted field name appears in the message.
		target.tv_pay_status = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tv_pay_status'",
				TextView.class);
		target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
		target.tv_period_time = Utils.findRequiredViewAsType(source, R.id.tv_period_time, "field 'tv_period_time'",
				TextView.class);
		target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
		target.tv_bill_no = Utils.findRequiredViewAsType(source, R.id.tv_bill_no, "field 'tv_bill_no'", TextView.class);
		target.tv_discount_amount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tv_discount_amount'",
				TextView.class);
		target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
		target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		// Nulling target after the check makes any second unbind call throw IllegalStateException.
		PaymentDetailActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_pay_status = null;
		target.tv_money = null;
		target.tv_period_time = null;
		target.tv_pay_type = null;
		target.tv_bill_no = null;
		target.tv_discount_amount = null;
		target.ll_list = null;
		target.iv_back = null;
	}
}
