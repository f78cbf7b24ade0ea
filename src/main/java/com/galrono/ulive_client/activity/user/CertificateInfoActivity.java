/*
 * Picks which certificate screen to show from the signed-in account. initTitleBar reads the cached
 * user info from AccountManager. It puts a person fragment in fl_container when type_id is 1, and
 * a company fragment for any other value.
 */
package com.galrono.ulive_client.activity.user;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.fragment.CertificateCompanyFragment;
import com.galrono.ulive_client.fragment.CertificatePersonFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 证件信息：个人用户(type_id 1)显示个人证件页，其他显示企业证件页
 */
public class CertificateInfoActivity extends BaseActivity {

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, CertificateInfoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_info;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("证件信息");
        // Needs user info already loaded in the account manager, because it is read here directly.
        UserInfo userInfo = AccountManager.getInstance(activity).getUserInfo();
        Fragment fragment;
        if (userInfo.getType_id() == 1) {
            fragment = CertificatePersonFragment.newInstance();
        } else {
            fragment = CertificateCompanyFragment.newInstance();
        }
        // The fragment is added only when the container is empty, so a fragment the manager
        // restored after recreation is not joined by a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {
    }
}
