/*
 * Shows the user's bookings as three swipeable tabs of MyBookItemFragment, reusing the appointment
 * screen's layout with its tab strip and pager ids. initTitleBar sets the title and then builds
 * the pages. The pages go with the titles to FragmentTabAdapter before the tab strip is tied to
 * the pager.
 */
package com.galrono.ulive_client.activity.me.appoint;

import android.app.Activity;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.fragment.MyBookItemFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

/**
 * 我的预订列表Activity
 */
public class MyBookListActivity extends BaseActivity {
    @BindView(R.id.tab_layouts) SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_layouts) CustomViewPager mVpLayouts;

    private MyBookItemFragment allFragment;
    private MyBookItemFragment bookedFragment;
    private MyBookItemFragment expiredFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Titles pair with the pages by position, so this order must follow the add order in
     * initFragments.
     */
    private final String[] tabTitles = new String[]{"全部", "已预订", "已失效"};

    public static void start(Activity srcActivity) {
        CommonUtil2.startActivityForClass(srcActivity, MyBookListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_appoint;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleLayout) {
        titleLayout.setTitleText("我的预订");
        initFragments();
    }

    private void initFragments() {
        allFragment = MyBookItemFragment.newInstance(0);
        // The codes do not follow tab order: the second tab, booked, passes 2, and the third,
        // expired, passes 1.
        bookedFragment = MyBookItemFragment.newInstance(2);
        expiredFragment = MyBookItemFragment.newInstance(1);
        fragments.add(allFragment);
        fragments.add(bookedFragment);
        fragments.add(expiredFragment);
        mVpLayouts.setAdapter(new FragmentTabAdapter(((MyBookListActivity)this.activity).getSupportFragmentManager(), fragments, tabTitles));
        // Set after the adapter so the tab strip can read the pages from the pager.
        mTabLayouts.setViewPager(mVpLayouts);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
