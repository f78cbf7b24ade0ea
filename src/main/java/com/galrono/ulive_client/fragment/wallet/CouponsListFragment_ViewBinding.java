/*
 * Binds and releases CouponsListFragment's list and get-coupons button: the constructor looks up
 * each by id and fails if one is missing or of the wrong type, and unbind clears them.
 */
package com.galrono.ulive_client.fragment.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class CouponsListFragment_ViewBinding implements Unbinder {
    private CouponsListFragment target;

    @UiThread
    public CouponsListFragment_ViewBinding(CouponsListFragment target, View source) {
        this.target = target;

        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
        target.mBrGetCoupons = Utils.findRequiredViewAsType(source, R.id.br_get_coupons, "field 'mBrGetCoupons'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CouponsListFragment target = this.target;
        // A second unbind throws, since target is cleared on the first; the field references are
        // dropped so the fragment no longer holds destroyed views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvList = null;
        target.mBrGetCoupons = null;
    }
}
