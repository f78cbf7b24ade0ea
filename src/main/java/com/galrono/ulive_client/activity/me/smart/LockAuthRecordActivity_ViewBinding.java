/*
 * Connects a LockAuthRecordActivity's layout views to its fields and sends clicks on the
 * start-time, end-time and query views to its handler methods. The constructor looks each view up
 * by id under the given root. A required view that is missing, or of the wrong type, fails the
 * binding with an error naming the field. The three clickable views are also kept here so that
 * unbind can detach their listeners. unbind then clears every field it set, and it may run only
 * once per binding.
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

public class LockAuthRecordActivity_ViewBinding implements Unbinder {
  private LockAuthRecordActivity target;

  private View startTimeView;

  private View endTimeView;

  private View queryView;

  /**
   * Binds against the activity's whole window, so all ids are searched under the decor view.
   */
  @UiThread
  public LockAuthRecordActivity_ViewBinding(LockAuthRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockAuthRecordActivity_ViewBinding(final LockAuthRecordActivity target,
      View source) {
    this.target = target;

    // A single local is reused for each clickable view: it is looked up once, cast into the field,
    // and kept for unbind.
    View view;
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onMTvStartTimeClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so quick double taps do not run the handler twice.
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
  }

  /**
   * Must follow a completed constructor, because the view fields below are dereferenced without
   * null checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    LockAuthRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvList = null;
    target.mRefreshLayout = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mBtQuery = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    queryView.setOnClickListener(null);
    queryView = null;
  }
}
