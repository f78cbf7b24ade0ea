/*
 * Binds the booking list screen's tab strip and pager into its fields and clears them on unbind.
 */
package com.galrono.ulive_client.activity.me.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.CustomViewPager;

/**
 * Generated class from Butter Knife. Do not modify; changes will be undone by the next build.
 */
public class MyBookListActivity_ViewBinding implements Unbinder {
    private MyBookListActivity target;

    @UiThread
    public MyBookListActivity_ViewBinding(MyBookListActivity target) {
        // Delegates to the two-argument constructor, with the window's decor view as the root to
        // search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBookListActivity_ViewBinding(MyBookListActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is absent or the view cannot be cast to the
        // type.
        target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tab_layouts, "field 'mTabLayouts'", SlidingTabLayout.class);
        target.mVpLayouts = Utils.findRequiredViewAsType(source, R.id.vp_layouts, "field 'mVpLayouts'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBookListActivity target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayouts = null;
        target.mVpLayouts = null;
    }
}
