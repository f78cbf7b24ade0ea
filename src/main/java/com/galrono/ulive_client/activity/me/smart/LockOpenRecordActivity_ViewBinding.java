/*
 * Connects a LockOpenRecordActivity's layout views to its fields, including the room and tenant
 * name labels. It sends clicks on the start-time, end-time and query views to the matching
 * handlers. Each required view is looked up by id under the given root, and a missing or wrongly
 * typed view fails the binding with an error naming the field. The three clickable views are kept
 * so that unbind can remove their listeners. unbind nulls every field it set, which the activity's
 * response callbacks rely on to detect that the screen is gone.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class LockOpenRecordActivity_ViewBinding implements Unbinder {
  private LockOpenRecordActivity target;

  private View startTimeView;

  private View endTimeView;

  private View queryView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's layout are
   * found.
   */
  @UiThread
  public LockOpenRecordActivity_ViewBinding(LockOpenRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockOpenRecordActivity_ViewBinding(final LockOpenRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onMTvStartTimeClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    // The debouncing listener ignores a click that comes in while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvStartTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onMTvEndTimeClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvEndTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_query, "field 'mBtQuery' and method 'onMBtQueryClicked'");
    target.mBtQuery = Utils.castView(view, R.id.bt_query, "field 'mBtQuery'", LayoutButton.class);
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtQueryClicked();
      }
    });
    // The two label views are only read by the activity, so they are bound without listeners.
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvRentName = Utils.findRequiredViewAsType(source, R.id.tv_rent_name, "field 'mTvRentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockOpenRecordActivity target = this.target;
    // Once bindings are cleared, a second call throws rather than dereferencing the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
    // After this line the activity's handleSuccess and handleError return early, because they test
    // mRefreshLayout for null.
    target.mRefreshLayout = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mBtQuery = null;
    target.mTvRoomName = null;
    target.mTvRentName = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    queryView.setOnClickListener(null);
    queryView = null;
  }
}
