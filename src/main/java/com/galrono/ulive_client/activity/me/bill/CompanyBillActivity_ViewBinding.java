/*
 * Binds the company bill screen's views to fields of a CompanyBillActivity and routes taps on the
 * back icon to the activity's onViewClicked. The constructor looks up each view by id under the
 * source view and fails as soon as one is missing or has the wrong type. unbind reverses this
 * once: it nulls every bound field and detaches the back icon's listener.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LoadStateLayout;

public class CompanyBillActivity_ViewBinding implements Unbinder {
	private CompanyBillActivity target;

	/**
	 * The back icon is kept here as well because unbind nulls the activity's mIvBack field before
	 * it has to remove the click listener.
	 */
	private View ivBackView;

	@UiThread
	public CompanyBillActivity_ViewBinding(CompanyBillActivity target) {
		// The lookup searches the whole window's decor view, so the activity's content must
		// already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CompanyBillActivity_ViewBinding(final CompanyBillActivity target, View source) {
		this.target = target;

		View view;
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvRoomCount = Utils.findRequiredViewAsType(source, R.id.tv_room_count, "field 'mTvRoomCount'",
				TextView.class);
		target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'",
				TextView.class);
		target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
		target.mLfWarpLoadFail = Utils.findRequiredViewAsType(source, R.id.lf_warp_load_fail, "field 'mLfWarpLoadFail'",
				LoadStateLayout.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'",
				CustomSwipeRefreshLayout.class);
		// This one lookup serves both the field and the click handler, so the failure message
		// names both.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
		ivBackView = view;
		// The debouncing listener keeps quick repeated taps from calling onViewClicked more than
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked();
			}
		});
		target.mEtSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'mEtSearchName'",
				EditText.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		// Copying target and then nulling it makes a second unbind call throw instead of clearing
		// fields twice.
		CompanyBillActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvName = null;
		target.mTvRoomCount = null;
		target.mTvTotalMoney = null;
		target.mLvList = null;
		target.mLfWarpLoadFail = null;
		target.mRefreshLayout = null;
		target.mIvBack = null;
		target.mEtSearchName = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		ivBackView.setOnClickListener(null);
		ivBackView = null;
	}
}
