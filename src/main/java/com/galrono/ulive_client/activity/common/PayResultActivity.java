/*
 * Shows a payment outcome. start opens it as a success (type 0) with a payment type label;
 * startWithTips opens it as a failure (type 1) with a tips text. initTitleBar reads these extras
 * and configures the views for the type; a success also loads a recommendation list shown as
 * clickable images. The title bar back button, the hardware back key and the commit button each
 * close this screen and PayActivity. On success each of these first sends paySuccessNotify, and
 * the commit button on failure sends "flag_re_pay_notify" instead.
 */
package com.galrono.ulive_client.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.RecommendListLoadRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.entity.RecommendInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.List;

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.bt_commit)
    LayoutButton mBtCommit;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.ll_pay_type_layout)
    LinearLayout ll_pay_type_layout;
    @BindView(R.id.ll_recommend_warp_layout)
    LinearLayout ll_recommend_warp_layout;

    /**
     * 0 is success and 1 is failure. A missing extra reads as 0, the success layout.
     */
    private int payResultType = 0;
    /**
     * These defaults are replaced in initTitleBar; a missing string extra there gives null.
     */
    private String money = "0.00";
    private String tips = "";
    /**
     * Only start supplies this extra, so it is null on the failure path, where it is not
     * displayed.
     */
    private String payTypeString;

    public static void start(Activity context, String money, String payTypeString) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("payResultType", 0);
        intent.putExtra("money", money);
        intent.putExtra("payTypeString", payTypeString);
        ActivityUtils.startActivity(context, intent);
    }

    public static void startWithTips(Activity context, String money, String tips) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("payResultType", 1);
        intent.putExtra("money", money);
        intent.putExtra("tips", tips);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("支付结果");
        payResultType = getIntent().getIntExtra("payResultType", 0);
        money = getIntent().getStringExtra("money");
        tips = getIntent().getStringExtra("tips");
        payTypeString = getIntent().getStringExtra("payTypeString");
        // The failure layout reveals the tips, swaps the icon and shows the result text in red.
        // Only the success layout shows the payment type and loads recommendations.
        if (payResultType == 1) {
            mTvTips.setVisibility(View.VISIBLE);
            mIvIcon.setImageResource(R.mipmap.pay_failure);
            mTvTips.setText(tips);
            mBtCommit.setText("重新支付");
            mTvResult.setText("支付失败");
            mTvResult.setTextColor(activity.getResources().getColor(R.color.color_ff5c5c));
        } else {
            ll_pay_type_layout.setVisibility(View.VISIBLE);
            tv_pay_type.setText(payTypeString);
            loadRecommendList();
        }
        // Both outcomes show the amount, formatted by ActivityUtils.formatAmount.
        mTvMoney.setText("￥" + ActivityUtils.formatAmount(money));
        // The title bar back button does the same as the hardware back key in onKeyDown: it
        // notifies on success, then closes this screen and PayActivity.
        titleBarLayout.setBackShowAndListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payResultType == 0) {
                    NotifyDispatcher.getInstance().onEvent(NotifyFlags.paySuccessNotify, null);
                }
                finish();
                UliveApplication.getInstance().finishActivity(PayActivity.class);
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @OnClick(R.id.bt_commit)
    public void onViewClicked() {
        // On failure the event is the literal "flag_re_pay_notify" rather than a NotifyFlags
        // constant, so its receiver must match this exact string.
        if (payResultType == 0) {
            NotifyDispatcher.getInstance().onEvent(NotifyFlags.paySuccessNotify, null);
        } else {
            NotifyDispatcher.getInstance().onEvent("flag_re_pay_notify", null);
        }
        UliveApplication.getInstance().finishActivity(PayActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the back key, so the default back handling does not also run.
        // Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payResultType == 0) {
                NotifyDispatcher.getInstance().onEvent(NotifyFlags.paySuccessNotify, null);
            }
            finish();
            UliveApplication.getInstance().finishActivity(PayActivity.class);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void loadRecommendList() {
        RecommendListLoadRequest request = new RecommendListLoadRequest();
        request.request(new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object obj) {
                handleResult((RequestWrapEntity) obj);
            }

            @Override
            public void onFailure(Object errorObj) {
                handleError((ErrorObject) errorObj);
            }
        });
    }

    private void handleResult(RequestWrapEntity entity) {
        dismissLoading();
        // A nonzero error number or an empty list leaves the recommendation container hidden.
        if (entity.getErr_no() == 0) {
            List<RecommendInfo> lists = entity.getBeanList(RecommendInfo.class, "lists");
            if (lists.size() > 0) {
                showRecommendList(lists);
            }
        }
    }

    private void showRecommendList(List<RecommendInfo> lists) {
        ll_recommend_warp_layout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < lists.size(); ++i) {
            // Each item is inflated with attachToRoot false and then added once, so it takes the
            // container's layout params without being attached twice.
            View item = inflater.inflate(R.layout.view_recommend_item, ll_recommend_warp_layout, false);
            ll_recommend_warp_layout.addView(item);
            // The info is final so each click listener keeps its own item.
            final RecommendInfo info = lists.get(i);
            ImageView iv_image = (ImageView) item.findViewById(R.id.iv_image);
            // Glide loads the image into the view and shows default_icon if loading fails.
            Glide.with(activity)
                    .load(info.getFile_path())
                    .apply(new RequestOptions().error(R.mipmap.default_icon))
                    .into(iv_image);
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = info.getUrl();
                    // Items with an empty URL do nothing when tapped.
                    if (!TextUtils.isEmpty(url)) {
                        WebViewActivity.start(activity, url, info.getTitle());
                    }
                }
            });
        }
    }

    /**
     * A failed request only hides the loading indicator; the recommendation area stays hidden.
     */
    private void handleError(ErrorObject obj) {
        dismissLoading();
    }
}
