/*
 * Copies OrderUndoPayFragment's RecyclerView and CustomSwipeRefreshLayout out of the inflated
 * layout into its fields, and nulls them when unbinding. Binding must come before unbind, and
 * unbind may be called once.
 */
package com.galrono.ulive_client.fragment.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;

public class OrderUndoPayFragment_ViewBinding implements Unbinder {
    private OrderUndoPayFragment target;

    @UiThread
    public OrderUndoPayFragment_ViewBinding(OrderUndoPayFragment target, View source) {
        this.target = target;

        // The required lookup throws at once if lv_list is missing or is not a RecyclerView.
        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderUndoPayFragment target = this.target;
        // The guard makes a repeated unbind throw; target is cleared just after it is checked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvList = null;
        target.mRefreshLayout = null;
    }
}
