/*
 * Binds SettingActivity's annotated fields to views looked up by id and gives the avatar row and
 * the exit text debounced click listeners that both forward to onViewClicked. The one-argument
 * constructor searches the activity's decor view, so the content view must already be set. unbind
 * nulls every bound field, detaches both listeners and throws if called a second time.
 */
package com.galrono.ulive_client.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.MenuSettingLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View headerLayoutView;

  private View exitLoginView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_header_layout, "field 'mRlHeaderLayout' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and reports the field name on a
    // mismatch.
    target.mRlHeaderLayout = Utils.castView(view, R.id.rl_header_layout, "field 'mRlHeaderLayout'", RelativeLayout.class);
    headerLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one burst of taps opens the
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMenuItemCertificate = Utils.findRequiredViewAsType(source, R.id.menu_item_certificate, "field 'mMenuItemCertificate'", MenuSettingLayout.class);
    target.mMenuItemPwd = Utils.findRequiredViewAsType(source, R.id.menu_item_pwd, "field 'mMenuItemPwd'", MenuSettingLayout.class);
    target.mMenuItemFeedback = Utils.findRequiredViewAsType(source, R.id.menu_item_feedback, "field 'mMenuItemFeedback'", MenuSettingLayout.class);
    target.mMenuItemAbout = Utils.findRequiredViewAsType(source, R.id.menu_item_about, "field 'mMenuItemAbout'", MenuSettingLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'mTvExitLogin' and method 'onViewClicked'");
    target.mTvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'mTvExitLogin'", TextView.class);
    exitLoginView = view;
    // Same debounced forwarding as the avatar row; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.menu_item_phone = Utils.findRequiredViewAsType(source, R.id.menu_item_phone, "field 'menu_item_phone'", MenuSettingLayout.class);
    target.menu_item_clean = Utils.findRequiredViewAsType(source, R.id.menu_item_clean, "field 'menu_item_clean'", MenuSettingLayout.class);
    target.iv_header_tag = Utils.findRequiredViewAsType(source, R.id.iv_header_tag, "field 'iv_header_tag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mRlHeaderLayout = null;
    target.mMenuItemCertificate = null;
    target.mMenuItemPwd = null;
    target.mMenuItemFeedback = null;
    target.mMenuItemAbout = null;
    target.mTvExitLogin = null;
    target.menu_item_phone = null;
    target.menu_item_clean = null;
    target.iv_header_tag = null;

    // Removing the listeners breaks the views' references to the anonymous listeners, which hold
    // the target activity.
    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
  }
}
