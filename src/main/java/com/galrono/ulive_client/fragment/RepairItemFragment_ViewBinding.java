/*
 * Binds RepairItemFragment's list and refresh layout to their views by id when the binding is
 * constructed, and clears both fields again in unbind.
 */
package com.galrono.ulive_client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;

public class RepairItemFragment_ViewBinding implements Unbinder {
    private RepairItemFragment target;

    @UiThread
    public RepairItemFragment_ViewBinding(RepairItemFragment target, View source) {
        this.target = target;

        // Looks up the view by id and casts it; the description string names the field in the
        // error when the view is missing or has the wrong type.
        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairItemFragment target = this.target;
        // unbind works once only: target is nulled next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields removes the fragment's references to the views.
        target.mLvList = null;
        target.mRefreshLayout = null;
    }
}
