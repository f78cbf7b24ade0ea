/*
 * Shows installment repayments as five tabs in a view pager. Each tab is an
 * InstallMentItemFragment created with index 0 to 4, in the same order as the labels in mTitles.
 * initTitleBar builds the fragments, hands them with the titles to a FragmentTabAdapter, and then
 * links the sliding tab bar to the pager. This activity fetches no data itself, and reloadData and
 * releaseResources do nothing.
 */
package com.galrono.ulive_client.activity.me.installment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.fragment.InstallMentItemFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

public class InstallMentListActivity extends BaseActivity {


    @BindView(R.id.tab_layouts)
    SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_layouts)
    CustomViewPager mVpLayouts;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Title i labels fragment i, so this array and the newInstance arguments must stay in the same
     * order and have the same length (five).
     */
    private final String[] mTitles = {
            "全部", "未履行", "履行中", "已完成", "关闭"
    };

    private InstallMentItemFragment mAllFragment;
    private InstallMentItemFragment mUnpaidFragment;
    private InstallMentItemFragment mPayingFragment;
    private InstallMentItemFragment mFinishedFragment;
    private InstallMentItemFragment mClosedFragment;

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, InstallMentListActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_ment;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("分期还款");
        setupViewPager();
    }

    private void setupViewPager() {
        // The argument is the tab's index: 0 goes with the first title, 4 with the last.
        mAllFragment = InstallMentItemFragment.newInstance(0);
        mUnpaidFragment = InstallMentItemFragment.newInstance(1);
        mPayingFragment = InstallMentItemFragment.newInstance(2);
        mFinishedFragment = InstallMentItemFragment.newInstance(3);
        mClosedFragment = InstallMentItemFragment.newInstance(4);
        mFragments.add(mAllFragment);
        mFragments.add(mUnpaidFragment);
        mFragments.add(mPayingFragment);
        mFragments.add(mFinishedFragment);
        mFragments.add(mClosedFragment);
        // activity is cast to this class to reach getSupportFragmentManager. The adapter receives
        // both the fragment list and the titles.
        mVpLayouts.setAdapter(new FragmentTabAdapter(((InstallMentListActivity) activity).getSupportFragmentManager(), mFragments, mTitles));
        // Must follow setAdapter, because the sliding tab bar builds its tabs from the pager's
        // adapter and rejects a pager without one.
        mTabLayouts.setViewPager(mVpLayouts);
    }


    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
