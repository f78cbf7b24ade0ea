/*
 * Shows the splash layout for 1.5 seconds, then opens the main tabs, closes itself and, when
 * CommonUtil2.checkNewVersion returns true, opens the guide as well.
 */
package com.galrono.ulive_client.activity;

import android.content.Context;
import android.os.Handler;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The main tabs are started before the guide, so the guide opens above them and
                // finishing it returns to the main screen.
                MainTabActivity.start(activity);
                finish();
                if (CommonUtil2.checkNewVersion((Context) activity)) {
                    GuidePageActivity.start(activity);
                }
            }
        }, 1500);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

}
