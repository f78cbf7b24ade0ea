/*
 * Shows one booking's details, fetched by id, and offers the next action for it. initTitleBar
 * reads the id from the intent and calls loadDetail, and a successful reply is stored in bookInfo,
 * from which bindData fills the views. Every click handler reads bookInfo and does nothing while
 * it is null, so taps before the first successful reply are ignored. When the contractListNotify
 * or paySuccessNotify event arrives, onEvent calls loadDetail again, so the screen is redrawn from
 * a fresh reply.
 */
package com.galrono.ulive_client.activity.me.appoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.activity.me.contract.ContractSignActivity;
import com.galrono.ulive_client.api.BookDetailRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BookInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

/**
 * 预定详情
 */
public class BookDetailActivity extends ObserverActivity {


    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.iv_steward_name)
    TextView ivStewardName;
    @BindView(R.id.iv_steward_phone)
    ImageView ivStewardPhone;
    @BindView(R.id.tv_book_id)
    TextView tvBookId;
    @BindView(R.id.tv_book_time)
    TextView tvBookTime;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_address)
    TextView tvRoomAddress;
    @BindView(R.id.tv_room_rent)
    TextView tvRoomRent;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.bt_commit)
    LayoutButton bt_commit;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Read from the "id" extra. It is 0 when the screen was started without one, and 0 is then
     * sent to the server as it is.
     */
    private int bookId;
    /**
     * Replaced by each successful reply, and left at its last value when a later request fails.
     */
    private BookInfo bookInfo;

    /**
     * Stores the id under the same "id" key that initTitleBar reads.
     */
    public static void start(Activity activity, int bookId) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("id", bookId);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booking_detail;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("预定详情");

        bookId = getIntent().getIntExtra("id", 0);

        // The loading layout is shown until bindData calls showLoadSuccess or a status message
        // replaces it.
        showLoadState();
        loadDetail();

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Runs on start and again for every flag in getEventNames, refreshing the screen in place.
     */
    private void loadDetail() {
        BookDetailRequest request = new BookDetailRequest();
        // Sends the account token with bookId, so bookId must already have been read from the
        // intent, as initTitleBar does before this call.
        request.request(AccountManager.getInstance(activity).getToken(), bookId, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((RequestWrapEntity) response);
            }

            @Override
            public void onFailure(Object response) {
                handleFailure((ErrorObject) response);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                dismissLoading();
                int errno = entity.getErr_no();
                if (errno == 0) {
                    // bindData handles a null bean by showing a parse-failure message instead of
                    // the details.
                    bookInfo = entity.getSingleBean(BookInfo.class);
                    bindData();
                } else {
                    if (!handleTokenError(errno)) {
                        showLoadFail(-1, entity.getErr_msg());
                    }
                }
            }

            public void handleFailure(ErrorObject errorObject) {
                dismissLoading();
                // Every transport failure is shown as a timeout message, and bookInfo keeps
                // whatever an earlier reply set.
                showLoadFail(-1, getString(R.string.net_timeout));
            }
        });
    }

    private void bindData() {
        if (bookInfo != null) {
            // 显示有数据的界面

            showLoadSuccess();

            // Only 1 and 2 have their own text. 0, 3 or any other value shows the closed label.
            int pay_status = bookInfo.getPay_status();
            if (pay_status == 1)
                tvPayStatus.setText("未支付");
            else if (pay_status == 2)
                tvPayStatus.setText("已支付");
            else
                tvPayStatus.setText("已关闭");

            ivStewardName.setText("管家  " + bookInfo.getAdmin_name());

            // Concatenating with "" turns the int id into its decimal text, e.g. 42 becomes "42".
            tvBookId.setText(bookInfo.getId() + "");

            tvBookTime.setText(DateUtils.formatDate(bookInfo.getSign_date(), "yyyy-MM-dd HH:mm"));

            // Joined with hyphens in community, building, unit, floor, house-number order, e.g.
            // parts A, 3, 2, 5 and 501 give A-3-2-5-501.
            tvRoomName.setText(bookInfo.getCommunity_name() + "-" + bookInfo.getBuilding_name()
                    + "-" + bookInfo.getUnit_name() + "-" + bookInfo.getFloor_name() + "-" + bookInfo.getHouse_no());

            tvRoomAddress.setText(bookInfo.getAddress());

            // Example: a rent of 2500 is shown as ¥2500/月.
            tvRoomRent.setText("¥" + bookInfo.getRent() + "/月");

            int confirm_status = bookInfo.getConfirm_status();
            // Values other than 0 and 1 leave tvStatus unchanged, so it keeps the layout's text or
            // the text from an earlier bind.
            if (confirm_status == 0) {
                tvStatus.setText("待确认");
            } else if (confirm_status == 1) {
                tvStatus.setText("已确认");
            }

            tvAmount.setText("¥" + bookInfo.getAmount());

            int button_status = bookInfo.getButton_status();
            // The same value also picks what onViewBtCommitClicked does. Any other value leaves
            // the tip and button as the layout or the previous bind left them.
            if (button_status == 0) {
                // 未操作
                tv_tips.setVisibility(View.GONE);
                bt_commit.setVisibility(View.GONE);
            } else if (button_status == 1) {
                // 立即签约
                tv_tips.setVisibility(View.VISIBLE);
                bt_commit.setVisibility(View.VISIBLE);
                bt_commit.setText("立即签约");
            } else if (button_status == 2) {
                //立即支付
                tv_tips.setVisibility(View.VISIBLE);
                bt_commit.setVisibility(View.VISIBLE);
                bt_commit.setText("立即支付");
            } else if (button_status == 3) {
                // 查看合同
                tv_tips.setVisibility(View.VISIBLE);
                bt_commit.setVisibility(View.VISIBLE);
                bt_commit.setText("查看合同");
            }

        } else {
            showLoadFail(-1, "数据解析失败!");
        }
    }

    @OnClick(R.id.iv_steward_phone)
    public void onViewStewardPhoneClicked() {
        if (bookInfo != null) {
            ActivityUtils.callPhone(activity, bookInfo.getAdmin_mobile());

        }
    }

    @OnClick(R.id.tv_contract)
    public void onViewStatusClicked() {
        if (bookInfo != null) {
            // Opens the contract screen with the last argument false, the same call the button
            // makes for status 3.
            ContractSignActivity.start(activity, bookInfo.getId(), "", false);
        }
    }

    @OnClick(R.id.bt_commit)
    public void onViewBtCommitClicked() {
        if (bookInfo != null) {
            String orders_no = bookInfo.getOrders_no();
            // This check comes before every button status, so signing and viewing the contract are
            // blocked by an empty orders_no as well as payment.
            if (TextUtils.isEmpty(orders_no)) {
                ToastUtils.show(activity,"订单号不能为空!");
            } else {

                int button_status = bookInfo.getButton_status();
                if (button_status == 1) {
                    // 立即签约，需要传入是否立即签约参数
                    ContractSignActivity.start(activity, bookInfo.getId(), "", true);
                } else if (button_status == 2) {
                    // 立即支付
                    PayActivity.start(activity, bookInfo.getAmount(), "", orders_no);
                } else if (button_status == 3) {
                    // 查看合同
                    ContractSignActivity.start(activity, bookInfo.getId(), "", false);
                }
            }
        }
    }

    @Override
    protected void onEvent(String flag, Bundle bundle) {
        // Either flag runs the full detail request again, and each event sends its own request.
        if (TextUtils.equals(flag, NotifyFlags.contractListNotify) || TextUtils.equals(flag, NotifyFlags.paySuccessNotify)) {
            loadDetail();
        }
    }

    @Override
    protected String[] getEventNames() {
        // Must list the same flags onEvent checks. A flag missing here would not trigger a
        // reload.
        return new String[]{
                NotifyFlags.contractListNotify,
                NotifyFlags.paySuccessNotify
        };
    }
}
