/*
 * Binds RepairRecordActivity's tab layout and view pager by id, searching from the decor view
 * unless another root is given. unbind clears both fields and throws if it is called a second
 * time.
 */
package com.galrono.ulive_client.activity.me.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.CustomViewPager;

public class RepairRecordActivity_ViewBinding implements Unbinder {
    private RepairRecordActivity target;

    @UiThread
    public RepairRecordActivity_ViewBinding(RepairRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairRecordActivity_ViewBinding(RepairRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain both views.
        target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tab_layouts, "field 'mTabLayouts'", SlidingTabLayout.class);
        target.mVpLayouts = Utils.findRequiredViewAsType(source, R.id.vp_layouts, "field 'mVpLayouts'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayouts = null;
        target.mVpLayouts = null;
    }
}
