/*
 * ButterKnife view binding for the meter record screen. The one-argument constructor looks up
 * views in the activity's decor view, and the two-argument constructor assigns the list and
 * refresh layout to the activity's fields. Both views are required, so a missing or mistyped view
 * id fails at bind time.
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

public class MeterUsedRecordActivity_ViewBinding implements Unbinder {
    private MeterUsedRecordActivity target;

    @UiThread
    public MeterUsedRecordActivity_ViewBinding(MeterUsedRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeterUsedRecordActivity_ViewBinding(MeterUsedRecordActivity target, View source) {
        this.target = target;

        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeterUsedRecordActivity target = this.target;
        // Clearing target makes unbind work only once. A second call throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvList = null;
        target.mRefreshLayout = null;
    }
}
