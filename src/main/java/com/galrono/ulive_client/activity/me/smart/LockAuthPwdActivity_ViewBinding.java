/*
 * Connects LockAuthPwdActivity's view fields and click handlers to the views of a layout, and
 * later disconnects them. The constructor looks up each required view by id and casts it into the
 * matching field. It puts debouncing click listeners on the confirm button and the two time
 * labels, keeping those three views so unbind can reach them. unbind nulls every field and
 * listener and may run only once.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class LockAuthPwdActivity_ViewBinding implements Unbinder {
  private LockAuthPwdActivity target;

  private View tvSureView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  @UiThread
  public LockAuthPwdActivity_ViewBinding(LockAuthPwdActivity target) {
    // Without an explicit source view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockAuthPwdActivity_ViewBinding(final LockAuthPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvRentName = Utils.findRequiredViewAsType(source, R.id.tv_rent_name, "field 'mTvRentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onTvSureViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", Button.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSureViewClicked();
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClicked can switch on its id; the end-time label
        // below uses the same method.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    tvEndTimeView = view;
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
    LockAuthPwdActivity target = this.target;
    // A second call throws instead of doing nothing, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
    target.mTvRentName = null;
    target.mTvSure = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;

    // Listeners are removed through the stored views, since the activity fields were already set
    // to null above.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
  }
}
