/*
 * Butter Knife binding for MeterPayActivity. It looks up the six views and the commit button in
 * the source view, assigns them to the activity's fields and routes button clicks to
 * onViewClicked. unbind reverses this.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class MeterPayActivity_ViewBinding implements Unbinder {
    private MeterPayActivity target;

    /**
     * Kept so that unbind can detach the click listener after the target's own field has been
     * cleared.
     */
    private View commitView;

    @UiThread
    public MeterPayActivity_ViewBinding(MeterPayActivity target) {
        // With no source given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeterPayActivity_ViewBinding(final MeterPayActivity target, View source) {
        this.target = target;

        View view;
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'mTvUnitPrice'", TextView.class);
        target.mTvCurrentElectricity = Utils.findRequiredViewAsType(source, R.id.tv_current_electricity, "field 'mTvCurrentElectricity'", TextView.class);
        target.mTvSerialNo = Utils.findRequiredViewAsType(source, R.id.tv_serial_no, "field 'mTvSerialNo'", TextView.class);
        // A plain findRequiredView followed by castView is used because the same view serves as
        // both a field and a click source.
        view = Utils.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onViewClicked'");
        target.mBtCommit = Utils.castView(view, R.id.bt_commit, "field 'mBtCommit'", LayoutButton.class);
        commitView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, which limits repeated commit requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeterPayActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInput = null;
        target.mTvRoomName = null;
        target.mTvName = null;
        target.mTvUnitPrice = null;
        target.mTvCurrentElectricity = null;
        target.mTvSerialNo = null;
        target.mBtCommit = null;

        // The listener is removed so that the view no longer holds a reference to the activity
        // through the anonymous class.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
