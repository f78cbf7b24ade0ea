/*
 * Hosts the lease list as four tabs, each a ContractItemFragment created with index 0 to 3. Those
 * indexes match the titles 全部, 待签约, 已签约 and 已完成. The fragments are built in initTitleBar and
 * handed to a pager adapter that the sliding tab bar follows. As an observer activity it listens
 * for contractListNotify; on that event it marks every tab for refresh and then broadcasts
 * loginChangeNotify.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.fragment.ContractItemFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;

import java.util.ArrayList;

/**
 * 我的租约
 */
public class ContractListActivity extends ObserverActivity {

    @BindView(R.id.tab_layouts)
    SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_layouts)
    CustomViewPager mVpLayouts;

    /**
     * Kept as fields so that onEvent can reach each tab directly.
     */
    private ContractItemFragment allFragment,pendingFragment,signedFragment,finishedFragment;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Titles pair with fragments by position, so title i labels fragments.get(i); both lists must
     * keep the same order.
     */
    private final String[] tabTitles = {"全部","待签约","已签约","已完成"};

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, ContractListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_appoint;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("我的租约");
        initFragments();
    }

    private void initFragments() {
        allFragment = ContractItemFragment.newInstance(0);
        pendingFragment=ContractItemFragment.newInstance(1);
        signedFragment= ContractItemFragment.newInstance(2);
        finishedFragment=ContractItemFragment.newInstance(3);
        fragments.add(allFragment);
        fragments.add(pendingFragment);
        fragments.add(signedFragment);
        fragments.add(finishedFragment);
        mVpLayouts.setAdapter(
                new FragmentTabAdapter(((ContractListActivity) activity).getSupportFragmentManager(), fragments, tabTitles)
        );
        // The adapter is set on the pager before this call, because the tab bar builds its tabs
        // from the pager's adapter.
        mTabLayouts.setViewPager(mVpLayouts);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onEvent(String key, Bundle bundle) {
        if (TextUtils.equals(key, NotifyFlags.contractListNotify)) {
            // Every tab is flagged, not only the visible one; each fragment acts on its own flag.
            allFragment.setNeedsRefresh(true);
            signedFragment.setNeedsRefresh(true);
            pendingFragment.setNeedsRefresh(true);
            finishedFragment.setNeedsRefresh(true);
            // loginChangeNotify is not in getEventNames, so this broadcast does not come back into
            // this method.
            NotifyDispatcher.getInstance().onEvent(NotifyFlags.loginChangeNotify, null);
        }
    }

    @Override
    protected String[] getEventNames() {
        // This is the only event key this activity receives through onEvent.
        return new String[]{NotifyFlags.contractListNotify};
    }
}
