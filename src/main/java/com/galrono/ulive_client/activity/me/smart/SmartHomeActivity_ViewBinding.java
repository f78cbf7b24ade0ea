/*
 * Connects SmartHomeActivity's annotated view fields and click methods to the views found under a
 * root view, and undoes this on unbind. The single-argument constructor uses the activity window's
 * decor view as that root. Each clickable view is also kept in its own field so unbind can remove
 * its listener. Clicks pass through ButterKnife's DebouncingOnClickListener before reaching the
 * activity's handler methods.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class SmartHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private SmartHomeActivity target;

  private View tabTitleView;
  private View meterLayoutView;
  private View lockLayoutView;
  private View backView;

  @UiThread
  public SmartHomeActivity_ViewBinding(SmartHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartHomeActivity_ViewBinding(final SmartHomeActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with an exception naming the field when the id is absent or the view has
    // another type.
    target.mTvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'mTvTabTitle'", TextView.class);
    target.mTabArrowDown = Utils.findRequiredViewAsType(source, R.id.tab_arrow_down, "field 'mTabArrowDown'", ImageView.class);
    // Clickable views are looked up once, cast into the field, stored for unbind, and then given a
    // listener that calls the annotated method.
    view = Utils.findRequiredView(source, R.id.ll_tab_title, "field 'mLlTabTitle' and method 'onLLTabTitleClicked'");
    target.mLlTabTitle = Utils.castView(view, R.id.ll_tab_title, "field 'mLlTabTitle'", LinearLayout.class);
    tabTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLLTabTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_meter_layout, "field 'mLlMeterLayout' and method 'onMLlMeterLayoutClicked'");
    target.mLlMeterLayout = Utils.castView(view, R.id.ll_meter_layout, "field 'mLlMeterLayout'", LinearLayout.class);
    meterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlMeterLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_layout, "field 'mLlLockLayout' and method 'onMLlLockLayoutClicked'");
    target.mLlLockLayout = Utils.castView(view, R.id.ll_lock_layout, "field 'mLlLockLayout'", LinearLayout.class);
    lockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlLockLayoutClicked();
      }
    });
    target.mTvMeter = Utils.findRequiredViewAsType(source, R.id.tv_meter, "field 'mTvMeter'", TextView.class);
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
    target.mRlBgLayout = Utils.findRequiredViewAsType(source, R.id.rl_bg_layout, "field 'mRlBgLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mIvMeter = Utils.findRequiredViewAsType(source, R.id.iv_meter, "field 'mIvMeter'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartHomeActivity target = this.target;
    // A second unbind call throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the bound views.
    target.mTvTabTitle = null;
    target.mTabArrowDown = null;
    target.mLlTabTitle = null;
    target.mLlMeterLayout = null;
    target.mLlLockLayout = null;
    target.mTvMeter = null;
    target.mTvLock = null;
    target.mFlLayout = null;
    target.mRlBgLayout = null;
    target.mIvBack = null;
    target.mIvMeter = null;
    target.mIvLock = null;

    // These four view fields are set only in the constructor, so unbind expects a fully
    // constructed binding.
    tabTitleView.setOnClickListener(null);
    tabTitleView = null;
    meterLayoutView.setOnClickListener(null);
    meterLayoutView = null;
    lockLayoutView.setOnClickListener(null);
    lockLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
