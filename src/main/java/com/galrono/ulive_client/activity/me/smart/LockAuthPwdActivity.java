/*
 * Lets a user give another person, named by name and phone, a time-limited lock password for one
 * house. start packs a house id, an allowed start and end time and a room name into the Intent.
 * initTitleBar reads them back, fills the header and builds two date-time pickers whose range is
 * clamped to those start and end days. Each picker stores its pick in startDate or endDate and
 * shows it formatted. The confirm button checks the form and both dates, converts them to whole
 * seconds and sends one request, closing the screen when the server answers with error number 0.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.SmartLockAuthPwdRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.TimePickerHelper;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.PhoneValidator;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.Calendar;
import java.util.Date;

public class LockAuthPwdActivity extends BaseActivity {

    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_rent_name)
    TextView mTvRentName;
    @BindView(R.id.tv_sure)
    Button mTvSure;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    /**
     * Copied from the Intent in initTitleBar; houseId is 0 when the extra is missing, and
     * startTime and endTime are parsed with Long.valueOf to bound the pickers.
     */
    private int houseId;
    private String startTime, endTime;
    private String roomName;


    private SmartLockAuthPwdRequest authPwdRequest;

    private TimePickerHelper startTimePicker;
    private TimePickerHelper endTimePicker;
    /**
     * Null until the user picks a time; the confirm handler refuses to send while either is null.
     */
    private Date startDate;
    private Date endDate;


    /**
     * The extra keys written here must match the ones initTitleBar reads; startTime and endTime
     * must be null, empty or numeric text, because getStartCalendar and getEndCalendar parse them
     * with Long.valueOf.
     */
    public static void start(Activity activity, int houseId, String startTime, String endTime, String roomName) {
        Intent intent = new Intent(activity, LockAuthPwdActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("room", roomName);
        CommonUtil2.startActivityWithIntent(activity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_auth_pwd;
    }

    @Override
    protected void reloadData() {

    }


    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("授权密码");
        titleBar.setRightText("授权记录");
        // The listener reads houseId when tapped, so it sees the value loaded from the Intent
        // below even though it is attached first.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LockAuthRecordActivity.start(activity, houseId);
            }
        });

        houseId = getIntent().getIntExtra("house_id", 0);
        startTime = getIntent().getStringExtra("start_time");
        endTime = getIntent().getStringExtra("end_time");
        roomName = getIntent().getStringExtra("room");

        mTvRoomName.setText(roomName);
        mTvRentName.setText(AccountManager.getInstance(activity).getUserInfo().getName());

        // Must run after startTime and endTime are read above, because both pickers take their
        // range from getStartCalendar and getEndCalendar when they are built.
        initStartTimePicker();
        initEndTimePicker();
    }


    private void initStartTimePicker() {
        startTimePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startDate = date;
                // formatMillis takes the epoch milliseconds as text; the label shows the pick to
                // the minute, while startDate keeps the full Date for the comparison on confirm.
                String str = DateUtils.formatMillis(date.getTime() + "", "yyyy-MM-dd HH:mm");
                mTvStartTime.setText(str);
            }
        });
        startTimePicker.setType(new boolean[]{true, true, true, true, true, false});//分别对应年月日时分秒
        startTimePicker.setTitle("开始时间");
        startTimePicker.setLabels("年", "月", "日", "时", "分", "");
        startTimePicker.setDate(Calendar.getInstance());
        // Both pickers get the same range, so neither can leave the allowed days, but which one is
        // earlier is only checked when confirming.
        startTimePicker.setRange(getStartCalendar(), getEndCalendar());
        startTimePicker.build();
    }


    private void initEndTimePicker() {
        endTimePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endDate = date;
                String str = DateUtils.formatMillis(date.getTime() + "", "yyyy-MM-dd HH:mm");
                mTvEndTime.setText(str);
            }
        });
        endTimePicker.setType(new boolean[]{true, true, true, true, true, false});//分别对应年月日时分秒
        endTimePicker.setTitle("结束时间");
        endTimePicker.setLabels("年", "月", "日", "时", "分", "");
        endTimePicker.setDate(Calendar.getInstance());
        endTimePicker.setRange(getStartCalendar(), getEndCalendar());
        endTimePicker.build();
    }

    /**
     * Lower bound for the pickers: midnight (00:00) of the day in startTime, or the current moment
     * when no start time was passed. Calendar.set with five fields leaves seconds and milliseconds
     * at their current values. A non-numeric startTime makes Long.valueOf throw
     * NumberFormatException.
     */
    private Calendar getStartCalendar() {
        Calendar calendar;
        if (!TextUtils.isEmpty(startTime)) {
            calendar = Calendar.getInstance();
            // The month from DateUtils.getMonth is reduced by one because Calendar months count
            // from 0.
            calendar.set(DateUtils.getYear(Long.valueOf(startTime)),
                    DateUtils.getMonth(Long.valueOf(startTime)) - 1,
                    DateUtils.getDay(Long.valueOf(startTime)),
                    0, 0);
        } else {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }


    /**
     * Upper bound: 23:59 on the day in endTime. Unlike getStartCalendar there is no fallback, so a
     * null or empty endTime returns null, which setRange receives as is.
     */
    private Calendar getEndCalendar() {
        Calendar calendar = null;
        if (!TextUtils.isEmpty(endTime)) {
            calendar = Calendar.getInstance();
            calendar.set(DateUtils.getYear(Long.valueOf(endTime)),
                    DateUtils.getMonth(Long.valueOf(endTime)) - 1,
                    DateUtils.getDay(Long.valueOf(endTime)), 23, 59);
        }
        return calendar;
    }

    @Override
    protected void releaseResources() {

    }


    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void onViewClicked(View view) {
        // Both time labels share this handler; the clicked view's id decides which picker opens.
        switch (view.getId()) {
            case R.id.tv_start_time:
                startTimePicker.show();
                break;
            case R.id.tv_end_time:
                endTimePicker.show();
                break;
        }
    }

    @OnClick(R.id.tv_sure)
    public void onTvSureViewClicked() {
        // The checks run in order, and only the first failing one shows a toast; nothing is sent
        // unless all of them pass.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(activity, "请输入被授权人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "请输入被授权人电话");
        } else if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showToast(activity, "被授权人电话不合法");
        } else if (startDate == null) {
            ToastUtils.showToast(activity, "请选择开始时间");
        } else if (endDate == null) {
            ToastUtils.showToast(activity, "请选择结束时间");
        } else if (startDate.getTime() >= endDate.getTime()) {
            ToastUtils.showToast(activity, "开始时间应小于结束时间");
        } else {
            // The request object is created on the first send and reused on later taps.
            if (authPwdRequest == null) {
                authPwdRequest = new SmartLockAuthPwdRequest();
            }
            // These locals shadow the fields of the same name. The server gets epoch seconds:
            // 1700000000999 ms / 1000 gives "1700000000", since integer division drops the
            // milliseconds.
            String startTime = (startDate.getTime() / 1000) + "";
            String endTime = (endDate.getTime() / 1000) + "";

            authPwdRequest.request(AccountManager.getInstance(activity).getToken(),
                    houseId, name, phone, startTime, endTime,
                    new HttpListener() {
                        @Override
                        public void onStart() {
                            // Both outcome handlers below dismiss this loading indicator.
                            showLoading("");
                        }

                        @Override
                        public void onFailure(Object obj) {
                            handleFailure(((ErrorObject) obj));
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            handleSuccess((RequestWrapEntity) obj);
                        }

                        void handleSuccess(RequestWrapEntity entity) {
                            dismissLoading();
                            int code = entity.getErr_no();
                            // Error number 0 means success and closes the screen. Any other code
                            // goes to handleTokenError first, and the server's message is shown
                            // only when that returns false.
                            if (code == 0) {
                                ToastUtils.showToast(activity, "授权密码成功!");
                                finish();
                            } else if (!handleTokenError(code)) {
                                ToastUtils.showToast(activity, entity.getErr_msg());
                            }
                        }

                        void handleFailure(ErrorObject error) {
                            dismissLoading();
                            ToastUtils.showToast(activity, error.getError());
                        }
                    });

        }
    }
}
