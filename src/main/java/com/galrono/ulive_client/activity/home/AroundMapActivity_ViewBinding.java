/*
 * Binds AroundMapActivity's tab layout, map view and navigation button fields, routes clicks on
 * that button to onViewClicked, and clears all of it in unbind.
 */
package com.galrono.ulive_client.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.flyco.tablayout.CommonTabLayout;
import com.galrono.ulive_client.R;

public class AroundMapActivity_ViewBinding implements Unbinder {
    private AroundMapActivity target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View navigationView;

    @UiThread
    public AroundMapActivity_ViewBinding(AroundMapActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AroundMapActivity_ViewBinding(final AroundMapActivity target, View source) {
        this.target = target;

        target.mTlTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab_layout, "field 'mTlTabLayout'", CommonTabLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'mIvNavigation' and method 'onViewClicked'");
        target.mIvNavigation = Utils.castView(view, R.id.iv_navigation, "field 'mIvNavigation'", ImageView.class);
        navigationView = view;
        // Forwards clicks to onViewClicked and filters out rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AroundMapActivity target = this.target;
        // Calling unbind a second time throws, because target is set to null on the first call.
        if (target == null)  {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTlTabLayout = null;
        target.mMapView = null;
        target.mIvNavigation = null;

        navigationView.setOnClickListener(null);
        navigationView = null;
    }
}
