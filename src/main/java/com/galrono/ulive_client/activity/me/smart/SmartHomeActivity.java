/*
 * Shows the smart meter and smart lock screens for the user's signed rooms as two tabs under one
 * shared background header. Setup builds both fragments and shows the meter tab, then fetches the
 * room list with the account token. A non-empty list fills a room picker and selects its first
 * room. Each selected room triggers a detail request whose reply feeds the meter fragment and the
 * lock list. The response handlers write currentRoom, meterInfo and lockList, and the two refresh
 * methods read them, so currentRoom must be set before either refresh runs. The registered events
 * either re-run the detail request or act on the lock fragment's current lock.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.api.SmartRoomDetailRequest;
import com.galrono.ulive_client.api.SmartRoomListRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.OptionPicker;
import com.galrono.ulive_client.entity.LockInfo;
import com.galrono.ulive_client.entity.MeterInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.RoomInfo;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.fragment.SmartLockFragment;
import com.galrono.ulive_client.fragment.SmartMeterFragment;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeActivity extends ObserverActivity {
    @BindView(R.id.tv_tab_title)
    TextView mTvTabTitle;
    @BindView(R.id.tab_arrow_down)
    ImageView mTabArrowDown;
    @BindView(R.id.ll_tab_title)
    LinearLayout mLlTabTitle;
    @BindView(R.id.ll_meter_layout)
    LinearLayout mLlMeterLayout;
    @BindView(R.id.ll_lock_layout)
    LinearLayout mLlLockLayout;
    @BindView(R.id.tv_meter)
    TextView mTvMeter;
    @BindView(R.id.tv_lock)
    TextView mTvLock;
    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;
    @BindView(R.id.rl_bg_layout)
    RelativeLayout mRlBgLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_meter)
    ImageView mIvMeter;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;

    private FragmentManager fragmentManager;

    private OptionPicker roomPicker;
    private List<RoomInfo> roomList = new ArrayList<>();    // 存储租约房间列表
    private List<LockInfo> lockList = new ArrayList<>();    // 存储租约房间下的智能锁信息集合
    private RoomInfo currentRoom;
    private MeterInfo meterInfo;

    /**
     * Starts as a bare Fragment that is never added, so the first switchTab call has an object to
     * pass to hide().
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Index 0 holds the meter fragment and index 1 the lock fragment. The index matches currentTab
     * and the tag switchTab adds it under, which initFragments looks up by "0" and "1".
     */
    private List<Fragment> fragments = new ArrayList<>();
    private SmartMeterFragment meterFragment;   // 智能电表界面
    private SmartLockFragment lockFragment;     // 智能锁界面
    /**
     * Created once on first use and reused for every room selected afterwards.
     */
    private SmartRoomDetailRequest roomDetailRequest;
    
    private int currentTab = 0;    // 默认为智能电表界面：0：电表；1：智能锁

    public static void start(Activity context) {
        CommonUtil2.startActivityForClass(context, SmartHomeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_smart;
    }

    /**
     * Used as the setup hook. The fragments are created before the room list is requested, so the
     * response handlers always have fragments to refresh.
     */
    @Override
    protected void initTitleBar(TitleBarLayout mTitleBarLayout) {
        initFragments();
        requestRoomList();
    }

    /**
     * 初始化两个Fragment
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // Fragments restored after a recreation are removed, so only the new ones below are shown.
        for (String tag : new String[]{"0", "1"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) fragmentManager.beginTransaction().remove(restored).commit();
        }
        // Both fragments are created here, but switchTab adds only the current one. With
        // currentTab 0, only the meter fragment is added, under tag "0".
        meterFragment = SmartMeterFragment.newInstance();
        lockFragment = SmartLockFragment.newInstance();
        fragments.add(meterFragment);
        fragments.add(lockFragment);
        switchTab();
    }

    /**
     * 请求租约房间列表
     */
    private void requestRoomList() {
        // A new request is made per call. onStart shows the loading dialog, and both the success
        // and failure paths dismiss it.
        SmartRoomListRequest listRequest = new SmartRoomListRequest();
        String token = AccountManager.getInstance(activity).getToken();
        listRequest.request(token, new HttpListener() {
            @Override
            public void onFailure(Object failure) {
                handleRoomListError((ErrorObject) failure);
            }

            @Override
            public void onSuccess(Object success) {
                handleRoomListResponse((RequestWrapEntity) success);
            }

            @Override
            public void onStart() {
                showLoading("");
            }
        });
    }

    /**
     * 处理租约房间列表返回异常
     *
     * @param errorObject
     */
    private void handleRoomListError(ErrorObject errorObject) {
        dismissLoading();
        ToastUtils.showToast(activity, errorObject.getError());
    }

    /**
     * 处理租约房间列表返回结果
     *
     * @param entity
     */
    private void handleRoomListResponse(RequestWrapEntity entity) {
        dismissLoading();
        // Err_no 0 means success. Any other code goes to handleTokenError first. Only when that
        // returns false is the server message shown and the screen closed.
        int errCode = entity.getErr_no();
        if (errCode == 0) {
            // Rooms are appended to the existing list. requestRoomList is only called from
            // initTitleBar, so the list starts empty.
            roomList.addAll(entity.getBeanList(RoomInfo.class, "house_list"));
            if (roomList.size() == 0) { // 无房间
                ToastUtils.showToast(activity, "无签约房间");
                mTvTabTitle.setText("智居");
                mTabArrowDown.setVisibility(View.GONE);
                // An empty RoomInfo gives both refresh methods a non-null currentRoom. meterInfo
                // is still null at this point, so the meter fragment gets a default MeterInfo, and
                // lockList is empty.
                currentRoom = new RoomInfo();
                refreshMeterFragment();
                refreshLockFragment();
            } else {
                showRoomPicker();
            }
        } else {
            if (!handleTokenError(errCode)) {
                ToastUtils.showToast(activity, entity.getErr_msg());
                finish();
            }
        }
    }

    /**
     * 创建房间选择器，并默认选中第一个房间
     */
    private void showRoomPicker() {
        // options1 indexes roomList because the picker is given that same list. Picking the room
        // whose house_id is already current sends no request.
        roomPicker = new OptionPicker<>(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (currentRoom == null || currentRoom.getHouse_id() != roomList.get(options1).getHouse_id()) {
                    currentRoom = roomList.get(options1);
                    mTvTabTitle.setText(currentRoom.getPickerViewText());
                    requestRoomDetail();
                }
            }
        });
        roomPicker.setTitle("选择房间");
        roomPicker.build();
        roomPicker.setOptions(roomList);
        // The first room is chosen without the picker being shown. Because the picker is stored
        // first, later taps on the title can open it.
        currentRoom = roomList.get(0);
        // When the title view is not bound, neither the title nor the detail request is updated
        // for this default room.
        if (mTvTabTitle != null) {
            mTvTabTitle.setText(currentRoom.getPickerViewText());
            requestRoomDetail();
        }
    }

    /**
     * 选择房间后，请求房间智能设备信息：智能电表、智能锁列表信息
     */
    private void requestRoomDetail() {
        if (roomDetailRequest == null) {
            roomDetailRequest = new SmartRoomDetailRequest();
        }
        String token = AccountManager.getInstance(activity).getToken();
        // Relies on currentRoom having been set by showRoomPicker or by the picker listener.
        int houseId = currentRoom.getHouse_id();
        roomDetailRequest.request(token, houseId, new HttpListener() {
            @Override
            public void onFailure(Object failure) {
                handleRoomDetailError((ErrorObject) failure);
            }

            @Override
            public void onSuccess(Object success) {
                handleRoomDetailResponse((RequestWrapEntity) success);
            }

            @Override
            public void onStart() {
                showLoading("");
            }
        });
    }

    /**
     * 处理房间智能列表请求失败的异常
     *
     * @param errorObject
     */
    private void handleRoomDetailError(ErrorObject errorObject) {
        dismissLoading();
        ToastUtils.showToast(activity, errorObject.getError());
    }

    /**
     * 处理房间智能列表请求
     *
     * @param entity
     */
    private void handleRoomDetailResponse(RequestWrapEntity entity) {
        dismissLoading();
        int errCode = entity.getErr_no();
        if (errCode == 0) {
            meterInfo = entity.getSingleBean(MeterInfo.class, "elemeter_info"); // 智能电表信息
            // With no meter in the reply, meterInfo becomes null and refreshMeterFragment gives the
            // meter fragment a default MeterInfo with the error background.
            refreshMeterFragment();
            // Clearing first drops the locks of the previously selected room before the new room's
            // locks are added.
            lockList.clear();
            lockList.addAll(entity.getBeanList(LockInfo.class, "lock_info"));   // 智能锁列表
            refreshLockFragment();
        } else {
            // Non-zero codes are handled the same way as in the room list reply: a token error is
            // left to handleTokenError, and anything else shows the message and closes the screen.
            if (!handleTokenError(errCode)) {
                ToastUtils.showToast(activity, entity.getErr_msg());
                finish();
            }
        }
    }

    /**
     * 刷新智能锁列表
     */
    private void refreshLockFragment() {
        // Each lock is stamped with the current room's display text, user type and signing id, so
        // the lock fragment has the room context. With two locks, both get identical values.
        for (int i = 0; i < lockList.size(); i++) {
            lockList.get(i).setRoom_name(currentRoom.getPickerViewText());
            lockList.get(i).setUser_type(currentRoom.getUser_type());
            lockList.get(i).setSigning_id(currentRoom.getSigning_id());
        }
        lockFragment.setLocks(lockList);
    }


    /**
     * 更新智能电表界面
     */
    private void refreshMeterFragment() {
        // Guarantees a non-null MeterInfo before the room's user type and signing id are copied
        // into it.
        if (meterInfo == null) {
            meterInfo = new MeterInfo();
        }
        meterInfo.setUser_type(currentRoom.getUser_type());
        meterInfo.setSigning_id(currentRoom.getSigning_id());
        meterFragment.updateMeterInfo(meterInfo, currentRoom.getHouse_id());
        // The header background follows the binding flag. For example, elemeter_binding 0 gives
        // bg_meter_error, and 1 gives bg_meter_normal.
        if (meterInfo == null || meterInfo.getElemeter_binding() == 0) {
            mRlBgLayout.setBackgroundResource(R.mipmap.bg_meter_error);
        } else {
            mRlBgLayout.setBackgroundResource(R.mipmap.bg_meter_normal);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.ll_tab_title)
    public void onLLTabTitleClicked() {
        // roomPicker stays null until a non-empty room list arrives, so tapping the title before
        // that does nothing.
        if (roomPicker != null) {
            roomPicker.show();
        }
    }

    @OnClick(R.id.ll_meter_layout)
    public void onMLlMeterLayoutClicked() {
        // The guard skips the fragment transaction when the tab is already shown. The background
        // is recomputed from meterInfo because the lock tab replaced it.
        if (currentTab != 0) {
            currentTab = 0;
            switchTab();
            if (meterInfo == null || meterInfo.getElemeter_binding() == 0) {
                mRlBgLayout.setBackgroundResource(R.mipmap.bg_meter_error);
            } else {
                mRlBgLayout.setBackgroundResource(R.mipmap.bg_meter_normal);
            }
        }
    }

    @OnClick(R.id.ll_lock_layout)
    public void onMLlLockLayoutClicked() {
        if (currentTab != 1) {
            currentTab = 1;
            switchTab();
            // The lock tab always uses the same background, whatever the lock state.
            mRlBgLayout.setBackgroundResource(R.mipmap.bg_lock_normal);
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onEvent(String eventName, Bundle bundle) {
        // The lock fragment's current lock decides the action. A verify type of 3 calls
        // switchAllEyes on the fragment, and any other value lets the lock open its own activity.
        if (TextUtils.equals(eventName, NotifyFlags.smartPwdVerifyNotify)) {    // 开关锁
            LockInfo lockInfo = lockFragment.getCurrentLock();
            // getCurrentLock's result is dereferenced here without a null check.
            LogUtils.e("DEBUG", "onChange:" + lockInfo.getVerifyType() + ";" + lockInfo);
            if (lockInfo.getVerifyType() == 3) {
                lockFragment.switchAllEyes();
            } else {
                lockInfo.showActivity(activity);
            }
        } else if (TextUtils.equals(eventName, NotifyFlags.smartUpdatePwdNotify) ||
                TextUtils.equals(eventName, NotifyFlags.contractListNotify)) {   // 修改锁密码或合同列表变化
            requestRoomDetail();    // 重新请求
        } else if (TextUtils.equals(eventName, NotifyFlags.paySuccessNotify)) {
            // After a payment the meter data is re-fetched and any open MeterPayActivity is
            // closed.
            requestRoomDetail();
            UliveApplication.getInstance().finishActivity(MeterPayActivity.class);
        }
    }

    @Override
    protected String[] getEventNames() {
        // These four names are exactly the ones onEvent branches on.
        return new String[]{NotifyFlags.smartPwdVerifyNotify, NotifyFlags.smartUpdatePwdNotify, NotifyFlags.paySuccessNotify,
                NotifyFlags.contractListNotify};
    }

    /**
     * 智能电表和智能锁界面切换：0-智能电表界面；1-智能锁界面
     */
    private void switchTab() {
        // Each fragment is added under its tab number as tag on its first display, and only shown
        // on later switches. The previous fragment is hidden in the same transaction. For example,
        // the first switch to the lock tab hides the meter fragment and adds the lock fragment
        // under "1".
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.get(currentTab).isAdded()) {
            transaction.hide(currentFragment).add(R.id.fl_layout, fragments.get(currentTab), currentTab + "");
        } else {
            transaction.hide(currentFragment).show(fragments.get(currentTab));
        }
        // Updated before commit so the next switch hides the fragment shown now.
        currentFragment = fragments.get(currentTab);
        transaction.commit();
        // The selected tab gets color text_333333 and full icon alpha. The other tab gets
        // text_999999 and alpha 0.3.
        if (currentTab == 0) {
            mTvMeter.setTextColor(getResources().getColor(R.color.text_333333));
            mTvLock.setTextColor(getResources().getColor(R.color.text_999999));
            mIvMeter.setAlpha(1f);
            mIvLock.setAlpha(0.3f);
        } else {
            mTvLock.setTextColor(getResources().getColor(R.color.text_333333));
            mTvMeter.setTextColor(getResources().getColor(R.color.text_999999));
            mIvMeter.setAlpha(0.3f);
            mIvLock.setAlpha(1f);
        }
    }
}
