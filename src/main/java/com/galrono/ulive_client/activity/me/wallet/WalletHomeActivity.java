/*
 * Shows the wallet screen. A pager, linked to a sliding tab strip, holds two tabs: a bank-card
 * fragment and a coupon-list fragment. The title bar's right action opens PaymentListActivity.
 * initTitleBar sets up the title bar and then calls initPages, which creates both fragments and
 * keeps references to them. getEventNames returns two event names, and onEvent uses the kept
 * references to reload either the bank-card list or the coupon list.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.app.Activity;
import android.content.Intent;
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
import com.galrono.ulive_client.fragment.CouponsListFragment;
import com.galrono.ulive_client.fragment.WalletMangerFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

public class WalletHomeActivity extends ObserverActivity {
    @BindView(R.id.tab_layouts)
    SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_layouts)
    CustomViewPager mVpLayouts;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Matched to fragments by index: index 0 is the bank-card fragment and index 1 is the coupon
     * list. A new tab needs an entry in both lists, in the same order.
     */
    private final String[] titles = {"银行卡管理", "我的优惠券"};


    /**
     * Kept in fields, as well as in the fragments list, so that onEvent can call these instances
     * directly. Both are null until initPages runs.
     */
    private WalletMangerFragment walletFragment;
    private CouponsListFragment couponsFragment;

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, WalletHomeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_home;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("我的钱包");
        titleBarLayout.setRightText("支付记录");

        titleBarLayout.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletHomeActivity.this, PaymentListActivity.class));
            }
        });

        initPages();

    }

    /**
     * 初始化界面tab
     */
    private void initPages() {
        walletFragment = new WalletMangerFragment();
        couponsFragment = new CouponsListFragment();

        fragments.add(walletFragment);
        fragments.add(couponsFragment);
        // The adapter receives fragments and titles together, so tab i shows titles[i] over
        // fragments.get(i).
        mVpLayouts.setAdapter(new FragmentTabAdapter(((WalletHomeActivity) activity).getSupportFragmentManager(), fragments, titles));
        mTabLayouts.setViewPager(mVpLayouts);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected String[] getEventNames() {
        return new String[]{
                NotifyFlags.autoVerifyNotify,
                NotifyFlags.paySuccessNotify
        };
    }

    @Override
    protected void onEvent(String eventName, Bundle bundle) {
        // TextUtils.equals also accepts a null event name. Names other than the two returned by
        // getEventNames are ignored.
        if (TextUtils.equals(eventName, NotifyFlags.autoVerifyNotify)) {
            // 触发重新载入银行卡列表
            walletFragment.loadBankList();
        } else if (TextUtils.equals(eventName, NotifyFlags.paySuccessNotify)) {
            // 重新载入优惠券列表
            couponsFragment.reload();
        }
    }
}
