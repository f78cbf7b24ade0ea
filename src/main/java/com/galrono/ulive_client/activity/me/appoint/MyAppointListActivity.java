/*
 * Shows the user's appointments as four swipeable tabs, each page a MyAppointItemFragment built
 * with its own status code. When initTitleBar runs it sets the title and then builds the pages, so
 * the bound tab strip and pager must already be in place by then. The pages share one list that is
 * handed to FragmentTabAdapter with the titles, and the tab strip is then tied to the pager.
 */
package com.galrono.ulive_client.activity.me.appoint;

import android.app.Activity;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.fragment.MyAppointItemFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

/**
 * 我的预约列表Activity
 */
public class MyAppointListActivity extends BaseActivity {
    @BindView(R.id.tab_layouts) SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_layouts) CustomViewPager mVpLayouts;

    private MyAppointItemFragment allFragment;
    private MyAppointItemFragment unseenFragment;
    private MyAppointItemFragment seenFragment;
    private MyAppointItemFragment cancelledFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Titles match the pages by position, so keep this array in the same order and count as the
     * pages added in initFragments.
     */
    private final String[] tabTitles = new String[]{"全部", "未看房", "已看房", "已取消"};

    public static void start(Activity srcActivity) {
        CommonUtil2.startActivityForClass(srcActivity, MyAppointListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_appoint;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleLayout) {
        titleLayout.setTitleText("我的预约");
        initFragments();
    }

    private void initFragments() {
        allFragment = MyAppointItemFragment.newInstance(0);
        unseenFragment = MyAppointItemFragment.newInstance(1);
        seenFragment = MyAppointItemFragment.newInstance(2);
        // The cancelled tab passes 4 rather than 3, and each number is handed to the fragment
        // unchanged.
        cancelledFragment = MyAppointItemFragment.newInstance(4);
        fragments.add(allFragment);
        fragments.add(unseenFragment);
        fragments.add(seenFragment);
        fragments.add(cancelledFragment);
        mVpLayouts.setAdapter(new FragmentTabAdapter(((MyAppointListActivity)this.activity).getSupportFragmentManager(), fragments, tabTitles));
        // Runs after setAdapter so the tab strip can build its tabs from the pager's pages.
        mTabLayouts.setViewPager(mVpLayouts);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
