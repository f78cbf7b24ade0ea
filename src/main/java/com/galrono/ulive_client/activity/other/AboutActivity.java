/*
 * Shows the app's version name with a "v" in front. When the version row is tapped, it asks
 * AccountManager to check for a newer version and passes itself as the OnConfirmListener for the
 * result. onAccept and onReject open the same dialog with the given name and content, and differ
 * only in the boolean passed, false for accept and true for reject. onDismiss shows a toast saying
 * the app is up to date.
 */
package com.galrono.ulive_client.activity.other;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.utils.UIUtil;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.listener.OnConfirmListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

public class AboutActivity extends BaseActivity implements OnConfirmListener {
    @BindView(R.id.tv_curr_version)
    TextView mTvCurrVersion;
    @BindView(R.id.rl_version_layout)
    RelativeLayout mRlVersionLayout;

    public static void start(Activity activity) {
        CommonUtil2.startActivityForClass(activity, AboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("关于我们");

        mTvCurrVersion.setText("v" + UIUtil.getAppVersionName(activity));
    }


    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }


    @OnClick(R.id.rl_version_layout)
    public void onViewClicked() {
        // isFastClick screens out repeated taps, so rapid taps do not start several version
        // checks.
        if (!CommonUtil2.isFastClick()) {
            // 版本更新逻辑
            AccountManager.getInstance(activity).checkAppVersion(activity, this);
        }
    }

    @Override
    public void onAccept(String path, String name, String content) {
        // path is not used here. Only name and content reach the dialog.
        CommonUtil2.showCallDialog(activity, false, name, content);
    }

    @Override
    public void onReject(String path, String name, String content) {
        CommonUtil2.showCallDialog(activity, true, name, content);
    }

    @Override
    public void onDismiss() {
        // 已是最新版本样式
        ToastUtils.showToast(activity, "已是最新版本!");
    }

}
