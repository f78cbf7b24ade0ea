/*
 * Lists the user's orders in two tabs, pending payment and paid. When the title bar is set up, it
 * creates one fragment per tab, hands them with the titles to a FragmentTabAdapter on the view
 * pager, and then attaches the sliding tab strip to that pager.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.fragment.wallet.OrderHasPayFragment;
import com.galrono.ulive_client.fragment.wallet.OrderUndoPayFragment;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

/**
 * 我的订单记录
 */
public class OrderListActivity extends BaseActivity {
    @BindView(R.id.tab_order_layout)
    SlidingTabLayout mTabLayouts;
    @BindView(R.id.vp_order_layout)
    CustomViewPager mVpLayouts;

    private OrderUndoPayFragment undoPayFragment;
    private OrderHasPayFragment hasPayFragment;
    /**
     * Fragments and titles are matched by index: position 0 is pending payment and position 1 is
     * paid.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] titles = {"待支付", "已支付"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("订单记录");
        initViewPager();
    }

    private void initViewPager() {
        undoPayFragment = new OrderUndoPayFragment();
        hasPayFragment = new OrderHasPayFragment();
        // The order of these adds must follow the order of titles, or the tabs would show the
        // wrong labels.
        fragments.add(undoPayFragment);
        fragments.add(hasPayFragment);
        // The cast requires activity to be this activity instance. Any other context throws
        // ClassCastException.
        mVpLayouts.setAdapter(new FragmentTabAdapter(((OrderListActivity) activity).getSupportFragmentManager(), fragments, titles));
        // This must come after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        mTabLayouts.setViewPager(mVpLayouts);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
