/*
 * Hosts the app's three main tabs (home, wish list, me) through a TabController that drives a
 * pager and a tab bar. On a login-change event it reloads the user info shown by the me tab. One
 * second after setup it asks AccountManager to check the app version, passing itself as the
 * callback target, and its accept and reject callbacks both open a call dialog with opposite
 * flags. Back must be pressed twice within two seconds to close it.
 */
package com.galrono.ulive_client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.TabController;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.fragment.tab.HomeFragment;
import com.galrono.ulive_client.fragment.tab.TabMeFragment;
import com.galrono.ulive_client.fragment.tab.WishListFragment;
import com.galrono.ulive_client.listener.OnConfirmListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.CustomViewPager;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;

public class MainTabActivity extends ObserverActivity implements OnConfirmListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    long lastBackPressTime;
    private TabController tabNavigator;

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, MainTabActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // The fragment order added below fixes tab indexes: index 2 is the me tab that onEvent
        // casts to TabMeFragment.
        tabNavigator = new TabController(this, (LinearLayout) findViewById(R.id.tab_layout),
                (CustomViewPager) findViewById(R.id.vp_content));

        HomeFragment homeFragment = new HomeFragment();
        WishListFragment wishListFragment = new WishListFragment();
        TabMeFragment tabMeFragment = new TabMeFragment();

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(wishListFragment);
        fragments.add(tabMeFragment);

        tabNavigator.setFragments(fragments);
        scheduleVersionCheck();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    public TabController getTabNavigator() {
        return tabNavigator;
    }

    @Override
    protected void onEvent(String event, Bundle data) {
        if (TextUtils.equals(event, NotifyFlags.loginChangeNotify)) {
            // The cast depends on the order set in initTitleBar; isAdded skips the reload when the
            // fragment is not yet attached.
            TabMeFragment meFragment = (TabMeFragment) tabNavigator.getFragment(2);
            if (meFragment.isAdded()) {
                meFragment.loadUserInfo();
            }
        }
    }

    @Override
    protected String[] getEventNames() {
        // The single event name returned here is the one onEvent handles.
        return new String[]{NotifyFlags.loginChangeNotify};
    }

    /**
     * 版本检测
     */
    private void scheduleVersionCheck() {
        // Runs after 1000 ms; the isFinishing check skips the version check if the activity is
        // already closing by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    AccountManager.getInstance(activity).checkAppVersion(activity, MainTabActivity.this);
                }
            }
        }, 1000);
    }

    @Override
    public void onAccept(String userInfo, String phone, String fangId) {
        // Accept passes false as the dialog flag, reject passes true; phone and fangId are
        // forwarded unchanged.
        CommonUtil2.showCallDialog(activity, false, phone, fangId);
    }

    @Override
    public void onReject(String userInfo, String phone, String fangId) {
        CommonUtil2.showCallDialog(activity, true, phone, fangId);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with lastBackPressTime 0, a press at 10000 ms shows the toast and stores
            // 10000; a press at 11500 ms (gap 1500 ≤ 2000) finishes; a press at 12500 ms instead
            // (gap 2500) shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
