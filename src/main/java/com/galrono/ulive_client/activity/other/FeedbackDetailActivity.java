/*
 * Shows the details of one feedback entry, identified by the "id" extra. It binds its views with
 * findViewById, requests the detail once with the account token, and fills each text field from
 * the response, clearing any field whose value is missing or empty. When a mobile number is
 * present, a call icon appears that dials it. The waiter_logs list becomes a vertical progress
 * timeline. A non-zero err_no and a network failure both end in the same "no feedback detail"
 * state.
 */
package com.galrono.ulive_client.activity.other;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.FeedbackDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.FeedbackDetailEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.List;

public class FeedbackDetailActivity extends BaseActivity {

    private int feedbackId;
    /**
     * Switches the screen between its loaded content and the failure image and message.
     */
    private LoadStateLayout loadStateLayout;
    TextView dealStatusText;
    ImageView phoneIcon;
    TextView houseInfoText;
    TextView submitTimeText;
    TextView questionText;
    TextView answerText;
    LinearLayout progressLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        if (titleBarLayout != null) {
            titleBarLayout.setTitleText("反馈详情");
        }
        // A missing extra gives id 0. bindViews must run before loadDetail because the response
        // callbacks write to the views it looks up.
        feedbackId = getIntent().getIntExtra("id", 0);
        bindViews();
        loadDetail();
    }

    private void bindViews() {
        dealStatusText = (TextView) findViewById(R.id.tv_deal_status);
        phoneIcon = (ImageView) findViewById(R.id.iv_phone);
        houseInfoText = (TextView) findViewById(R.id.tv_house_info);
        submitTimeText = (TextView) findViewById(R.id.tv_submit_time);
        questionText = (TextView) findViewById(R.id.tv_feedback_question);
        answerText = (TextView) findViewById(R.id.tv_newed_answer);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress_layout);

        loadStateLayout = (LoadStateLayout) findViewById(R.id.lf_load_fail);

    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected void releaseResources() {

    }

    private void loadDetail() {
        // A new request object is created for each call. Nothing is cached between loads.
        FeedbackDetailRequest request = new FeedbackDetailRequest();
        request.feedbackDetail(AccountManager.getInstance(activity).getToken(), feedbackId, new HttpListener() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(RequestWrapEntity requestWrapEntity) {
                requestWrapEntity.getData();
                if (requestWrapEntity.getErr_no() == 0) {
                    // The success state is shown first, and the fields are filled from the
                    // response data after it.
                    loadStateLayout.loadingSucess();

                    String log_type = requestWrapEntity.getStringDataByKey("log_type");
                    // TextUtils.isEmpty treats null and "" alike, so an absent key clears the text
                    // view rather than leaving older text in place.
                    if (!TextUtils.isEmpty(log_type)) {
                        dealStatusText.setText(log_type);
                    } else {
                        dealStatusText.setText("");
                    }

                    // The number is final so the click listener can capture it. Without a number
                    // the icon is hidden, so there is nothing to tap.
                    final String mobile = requestWrapEntity.getStringDataByKey("mobile");
                    if (!TextUtils.isEmpty(mobile)) {
                        phoneIcon.setVisibility(View.VISIBLE);
                        phoneIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 拨打电话处理
                                ActivityUtils.callPhone(activity, mobile);
                            }
                        });
                    } else {
                        phoneIcon.setVisibility(View.GONE);
                    }

                    String house_info = requestWrapEntity.getStringDataByKey("house_info");
                    if (!TextUtils.isEmpty(house_info)) {
                        houseInfoText.setText(house_info);
                    } else {
                        houseInfoText.setText("");
                    }

                    String create_time = requestWrapEntity.getStringDataByKey("create_time");
                    if (!TextUtils.isEmpty(create_time)) {
                        submitTimeText.setText(create_time);
                    } else {
                        submitTimeText.setText("");
                    }

                    String type = requestWrapEntity.getStringDataByKey("type");
                    if (!TextUtils.isEmpty(type)) {
                        questionText.setText(type);
                    } else {
                        questionText.setText("");
                    }

                    String describe = requestWrapEntity.getStringDataByKey("describe");
                    if (!TextUtils.isEmpty(describe)) {
                        answerText.setText(describe);
                    } else {
                        answerText.setText("");
                    }

                    List<FeedbackDetailEntity.WaiterLogsBean> waiter_logs = requestWrapEntity.getBeanList(FeedbackDetailEntity.WaiterLogsBean.class, "waiter_logs");
                    // Old rows are removed first, so loading again rebuilds the timeline instead
                    // of adding duplicate rows.
                    progressLayout.removeAllViews();

                    if (waiter_logs != null && waiter_logs.size() > 0) {
                        progressLayout.setVisibility(View.VISIBLE);
                        // Each log becomes one inflated row. The first row gets the red dot, and
                        // the last row hides its connector line. Example: with three logs, row 0
                        // is red, rows 1 and 2 use the normal dot, and row 2 has no line. With a
                        // single log, that row is both red and lineless.
                        for (int index = 0; index < waiter_logs.size(); index++) {
                            View view = View.inflate(activity, R.layout.view_feedback_detail_logs, null);
                            ImageView stateIcon = (ImageView) view.findViewById(R.id.iv_state);
                            View line = view.findViewById(R.id.line);
                            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                            TextView timeText = (TextView) view.findViewById(R.id.tv_progress_content);

                            FeedbackDetailEntity.WaiterLogsBean bean = waiter_logs.get(index);
                            if (index == 0) {
                                stateIcon.setImageResource(R.mipmap.icon_red_point);
                            } else {
                                stateIcon.setImageResource(R.mipmap.dot_normal);
                            }

                            if (index == waiter_logs.size() - 1) {
                                line.setVisibility(View.GONE);
                            }

                            // The remark becomes the row's title and the log's create time its
                            // second line. Each falls back to an empty string when missing.
                            String remark = bean.getRemark();
                            if (!TextUtils.isEmpty(remark)) {
                                titleText.setText(remark);
                            } else {
                                titleText.setText("");
                            }

                            String createTime = bean.getCreate_time();
                            if (!TextUtils.isEmpty(createTime)) {
                                timeText.setText(createTime);
                            } else {
                                timeText.setText("");
                            }

                            progressLayout.addView(view);
                        }
                    } else {
                        // With no logs, or a null list, the whole progress section is hidden.
                        progressLayout.setVisibility(View.GONE);
                    }
                } else {
                    // A server error code shows the same image and message as a network failure.
                    // The server's error text is not shown.
                    loadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "暂无反馈详情!");
                }
            }

            public void handleFailure(ErrorObject error) {
                // A network failure only switches the layout to its failure state. There is no
                // retry or toast.
                loadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "暂无反馈详情!");
            }
        });
    }
}
