/*
 * Binds SmartLockFragment's banner to its view by id when the binding is constructed, and clears
 * the field again in unbind.
 */
package com.galrono.ulive_client.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.coolbanner.Banner;

public class SmartLockFragment_ViewBinding implements Unbinder {
    private SmartLockFragment target;

    @UiThread
    public SmartLockFragment_ViewBinding(SmartLockFragment target, View source) {
        this.target = target;

        // Looks up the banner by id and casts it, failing with the field description if the view
        // is missing or has the wrong type.
        target.mPageLayout = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'mPageLayout'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLockFragment target = this.target;
        // unbind works once only: target is nulled next, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageLayout = null;
    }
}
