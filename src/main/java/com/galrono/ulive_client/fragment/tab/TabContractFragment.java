/*
 * Hosts the contract tab: four contract list pages, for all, pending, signed and completed
 * contracts, in a swipeable pager with a sliding tab strip. The pages are made once in initView.
 * onResume and the contract-list and login notifications then show either the pages or a login
 * prompt, depending on whether the account has a token. When a notification arrives with a token
 * present, each page is only flagged to refresh, not reloaded here.
 */
package com.galrono.ulive_client.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.base.BaseListFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.fragment.ContractItemFragment;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.LoadStateLayout;

import java.util.ArrayList;

public class TabContractFragment extends BaseListFragment {

    @BindView(R.id.tab_layouts)
    SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_layouts)
    CustomViewPager mVpLayouts;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles are listed in the same order in which setupTabs adds the fragments, and the
     * adapter pairs the two by position.
     */
    private final String[] titles = {"全部", "待签约", "已签约", "已完成"};
    private FragmentTabAdapter pagerAdapter;
    private ContractItemFragment allFragment;
    private ContractItemFragment signedFragment;
    private ContractItemFragment pendingFragment;
    private ContractItemFragment completedFragment;

    private RelativeLayout noDataLayout;
    private TextView loginTextView;
    private LoadStateLayout loadStateLayout;

    private Boolean isFirstLoad = true;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_tab_contract, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These views, unlike the bound tab views, are found by id here and must exist in the
        // layout before onResume uses them.
        noDataLayout = (RelativeLayout) findView(R.id.rl_no_data);
        loadStateLayout = (LoadStateLayout) findView(R.id.lf_load_fail);
        loginTextView = (TextView) findView(R.id.tv_login);
        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(activity, 1, 1);
            }
        });
        setupTabs();
    }

    private void setupTabs() {
        // The index passed to each page equals its position in fragments and in titles.
        allFragment = ContractItemFragment.newInstance(0);
        pendingFragment = ContractItemFragment.newInstance(1);
        signedFragment = ContractItemFragment.newInstance(2);
        completedFragment = ContractItemFragment.newInstance(3);

        fragments.add(allFragment);
        fragments.add(pendingFragment);
        fragments.add(signedFragment);
        fragments.add(completedFragment);
        // The host must be MainTabActivity or this cast throws; the pages are held by the
        // activity's fragment manager.
        MainTabActivity mainActivity = (MainTabActivity) activity;
        pagerAdapter = new FragmentTabAdapter(mainActivity.getSupportFragmentManager(), fragments, titles);
        mVpLayouts.setAdapter(pagerAdapter);
        // Attached after the adapter is set so the tab strip can read page titles from it.
        mTabLayouts.setViewPager(mVpLayouts);

    }

    @Override
    protected void onLoad() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume so returning from login or logout updates the prompt without
        // waiting for a notification.
        if (AccountManager.getInstance(activity).hasToken()) {
            noDataLayout.setVisibility(View.GONE);
            loadStateLayout.loadingSucess();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            loadStateLayout.loadingFail(-1, "您还没有登录，无法查看租约");
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onVisibleChanged(Boolean isVisible) {
        if (isVisible) {
        }
    }

    @Override
    protected String[] getNotifyKeys() {
        return new String[]{NotifyFlags.contractListNotify, NotifyFlags.loginChangeNotify};
    }


    @Override
    protected void onNotify(String key, Bundle value) {
        if (TextUtils.equals(key, NotifyFlags.contractListNotify) || TextUtils.equals(key, NotifyFlags.loginChangeNotify)) {
            if (!AccountManager.getInstance(activity).hasToken()) {
                noDataLayout.setVisibility(View.VISIBLE);
                loadStateLayout.loadingFail(-1, "您还没有登录，无法查看租约");
            } else {
                noDataLayout.setVisibility(View.GONE);
                loadStateLayout.loadingSucess();
                // Only sets a flag on each page; the fetch itself is left to ContractItemFragment.
                allFragment.setNeedsRefresh(true);
                signedFragment.setNeedsRefresh(true);
                pendingFragment.setNeedsRefresh(true);
                completedFragment.setNeedsRefresh(true);
            }
        }

    }
}
