/*
 * Binds the views of CleanChangeActivity's layout into its fields and sends clicks on the commit
 * button to the activity's onViewClicked. The constructor fills the fields from a source view.
 * Unbind reverses that once: it clears every field it set and removes the click listener.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;

public class CleanChangeActivity_ViewBinding implements Unbinder {
	
	/**
	 * Held only so unbind can reach the activity; it is null after unbind, which is how a second
	 * unbind call is detected.
	 */
	private CleanChangeActivity	activity;
	/**
	 * Kept so unbind can remove the listener it attached here.
	 */
	private View				commitView;
	
	@UiThread
	public CleanChangeActivity_ViewBinding(CleanChangeActivity activity) {
		// With no explicit source, views are looked up under the window's decor view, so the
		// activity's content must already be set.
		this(activity, activity.getWindow().getDecorView());
	}
	
	@UiThread
	public CleanChangeActivity_ViewBinding(final CleanChangeActivity activity, View source) {
		this.activity = activity;
		activity.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
		activity.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
		activity.mItemTimeLayout = Utils.findRequiredViewAsType(source, R.id.item_time_layout, "field 'mItemTimeLayout'", SelectSingleItemLayout.class);
		// The view is looked up untyped first because the same instance is cast into the field and
		// also given the debouncing click listener.
		View commitView = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
		activity.mBtCommit = Utils.castView(commitView, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
		this.commitView = commitView;
		commitView.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View v) {
				activity.onViewClicked();
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		final CleanChangeActivity activity = this.activity;
		if (activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.activity = null;
			activity.mTvAddress = null;
			activity.mTvPhone = null;
			activity.mItemTimeLayout = null;
			activity.mBtCommit = null;
			this.commitView.setOnClickListener(null);
			this.commitView = null;
		}
	}
}
