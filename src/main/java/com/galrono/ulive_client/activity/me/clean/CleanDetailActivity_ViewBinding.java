/*
 * Fills CleanDetailActivity's fields with the views of its layout and sets them back to null on
 * unbind. Every lookup is required, so a missing id or a view of the wrong type fails at bind time
 * instead of leaving a null field. The last string argument names the field in that failure
 * message. A binding can be unbound only once.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.TimeLineView;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class CleanDetailActivity_ViewBinding implements Unbinder {
	
	/**
	 * Set to null by unbind; a second unbind call sees the null and throws IllegalStateException.
	 */
	private CleanDetailActivity	activity;
	
	@UiThread
	public CleanDetailActivity_ViewBinding(CleanDetailActivity activity) {
		// Uses the decor view as the lookup root, so the activity's content must already be set.
		this(activity, activity.getWindow().getDecorView());
	}
	
	@UiThread
	public CleanDetailActivity_ViewBinding(CleanDetailActivity activity, View source) {
		this.activity = activity;
		activity.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
		activity.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
		// The class passed must match the field's declared type, LayoutButton here, whatever the
		// id's prefix suggests.
		activity.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", LayoutButton.class);
		activity.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
		activity.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
		activity.mIvStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star1, "field 'mIvStar1'", ImageView.class);
		activity.mIvStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star2, "field 'mIvStar2'", ImageView.class);
		activity.mIvStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star3, "field 'mIvStar3'", ImageView.class);
		activity.mIvStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star4, "field 'mIvStar4'", ImageView.class);
		activity.mIvStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star5, "field 'mIvStar5'", ImageView.class);
		activity.mBtPhone = Utils.findRequiredViewAsType(source, R.id.bt_phone, "field 'mBtPhone'", LayoutButton.class);
		activity.mBtEvaluation = Utils.findRequiredViewAsType(source, R.id.bt_evaluation, "field 'mBtEvaluation'", LayoutButton.class);
		activity.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
		activity.mTlTimeLayout = Utils.findRequiredViewAsType(source, R.id.tl_time_layout, "field 'mTlTimeLayout'", TimeLineView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		final CleanDetailActivity activity = this.activity;
		if (activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// The reference is dropped first, and the activity's fields are then nulled, so after
			// unbind the activity holds none of these views.
			this.activity = null;
			activity.mTvId = null;
			activity.mIvIcon = null;
			activity.mTvStatus = null;
			activity.mTvAddress = null;
			activity.mTvUserName = null;
			activity.mIvStar1 = null;
			activity.mIvStar2 = null;
			activity.mIvStar3 = null;
			activity.mIvStar4 = null;
			activity.mIvStar5 = null;
			activity.mBtPhone = null;
			activity.mBtEvaluation = null;
			activity.mTvTime = null;
			activity.mTlTimeLayout = null;
		}
	}
}
