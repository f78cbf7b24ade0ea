/*
 * Connects RepairAddActivity to its layout through ButterKnife. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the activity, and routes
 * commit-button clicks to onViewClicked through a debouncing listener. unbind undoes this by
 * clearing the fields and the click listener, and it may run only once.
 */
package com.galrono.ulive_client.activity.me.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.RepairImageSelectLayout;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;

public class RepairAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RepairAddActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View btCommitView;

  /**
   * Binds against the activity window's whole decor view.
   */
  @UiThread
  public RepairAddActivity_ViewBinding(RepairAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairAddActivity_ViewBinding(final RepairAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here with an error that names the field.
    target.mItemSelectRoomLayout = Utils.findRequiredViewAsType(source, R.id.item_select_room_layout, "field 'mItemSelectRoomLayout'", SelectSingleItemLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
    btCommitView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one burst of
    // taps does not submit several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mItemRepairTypeLayout = Utils.findRequiredViewAsType(source, R.id.item_repair_type_layout, "field 'mItemRepairTypeLayout'", SelectSingleItemLayout.class);
    target.mItemSelectRepairGoodsLayout = Utils.findRequiredViewAsType(source, R.id.item_select_repair_goods_layout, "field 'mItemSelectRepairGoodsLayout'", SelectSingleItemLayout.class);
    target.mTvTabDes = Utils.findRequiredViewAsType(source, R.id.tv_tab_des, "field 'mTvTabDes'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mTvTabImg = Utils.findRequiredViewAsType(source, R.id.tv_tab_img, "field 'mTvTabImg'", TextView.class);
    target.mItemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mItemImage'", RepairImageSelectLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairAddActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemSelectRoomLayout = null;
    target.mBtCommit = null;
    target.mItemRepairTypeLayout = null;
    target.mItemSelectRepairGoodsLayout = null;
    target.mTvTabDes = null;
    target.mEtInput = null;
    target.mTvTabImg = null;
    target.mItemImage = null;

    // Detaching the listener drops the button's reference to the activity.
    btCommitView.setOnClickListener(null);
    btCommitView = null;
  }
}
