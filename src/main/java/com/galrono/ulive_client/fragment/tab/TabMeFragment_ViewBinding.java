/*
 * Binds TabMeFragment's annotated fields to views in the inflated layout and wires its two
 * @OnClick methods, then undoes all of it in unbind. The constructor looks up each id in the
 * source view and casts it to the field's type. The setting and recommend views are also kept
 * here, so unbind can detach their listeners. After unbind, every bound view field on the fragment
 * is null.
 */
package com.galrono.ulive_client.fragment.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.FlexibleScrollView;
import com.galrono.ulive_client.widget.common.FloatView;

public class TabMeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private TabMeFragment target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  private View menuItemSettingView;

  private View ivRecommendView;

  @UiThread
  public TabMeFragment_ViewBinding(final TabMeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent from the layout or the
    // view has a different type, so the layout and the field types must match.
    target.mMenuItemWallet = Utils.findRequiredViewAsType(source, R.id.menu_item_wallet, "field 'mMenuItemWallet'", LinearLayout.class);
    target.mMenuItemInstallment = Utils.findRequiredViewAsType(source, R.id.menu_item_installment, "field 'mMenuItemInstallment'", RelativeLayout.class);
    target.mMenuCleanInstallment = Utils.findRequiredViewAsType(source, R.id.menu_clean_installment, "field 'mMenuCleanInstallment'", RelativeLayout.class);
    target.mMenuItemMessage = Utils.findRequiredViewAsType(source, R.id.menu_item_message, "field 'mMenuItemMessage'", ImageView.class);
    target.mMenuItemUndo = Utils.findRequiredViewAsType(source, R.id.menu_item_undo, "field 'mMenuItemUndo'", TextView.class);
    target.mMenuItemAppoint = Utils.findRequiredViewAsType(source, R.id.menu_item_appoint, "field 'mMenuItemAppoint'", LinearLayout.class);
    target.mMenuItemContract = Utils.findRequiredViewAsType(source, R.id.menu_item_contract, "field 'mMenuItemContract'", LinearLayout.class);
    target.mMenuItemRepair = Utils.findRequiredViewAsType(source, R.id.menu_item_repair, "field 'mMenuItemRepair'", RelativeLayout.class);
    target.mFlexibleScrollVew = Utils.findRequiredViewAsType(source, R.id.flexible_scroll_vew, "field 'mFlexibleScrollVew'", FlexibleScrollView.class);
    target.mCustomActionBar = Utils.findRequiredViewAsType(source, R.id.custom_action_bar, "field 'mCustomActionBar'", RelativeLayout.class);
    target.mFlexibleHeaderView = Utils.findRequiredViewAsType(source, R.id.flexible_header_view, "field 'mFlexibleHeaderView'", RelativeLayout.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mLlLoginWarpLayout = Utils.findRequiredViewAsType(source, R.id.ll_login_warp_layout, "field 'mLlLoginWarpLayout'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // A plain lookup is used first because the same view needs both the field cast and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.menu_item_setting, "field 'mMenuItemSetting' and method 'onViewClicked'");
    target.mMenuItemSetting = Utils.castView(view, R.id.menu_item_setting, "field 'mMenuItemSetting'", ImageView.class);
    menuItemSettingView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mLlNameWarpLayout = Utils.findRequiredViewAsType(source, R.id.ll_name_warp_layout, "field 'mLlNameWarpLayout'", LinearLayout.class);
    target.mRlWarpHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_warp_header_layout, "field 'mRlWarpHeaderLayout'", RelativeLayout.class);
    target.mMenuItemSmart = Utils.findRequiredViewAsType(source, R.id.menu_item_smart, "field 'mMenuItemSmart'", RelativeLayout.class);
    target.mIvHeaderTag = Utils.findRequiredViewAsType(source, R.id.iv_header_tag, "field 'mIvHeaderTag'", ImageView.class);
    target.mMenuItemBill = Utils.findRequiredViewAsType(source, R.id.menu_item_bill, "field 'mMenuItemBill'", LinearLayout.class);
    target.mTvBillTotal = Utils.findRequiredViewAsType(source, R.id.tv_bill_total, "field 'mTvBillTotal'", TextView.class);
    target.mLvFloat = Utils.findRequiredViewAsType(source, R.id.lv_float, "field 'mLvFloat'", FloatView.class);
    view = Utils.findRequiredView(source, R.id.iv_recommend, "field 'mIvRecommend' and method 'onViewRecommendClicked'");
    target.mIvRecommend = Utils.castView(view, R.id.iv_recommend, "field 'mIvRecommend'", ImageView.class);
    ivRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewRecommendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMeFragment target = this.target;
    // A second call throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment once unbind starts.
    this.target = null;

    target.mMenuItemWallet = null;
    target.mMenuItemInstallment = null;
    target.mMenuCleanInstallment = null;
    target.mMenuItemMessage = null;
    target.mMenuItemUndo = null;
    target.mMenuItemAppoint = null;
    target.mMenuItemContract = null;
    target.mMenuItemRepair = null;
    target.mFlexibleScrollVew = null;
    target.mCustomActionBar = null;
    target.mFlexibleHeaderView = null;
    target.mIvHeader = null;
    target.mLlLoginWarpLayout = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mMenuItemSetting = null;
    target.mLlNameWarpLayout = null;
    target.mRlWarpHeaderLayout = null;
    target.mMenuItemSmart = null;
    target.mIvHeaderTag = null;
    target.mMenuItemBill = null;
    target.mTvBillTotal = null;
    target.mLvFloat = null;
    target.mIvRecommend = null;

    // Detaching the listeners drops their references to the fragment, which the anonymous classes
    // captured through target.
    menuItemSettingView.setOnClickListener(null);
    menuItemSettingView = null;
    ivRecommendView.setOnClickListener(null);
    ivRecommendView = null;
  }
}
