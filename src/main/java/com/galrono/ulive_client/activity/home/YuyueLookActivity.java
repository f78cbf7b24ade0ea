/*
 * Shows a viewing-appointment form for one listing and submits it to the server. initTitleBar
 * reads every listing detail from the starting Intent, fills the header and pre-fills name and
 * phone from the stored account, then builds the time picker. The picker writes selectedDate and
 * the time label. Pressing commit runs validateInput and, only if no check failed, submitYuyue
 * sends the request. On success the login and network check runs, and the activity opens the
 * appointment list, returns the phone number to its caller and finishes.
 */
package com.galrono.ulive_client.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.appoint.MyAppointListActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.api.YuyueLookRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.TimePickerHelper;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.ImageUtils;
import com.galrono.ulive_client.utils.PhoneValidator;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 预约看房
 */
public class YuyueLookActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout houseDetailLayout;
    private SimpleDraweeView houseImage;
    private TextView nameText, infoText, addressText, wishText, rentText;
    private EditText nameEdit, phoneEdit;
    private ImageView wishImage;
    private LinearLayout featureLayout;
    private LinearLayout timeLayout;
    private TextView timeText;
    private LayoutButton commitButton;
    private TimePickerHelper timePicker;

    /**
     * Stays null until the user confirms a time in the picker; submitYuyue turns it into epoch
     * milliseconds.
     */
    private Date selectedDate;
    private int houseId;
    private int communityId;
    private int productId;
    /**
     * Type 2 switches the header to the community-style layout: community name plus title, area
     * shown as a minimum, and the image badge in place of the flat-type text.
     */
    private int typeId;
    private String imageUrl;
    private String title;
    private String communityName;
    private String houseType;
    private String area;
    private String direction;
    private String address;
    private String flatType;
    private String rent;
    private ArrayList<String> featureList;
    private String userName;
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuyue_look;
    }

    @Override
    protected void initTitleBar(TitleBarLayout bar) {
        if (bar != null) {
            bar.setTitleText("预约看房");
        }

        // Missing int extras default to 0 and missing string extras stay null; nameText and
        // infoText concatenate them as they are.
        houseId = getIntent().getIntExtra("house_id", 0);
        communityId = getIntent().getIntExtra("community_id", 0);
        productId = getIntent().getIntExtra("product_id", 0);
        typeId = getIntent().getIntExtra("type_id", 0);
        imageUrl = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        communityName = getIntent().getStringExtra("community_name");
        houseType = getIntent().getStringExtra("house_type");
        area = getIntent().getStringExtra("area");
        direction = getIntent().getStringExtra("direction");
        address = getIntent().getStringExtra("address");
        flatType = getIntent().getStringExtra("flat_type");
        rent = getIntent().getStringExtra("rent");
        featureList = getIntent().getStringArrayListExtra("feature_list");

        // 用户信息
        UserInfo userInfo = AccountManager.getInstance(this).getUserInfo();
        // With no stored user, both become empty, so the name and phone fields below are left
        // blank rather than pre-filled.
        if (userInfo != null) {
            mobile = userInfo.getMobile();
            userName = userInfo.getName();
        } else {
            mobile = "";
            userName = "";
        }

        houseDetailLayout = (LinearLayout) findViewById(R.id.ll_house_detail_into);
        houseImage = (SimpleDraweeView) findViewById(R.id.iv_left_img);
        nameText = (TextView) findViewById(R.id.tv_name);
        infoText = (TextView) findViewById(R.id.tv_info);
        addressText = (TextView) findViewById(R.id.tv_address);
        wishImage = (ImageView) findViewById(R.id.iv_wish_pinpai);
        wishText = (TextView) findViewById(R.id.tv_wish_zheng_he);
        featureLayout = (LinearLayout) findViewById(R.id.ll_feature);
        rentText = (TextView) findViewById(R.id.tv_rent);

        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        timeLayout = (LinearLayout) findViewById(R.id.ll_yuyue_time);
        timeText = (TextView) findViewById(R.id.tv_yuyue_time);
        commitButton = (LayoutButton) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        if (!TextUtils.isEmpty(imageUrl)) {
            // Only requested when a URL was passed; the image is loaded resized to 60 by 40.
            ImageUtils.loadResizedImage(houseImage, imageUrl, 60, 40);
        }

        if (typeId == 2) {
            nameText.setText(communityName + " - " + title);
        } else {
            nameText.setText(title + "");
        }
        // 户型 面积 朝向
        if (typeId == 2) {
            infoText.setText(houseType + "|" + area + "㎡起");
        } else {
            infoText.setText(houseType + "|" + area + "㎡|" + direction);
        }

        if (!TextUtils.isEmpty(address)) {
            addressText.setText(address + "");
        } else {
            addressText.setText("-");
        }
        // 是否正合
        if (typeId == 2) {
            wishImage.setVisibility(View.VISIBLE);
            wishText.setVisibility(View.GONE);
        } else {
            wishImage.setVisibility(View.GONE);
            wishText.setVisibility(View.VISIBLE);
            wishText.setText(flatType + "");
        }

        // 最多四个特色
        featureLayout.removeAllViews();
        // Without a feature list the layout keeps its existing visibility but has no children.
        if (featureList != null) {
            featureLayout.setVisibility(View.VISIBLE);
            int length = featureList.size();
            // Caps the badges at four, so a list of 6 features shows only the first 4.
            if (length >= 4) {
                length = 4;
            }

            for (int i = 0; i < length; i++) {
                // The inflated layout is not attached to featureLayout (attachToRoot is false);
                // only the TextView found inside it is added.
                View layout = LayoutInflater.from(this).inflate(R.layout.room_feature_text, featureLayout, false);
                TextView featureText = (TextView) layout.findViewById(R.id.tv_feature_text);
                featureText.setText(featureList.get(i));
                featureLayout.addView(featureText);
            }
        }

        if (!TextUtils.isEmpty(rent)) {
            // Missing rent still shows a placeholder price with the currency and "from" text.
            rentText.setText("￥" + rent + "起");
        } else {
            rentText.setText("￥-起");
        }

        // 姓名 手机号
        if (!TextUtils.isEmpty(userName)) {
            nameEdit.setText(userName);
        }
        if (!TextUtils.isEmpty(mobile)) {
            phoneEdit.setText(mobile);
        }


        initTimePicker();
    }

    private void initTimePicker() {
        // 创建时间选择器
        timePicker = new TimePickerHelper(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the full date and time, while the label shows it to the minute.
                selectedDate = date;
                timeText.setText(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
            }
        });
        // The flags show year, month, day, hour and minute and hide seconds; the picker opens on
        // the current time.
        timePicker.setType(new boolean[]{true, true, true, true, true, false});
        timePicker.setTitle("约看时间");
        timePicker.setLabels("年", "月", "日", "时", "分", "");
        timePicker.setDate(Calendar.getInstance());
        timePicker.build();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // validateInput returns true when a check failed, so the request is only sent when
                // it returns false.
                if(!validateInput()) {
                    submitYuyue();
                }
                break;
            case R.id.ll_yuyue_time:
                timePicker.show();
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failing one shows a toast: time, empty phone,
     * phone format, empty name, then name length.
     */
    private boolean validateInput() {
        String timeString = DateUtils.formatDate(selectedDate, "yyyy-MM-dd");
        String mobileString = phoneEdit.getText().toString().trim();
        String nameString = nameEdit.getText().toString().trim();
        boolean result = true;
        if (TextUtils.isEmpty(timeString)) {
            ToastUtils.show(activity, "预约时间不能为空");
        } else if (TextUtils.isEmpty(mobileString)) {
            ToastUtils.show(activity, "手机号不能为空");
        } else if (!PhoneValidator.isValidMobile(mobileString)) {
            ToastUtils.show(activity, "手机号不合法");
        } else if (TextUtils.isEmpty(nameString)) {
            ToastUtils.show(activity, "姓名不能为空");
        } else if (!(nameString.length() >= 2 && nameString.length() <= 10)) {
            ToastUtils.show(activity, "姓名长度不合法(2-10位)");
        } else {
            // The only path that returns false, meaning every field passed.
            result = false;
        }
        return result;
    }

    private void submitYuyue() {
        YuyueLookRequest request = new YuyueLookRequest();
        String token = AccountManager.getInstance(activity).getToken();
        int type = typeId;
        // The appointment time is sent as epoch milliseconds in string form.
        String time = String.valueOf(selectedDate.getTime());
        // Declared final because the success callback returns it to the caller.
        final String phone = phoneEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        request.yuyueLook(token, type, time, phone, name, houseId, productId, communityId,
                new HttpListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((RequestWrapEntity) o);
                    }

                    public void handleResponse(RequestWrapEntity response) {
                        response.getData();
                        int errNo = response.getErr_no();
                        // An error code of 0 is success; any other code shows the server message.
                        switch (errNo) {
                            case 0: // 成功
                                ToastUtils.show(activity, "提交成功，工作人员会在1~3个工作日与您电话联系，请耐心等待。");
                                showLoadSuccess();
                                // Navigation and the result only happen when the network is up and
                                // a token exists; otherwise the activity stays open after the
                                // success toast.
                                if (ensureLoggedIn()) {
                                    // 跳转到预约列表
                                    MyAppointListActivity.start(activity);
                                    // 同时把手机号回传回去
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mobile", phone);
                                    // Result code 301 carries the submitted phone number back in
                                    // the original Intent's extras under "mobile".
                                    setResult(301, getIntent().putExtras(bundle));
                                    finish();
                                }
                                break;
                            default:
                                ToastUtils.show(activity, "" + response.getErr_msg());
                                // When handleTokenError does not deal with the code, the page is
                                // switched to its load-failure state with the server message.
                                if (!handleTokenError(errNo)) {
                                    showLoadFail(-1, response.getErr_msg());
                                }
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        handleError((ErrorObject) o);
                    }

                    public void handleError(ErrorObject error) {
                        // Transport failures both set the failure state and show the error text as
                        // a toast.
                        showLoadFail(-1, error.getError());
                        ToastUtils.show(activity, "" + error.getError());
                    }
                });
    }

    /**
     * 判断网络及登录信息
     *
     * @return boolean
     */
    private Boolean ensureLoggedIn() {
        // Network is checked first, so with no network the login screen is never opened.
        if (!CommonUtil2.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, getString(R.string.net_fail));
            return false;
        }
        if (!AccountManager.getInstance(activity).hasToken()) {
            // Without a token the login screen is opened with arguments 1 and 1, and the caller
            // gets false.
            LoginActivity.start(activity, 1, 1);
            return false;
        } else {
            return true;
        }
    }
}
