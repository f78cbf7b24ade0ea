/*
 * Wires TrackListActivity to its layout: the constructor finds the RecyclerView with id lv_list in
 * the source view and stores it in mLvList. unbind clears that field and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.galrono.ulive_client.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;

public class TrackListActivity_ViewBinding implements Unbinder {
    private TrackListActivity target;

    @UiThread
    public TrackListActivity_ViewBinding(TrackListActivity target) {
        // With no source given, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackListActivity_ViewBinding(TrackListActivity target, View source) {
        this.target = target;

        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvList = null;
    }
}
