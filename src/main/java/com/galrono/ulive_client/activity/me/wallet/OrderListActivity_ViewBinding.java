/*
 * ButterKnife view binding for the order list screen. It looks up the tab strip and the custom
 * view pager in the given root view, which is the activity's decor view by default. It assigns
 * them to the activity's fields and fails if either required view is missing. unbind nulls both
 * fields.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.CustomViewPager;

public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tab_order_layout, "field 'mTabLayouts'", SlidingTabLayout.class);
        target.mVpLayouts = Utils.findRequiredViewAsType(source, R.id.vp_order_layout, "field 'mVpLayouts'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListActivity target = this.target;
        // Because target is nulled below, a repeated unbind throws instead of silently running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayouts = null;
        target.mVpLayouts = null;
    }
}
