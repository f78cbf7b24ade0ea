/*
 * Connects HouseTrackApplyActivity's annotated fields to views in its layout and routes taps on
 * the commit button to onViewClicked; unbind undoes both. Views are looked up by id once in the
 * constructor and written straight into the activity's fields. The commit view is also kept here
 * so its listener can be removed later. unbind may run once, and a second call throws.
 */
package com.galrono.ulive_client.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;

public class HouseTrackApplyActivity_ViewBinding implements Unbinder {
  private HouseTrackApplyActivity target;

  /**
   * Held only so unbind can detach the click listener after the activity's field has been cleared.
   */
  private View commitView;

  /**
   * Searches the whole window, starting from the decor view, so it must run after the activity's
   * content view is set.
   */
  @UiThread
  public HouseTrackApplyActivity_ViewBinding(HouseTrackApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseTrackApplyActivity_ViewBinding(final HouseTrackApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source; the quoted text names the field and method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
    target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
    commitView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables, so
    // a fast double tap does not send two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each lookup also checks the view's type and fails at once if the layout uses a different
    // class for that id.
    target.mItemSelectCityLayout = Utils.findRequiredViewAsType(source, R.id.item_select_city_layout, "field 'mItemSelectCityLayout'", SelectSingleItemLayout.class);
    target.mItemSelectApartmentLayout = Utils.findRequiredViewAsType(source, R.id.item_select_apartment_layout, "field 'mItemSelectApartmentLayout'", SelectSingleItemLayout.class);
    target.mItemSelectCommunityLayout = Utils.findRequiredViewAsType(source, R.id.item_select_community_layout, "field 'mItemSelectCommunityLayout'", SelectSingleItemLayout.class);
    target.mItemSelectNameLayout = Utils.findRequiredViewAsType(source, R.id.item_select_name_layout, "field 'mItemSelectNameLayout'", SelectSingleItemLayout.class);
    target.mItemSelectPhoneLayout = Utils.findRequiredViewAsType(source, R.id.item_select_phone_layout, "field 'mItemSelectPhoneLayout'", SelectSingleItemLayout.class);
    target.mItemInputAddressesLayout = Utils.findRequiredViewAsType(source, R.id.item_input_addresses_layout, "field 'mItemInputAddressesLayout'", SelectSingleItemLayout.class);
    target.mItemInputRentLayout = Utils.findRequiredViewAsType(source, R.id.item_input_rent_layout, "field 'mItemInputRentLayout'", SelectSingleItemLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseTrackApplyActivity target = this.target;
    // Guards against a second unbind. target is cleared before the fields, so the guard fires on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtCommit = null;
    target.mItemSelectCityLayout = null;
    target.mItemSelectApartmentLayout = null;
    target.mItemSelectCommunityLayout = null;
    target.mItemSelectNameLayout = null;
    target.mItemSelectPhoneLayout = null;
    target.mItemInputAddressesLayout = null;
    target.mItemInputRentLayout = null;

    // Removing the listener stops a late tap from calling onViewClicked on an unbound activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
