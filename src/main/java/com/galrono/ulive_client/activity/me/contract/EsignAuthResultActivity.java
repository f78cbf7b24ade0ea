/*
 * Shows the outcome of a real-name authentication submission, taken from the code and msg extras
 * written by start. Code 0 shows the success texts and icon; any other code shows the server
 * message with failure texts. The single button closes this screen, and on success it also closes
 * EsignAuthActivity.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

public class EsignAuthResultActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_hits)
    TextView mTvHits;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;

    private int resultCode;
    private String resultMsg;

    public static void start(Activity context, int code, String msg) {
        Intent intent = new Intent(context, EsignAuthResultActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        CommonUtil2.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_e_sign_auth_result;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("实名认证");

        // A missing code extra defaults to 0 and is therefore displayed as success.
        resultCode = getIntent().getIntExtra("code", 0);
        resultMsg = getIntent().getStringExtra("msg");

        if (resultCode == 0) {
            mTvMsg.setText("认证成功!");
            mTvHits.setText("恭喜您实名认证成功，可以进行签约了！");
            mBtCommit.setText("确定");
            mIvIcon.setImageResource(R.mipmap.success_icon);
        } else {
            mIvIcon.setImageResource(R.mipmap.fail_icon);
            // On failure the server's err_msg becomes the headline, so it may be empty or null if
            // the server sent none.
            mTvMsg.setText(resultMsg);
            mTvHits.setText("身份信息有误，请修改信息重新认证或联系管家协助处理。");
            mBtCommit.setText("修改信息");
        }

        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resultCode == 0){
                    // On success the form screen is closed as well, so the user returns past it;
                    // on failure only this screen closes, leaving the form open for corrections.
                    UliveApplication.getInstance().finishActivity(EsignAuthActivity.class);
                }
                finish();
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
