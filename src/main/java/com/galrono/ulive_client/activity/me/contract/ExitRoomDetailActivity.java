/*
 * Shows the exit-room list for one room. start puts the room id in the "id" extra, and
 * initTitleBar reads it and sends one detail request. On success, fillData writes the returned
 * ContractInfo into the bound text views and adds one inflated row per fee. The callbacks drive
 * BaseActivity's loading dialog and load-state views, and a nonzero err_no or a failed call shows
 * its message through showLoadFail. After data arrives, the title bar gains a right-hand action
 * that dials the contract's contact number.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.ExitRoomDetailRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BillInfo;
import com.galrono.ulive_client.entity.ContractInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.List;

public class ExitRoomDetailActivity extends BaseActivity {

    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_check_time)
    TextView mTvCheckTime;
    @BindView(R.id.tv_period_time)
    TextView mTvPeriodTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.ll_fee_layout)
    LinearLayout mLlFeeLayout;

    private LayoutInflater mLayoutInflater;
    /**
     * Room id taken from the "id" extra. It is 0 when the extra is absent and is then sent to the
     * request as is.
     */
    private int mRoomId;

    public static void start(Activity activity, int roomId) {
        Intent intent = new Intent(activity, ExitRoomDetailActivity.class);
        intent.putExtra("id", roomId);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exit_room_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        // initTitleBar also starts the load, so the id and the inflater must be set before
        // requestDetail; fillData inflates the fee rows with mLayoutInflater.
        mRoomId = getIntent().getIntExtra("id", 0);
        titleBar.setTitleText("退房清单");
        this.mLayoutInflater = LayoutInflater.from(activity);

        requestDetail();
    }

    private void requestDetail() {
        new ExitRoomDetailRequest().request(AccountManager.getInstance(activity).getToken(), mRoomId,
                new HttpListener() {
                    @Override
                    public void onFailure(Object obj) {
                        handleFailure((ErrorObject) obj);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuccess((RequestWrapEntity) obj);
                    }

                    @Override
                    public void onStart() {
                        // onStart shows both the loading dialog and the load-state view, and both
                        // callbacks dismiss the dialog before anything else is shown.
                        showLoading("");
                        showLoadState();
                    }

                    public void handleSuccess(RequestWrapEntity wrapEntity) {
                        showLoadSuccess();
                        dismissLoading();
                        // err_no 0 means success; any other value shows err_msg with code -1 and
                        // leaves the views unfilled.
                        if (wrapEntity.getErr_no() == 0) {
                            ContractInfo bean = wrapEntity.getSingleBean(ContractInfo.class);
                            fillData(bean);
                        } else {
                            showLoadFail(-1, wrapEntity.getErr_msg());
                        }
                    }

                    public void handleFailure(ErrorObject errorObject) {
                        dismissLoading();
                        showLoadFail(-1, errorObject.getError());
                    }
                });
    }

    private void fillData(ContractInfo bean) {
        if (bean != null) {
            // Joined with dashes: community A, building 3, unit 2, house 501 give "A-3-2-501". A
            // null part prints as "null" through string concatenation.
            mTvRoomName.setText(bean.getCommunity_name() + "-" + bean.getBuilding_name() +
                    "-" + bean.getUnit_name() + "-" + bean.getHouse_no());
            mTvAddress.setText(bean.getAddress());
            // check_time is formatted by DateUtils with the year-month-day pattern.
            mTvCheckTime.setText(DateUtils.formatTimestamp(bean.getCheck_time(), "yyyy-MM-dd"));
            mTvPeriodTime.setText(bean.getStart_date() + "至" + bean.getEnd_date());
            mTvEndTime.setText(bean.getEnd_house_date());
            mTvTotalMoney.setText("￥" + bean.getSub_amount_total());

            List<BillInfo> items = bean.getSub_order_list();

            // The fee container is not cleared first. Within this class fillData is reached only
            // from the single request made in initTitleBar, because reloadData does nothing.
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    BillInfo item = items.get(i);
                    // Inflated with the container as parent but attachToRoot false, so the row
                    // gets the container's layout params and is attached by the explicit addView.
                    final View view = mLayoutInflater.inflate(R.layout.view_exit_room_fee_item, mLlFeeLayout, false);
                    mLlFeeLayout.addView(view);
                    TextView tvFeeName = (TextView) view.findViewById(R.id.tv_fee_name);
                    TextView tvFeeMoney = (TextView) view.findViewById(R.id.tv_fee_money);

                    tvFeeName.setText(item.getSub_type());
                    tvFeeMoney.setText("￥" + item.getSub_total_amount());

                    // An amount containing a minus sign, such as "-200.00", is shown in red. Empty
                    // or null amounts keep the layout's default color.
                    if (!TextUtils.isEmpty(item.getSub_total_amount())) {
                        if (item.getSub_total_amount().contains("-")) {
                            tvFeeMoney.setTextColor(getResources().getColor(R.color.color_ff5c5c));
                        }
                    }
                }
            }

            titleBar.setRightText("联系管家");
            // The anonymous listener captures the bean parameter, so bean must stay effectively
            // final. The right-hand action exists only after a successful load.
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil2.confirmCall(activity, bean.getContact_telephone());
                }
            });
        }
    }


    /**
     * Empty, so reloads through this hook do not refetch the detail.
     */
    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

}
