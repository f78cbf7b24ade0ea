/*
 * Wires RepairDetailActivity's annotated view fields to views found by id, and clears them again.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * accepts any root view. Utils.findRequiredViewAsType throws when an id is missing or the view has
 * another type, and names the field in its message. unbind may run only once, and afterwards every
 * bound field of the activity is null.
 */
package com.galrono.ulive_client.activity.me.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.widget.common.ListViewForScrollView;
import com.galrono.ulive_client.widget.common.LoadStateLayout;

public class RepairDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; once it is null, the bindings count as cleared.
     */
    private RepairDetailActivity target;

    @UiThread
    public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
        // Searches the whole window hierarchy, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairDetailActivity_ViewBinding(RepairDetailActivity target, View source) {
        this.target = target;

        target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
        target.load_fail = Utils.findRequiredViewAsType(source, R.id.lf_load_fail, "field 'load_fail'", LoadStateLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_sec_title, "field 'tv_title'", TextView.class);
        target.house_title = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'house_title'", TextView.class);
        target.persion_shenqing = Utils.findRequiredViewAsType(source, R.id.tv_persion_shenqing, "field 'persion_shenqing'", TextView.class);
        target.time_shenqing = Utils.findRequiredViewAsType(source, R.id.tv_time_shenqing, "field 'time_shenqing'", TextView.class);
        target.fenlei = Utils.findRequiredViewAsType(source, R.id.tv_fenlei, "field 'fenlei'", TextView.class);
        target.xiangmu = Utils.findRequiredViewAsType(source, R.id.tv_xiangmu, "field 'xiangmu'", TextView.class);
        target.miaoshu = Utils.findRequiredViewAsType(source, R.id.tv_miaoshu, "field 'miaoshu'", TextView.class);
        target.call = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'call'", TextView.class);
        // line is a plain View, so it is looked up without a type check.
        target.line = Utils.findRequiredView(source, R.id.view_bottom, "field 'line'");
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListViewForScrollView.class);
        target.baoxiu_null = Utils.findRequiredViewAsType(source, R.id.tv_baoxiu_null, "field 'baoxiu_null'", TextView.class);
        target.baoxiu1 = Utils.findRequiredViewAsType(source, R.id.iv_baoxiu1, "field 'baoxiu1'", ImageView.class);
        target.baoxiu2 = Utils.findRequiredViewAsType(source, R.id.iv_baoxiu2, "field 'baoxiu2'", ImageView.class);
        target.baoxiu3 = Utils.findRequiredViewAsType(source, R.id.iv_baoxiu3, "field 'baoxiu3'", ImageView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairDetailActivity target = this.target;
        // A second unbind fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so code running after
        // unbind sees null rather than stale views.
        target.iv_state = null;
        target.load_fail = null;
        target.tv_title = null;
        target.house_title = null;
        target.persion_shenqing = null;
        target.time_shenqing = null;
        target.fenlei = null;
        target.xiangmu = null;
        target.miaoshu = null;
        target.call = null;
        target.line = null;
        target.lv_list = null;
        target.baoxiu_null = null;
        target.baoxiu1 = null;
        target.baoxiu2 = null;
        target.baoxiu3 = null;
        target.sv = null;
    }
}
