/*
 * Hosts the repair records as five tabs, each a RepairItemFragment created with a fixed number,
 * shown in a CustomViewPager linked to a SlidingTabLayout. The title bar's right action opens
 * RepairAddActivity. The activity subscribes to addRepairNotify, which the detail screen sends
 * after a cancel; when that event arrives, every fragment is flagged for refresh.
 */
package com.galrono.ulive_client.activity.me.repair;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.fragment.RepairItemFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

/**
 * 维修记录
 */

public class RepairRecordActivity extends ObserverActivity {

    @BindView(R.id.tab_layouts)
    SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_layouts)
    CustomViewPager mVpLayouts;
    /**
     * Kept as fields so onEvent can flag each fragment; the fragments list holds the same
     * instances in tab order.
     */
    private RepairItemFragment allFragment;
    private RepairItemFragment pendingFragment;
    private RepairItemFragment repairingFragment;
    private RepairItemFragment doneFragment;
    private RepairItemFragment cancelledFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles are matched to fragments by position, so this array and the fragments list must keep
     * the same length and order.
     */
    private final String[] tabTitles = {"全部", "待派单", "维修中", "已完成", "已取消"};

    public static void start(Activity context) {
        CommonUtil2.startActivityForClass(context, RepairRecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_appoint;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("维修记录");
        titleBar.setRightText("新增维修");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairAddActivity.start(activity);
            }
        });
        // Pages are built once the title bar is set up; onEvent relies on the fragment fields
        // assigned here.
        initPages();
    }

    private void initPages() {
        // The numbers passed to newInstance pair with tabTitles by position: 0 for the first tab,
        // then 1, 3, 4 and 5.
        allFragment = RepairItemFragment.newInstance(0);
        pendingFragment = RepairItemFragment.newInstance(1);
        repairingFragment = RepairItemFragment.newInstance(3);
        doneFragment = RepairItemFragment.newInstance(4);
        cancelledFragment = RepairItemFragment.newInstance(5);
        fragments.add(allFragment);
        fragments.add(pendingFragment);
        fragments.add(repairingFragment);
        fragments.add(doneFragment);
        fragments.add(cancelledFragment);
        // The cast reaches getSupportFragmentManager on this activity's own type.
        mVpLayouts.setAdapter(new FragmentTabAdapter(((RepairRecordActivity) activity).getSupportFragmentManager(), fragments, tabTitles));
        mTabLayouts.setViewPager(mVpLayouts);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onEvent(String flag, Bundle bundle) {
        // Only sets a flag on each fragment; any reload happens inside RepairItemFragment.
        if (TextUtils.equals(flag, NotifyFlags.addRepairNotify)) {
            allFragment.setNeedRefresh(true);
            pendingFragment.setNeedRefresh(true);
            repairingFragment.setNeedRefresh(true);
            doneFragment.setNeedRefresh(true);
            cancelledFragment.setNeedRefresh(true);
        }
    }

    @Override
    protected String[] getEventNames() {
        return new String[]{NotifyFlags.addRepairNotify};
    }
}
