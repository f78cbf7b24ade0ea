/*
 * Assigns PayResultActivity's view fields from its decor view or a given root and routes commit
 * button clicks to onViewClicked. The clicks go through a DebouncingOnClickListener, which ignores
 * clicks that arrive in quick succession. Unbind clears all fields and removes that listener.
 */
package com.galrono.ulive_client.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * The commit view is kept so unbind can detach its click listener.
   */
  private View commitClickView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    View view;
    // The commit view is looked up once and then serves both as the field and as the click source.
    // castView checks that it is a LayoutButton, and a missing id makes the lookup fail at bind
    // time.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ll_pay_type_layout = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_layout, "field 'll_pay_type_layout'", LinearLayout.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.ll_recommend_warp_layout = Utils.findRequiredViewAsType(source, R.id.ll_recommend_warp_layout, "field 'll_recommend_warp_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Unbinding works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvResult = null;
    target.mTvMoney = null;
    target.mTvTips = null;
    target.mBtCommit = null;
    target.ll_pay_type_layout = null;
    target.tv_pay_type = null;
    target.ll_recommend_warp_layout = null;

    // The anonymous listener holds the activity. Clearing it stops the button from keeping the
    // activity reachable and from calling onViewClicked after unbind.
    commitClickView.setOnClickListener(null);
    commitClickView = null;
  }
}
