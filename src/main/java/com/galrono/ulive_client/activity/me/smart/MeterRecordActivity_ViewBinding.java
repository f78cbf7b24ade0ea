/*
 * Butter Knife binding for MeterRecordActivity. It assigns the record list and the refresh layout
 * from the source view, which is the window's decor view when none is given. unbind sets both
 * fields back to null and throws if called a second time.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;

public class MeterRecordActivity_ViewBinding implements Unbinder {
    private MeterRecordActivity target;

    @UiThread
    public MeterRecordActivity_ViewBinding(MeterRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeterRecordActivity_ViewBinding(MeterRecordActivity target, View source) {
        this.target = target;

        // Both views are required, so a layout missing either id fails here at bind time instead
        // of later on first use.
        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeterRecordActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvList = null;
        target.mRefreshLayout = null;
    }
}
