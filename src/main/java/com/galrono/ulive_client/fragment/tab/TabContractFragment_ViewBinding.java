/*
 * Binds and releases TabContractFragment's tab strip and pager views: the constructor looks up
 * each by id and fails if one is missing or of the wrong type, and unbind clears them.
 */
package com.galrono.ulive_client.fragment.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.CustomViewPager;

public class TabContractFragment_ViewBinding implements Unbinder {
    private TabContractFragment target;

    @UiThread
    public TabContractFragment_ViewBinding(TabContractFragment target, View source) {
        this.target = target;

        target.mTabLayouts = Utils.findRequiredViewAsType(source, R.id.tab_layouts, "field 'mTabLayouts'", SlidingTabLayout.class);
        target.mVpLayouts = Utils.findRequiredViewAsType(source, R.id.vp_layouts, "field 'mVpLayouts'", CustomViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TabContractFragment target = this.target;
        // A second unbind throws, since target is cleared on the first; the field references are
        // dropped so the fragment no longer holds destroyed views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayouts = null;
        target.mVpLayouts = null;
    }
}
