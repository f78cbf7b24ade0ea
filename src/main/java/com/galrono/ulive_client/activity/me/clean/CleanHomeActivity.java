/*
 * Shows a cleaning summary for the user's contracted rooms. It fetches the room list, selects the
 * first room, then fetches that room's user_info block and cleaning records. The records for the
 * room are kept in cleanInfos and shown filtered by one of five month buttons centred on the
 * current month, with selectedMonth carrying the choice across reloads. A room change in the
 * picker or a cleanListNotify event reruns the detail request for currentRoom, so rooms must load
 * first. Response handlers stop early once the bound views have been cleared.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.CleanListAdapter;
import com.galrono.ulive_client.api.CleanRoomDetailRequest;
import com.galrono.ulive_client.api.CleanRoomListRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.CleanInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.RoomInfo;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.SelectSingleItemLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 保洁首页
 */
public class CleanHomeActivity extends ObserverActivity {

    @BindView(R.id.item_select_room_layout)
    SelectSingleItemLayout mItemSelectRoomLayout;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_cleaning_count)
    TextView mTvCleaningCount;
    @BindView(R.id.iv_star1)
    ImageView mIvStar1;
    @BindView(R.id.iv_star2)
    ImageView mIvStar2;
    @BindView(R.id.iv_star3)
    ImageView mIvStar3;
    @BindView(R.id.iv_star4)
    ImageView mIvStar4;
    @BindView(R.id.iv_star5)
    ImageView mIvStar5;
    @BindView(R.id.bt_phone)
    LayoutButton mBtPhone;
    @BindView(R.id.bt_month1)
    LayoutButton mBtMonth1;
    @BindView(R.id.bt_month2)
    LayoutButton mBtMonth2;
    @BindView(R.id.bt_month3)
    LayoutButton mBtMonth3;
    @BindView(R.id.bt_month4)
    LayoutButton mBtMonth4;
    @BindView(R.id.bt_month5)
    LayoutButton mBtMonth5;
    @BindView(R.id.lv_layout)
    RecyclerView mLvLayout;
    @BindView(R.id.lf_empty)
    LoadStateLayout mLfEmpty;

    private CleanListAdapter cleanListAdapter;
    /**
     * Holds the five month buttons in screen order; selectMonth walks this list to highlight the
     * one whose Integer tag matches.
     */
    private List<LayoutButton> monthButtons = new ArrayList<>();
    private RoomInfo currentRoom;
    /**
     * Every record of the current room, across all months. It is replaced wholesale on each detail
     * response and only reaches the adapter through the month filter in selectMonth.
     */
    private List<CleanInfo> cleanInfos = new ArrayList<>();
    /**
     * Month number from 1 to 12, compared against each button tag and each record's getMonth; it
     * starts as the current month.
     */
    private int selectedMonth;    //选中的月份
    /**
     * Created on the first loadCleanList call and reused for later reloads.
     */
    private CleanRoomDetailRequest roomDetailRequest;

    public static void start(Activity activity) {

        CommonUtil2.startActivityForClass(activity, CleanHomeActivity.class);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_clean_home;
    }

    /**
     * Besides the title, this sets up the list and month buttons and starts the room request, so
     * it also serves as the screen's setup entry point.
     */
    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {

        titleBar.setTitleText("保洁");

        cleanListAdapter = new CleanListAdapter(activity);

        mLvLayout.setLayoutManager(new LinearLayoutManager(activity));
        mLvLayout.setAdapter(cleanListAdapter);

        initMonthButtons();
        loadRooms();
    }

    /**
     * Builds five labels running from two months before the current one to two after; in June, for
     * example, the buttons read 4月 to 8月 with 6 preselected. Each button's tag stores its month as
     * an Integer, which the click handler and selectMonth read back.
     */
    private void initMonthButtons() {

        monthButtons.add(mBtMonth1);
        monthButtons.add(mBtMonth2);
        monthButtons.add(mBtMonth3);
        monthButtons.add(mBtMonth4);
        monthButtons.add(mBtMonth5);

        int currentMonth = Integer.valueOf(DateUtils.currentMonthNumber());

        int month1 = currentMonth - 2;
        int month2 = currentMonth - 1;
        int month3 = currentMonth;
        int month4 = currentMonth + 1;
        int month5 = currentMonth + 2;

        // Only the value is set here; the highlight is applied when the first detail response
        // calls selectMonth.
        selectedMonth = currentMonth;

        // months around the turn of the year wrap to the previous or next year
        if (currentMonth == 1) {

            // For January, plain arithmetic would give -1 and 0, so the five months are spelled
            // out as 11, 12, 1, 2, 3.
            month1 = 11;
            month2 = 12;
            month3 = 1;
            month4 = 2;
            month5 = 3;

        } else if (currentMonth == 2) {

            month1 = 12;
            month2 = 1;
            month3 = 2;
            month4 = 3;
            month5 = 4;

        } else if (currentMonth == 11) {

            // November and December would otherwise reach 13 and 14; months 3 to 10 need no
            // override.
            month1 = 9;
            month2 = 10;
            month3 = 11;
            month4 = 12;
            month5 = 1;

        } else if (currentMonth == 12) {

            month1 = 10;
            month2 = 11;
            month3 = 12;
            month4 = 1;
            month5 = 2;
        }

        mBtMonth1.setText(month1 + "月");
        mBtMonth2.setText(month2 + "月");
        mBtMonth3.setText(month3 + "月");
        mBtMonth4.setText(month4 + "月");
        mBtMonth5.setText(month5 + "月");

        mBtMonth1.setTag(month1);
        mBtMonth2.setTag(month2);
        mBtMonth3.setTag(month3);
        mBtMonth4.setTag(month4);
        mBtMonth5.setTag(month5);

        for (int i = 0; i < monthButtons.size(); i++) {

            monthButtons.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag was set from an int, so it unboxes back to the month number.
                    int itemMonth = (int) view.getTag();

                    LogUtils.e("DEBUG", "itemMonth:" + itemMonth + ";setSelectMonth:" + selectedMonth);

                    // Clicking the month that is already selected does nothing.
                    if (itemMonth != selectedMonth) {

                        selectMonth(itemMonth);
                    }
                }
            });
        }
    }

    /**
     * Highlights the button tagged itemMonth, greys the rest, then rebuilds the visible list from
     * cleanInfos. Records are matched on getMonth alone.
     */
    private void selectMonth(int itemMonth) {

        for (int i = 0; i < monthButtons.size(); i++) {

            LayoutButton button = monthButtons.get(i);

            int tag = (int) button.getTag();

            if (tag == itemMonth) {

                // selectedMonth changes only if some button carries itemMonth; an unknown month
                // leaves it unchanged and greys all buttons.
                selectedMonth = itemMonth;

                button.setBackgroundColor(getResources().getColor(R.color.color_ffc808));
                button.setTextColor(getResources().getColor(R.color.white));

            } else {

                button.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
                button.setTextColor(getResources().getColor(R.color.text_999999));
            }
        }

        List<CleanInfo> selectedInfos = new ArrayList<>();

        for (int i = 0; i < cleanInfos.size(); i++) {

            CleanInfo cleanInfo = cleanInfos.get(i);

            int month = cleanInfo.getMonth();

            if (month == selectedMonth) {

                selectedInfos.add(cleanInfo);
            }
        }

        // When no record matches, the empty state is shown and the adapter keeps its previous
        // items.
        if (selectedInfos.size() == 0) {
            mLfEmpty.loadingFail(-1, "无数据");
        } else {

            mLfEmpty.loadingSucess();

            cleanListAdapter.setItems(selectedInfos);
            cleanListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the user's rooms with the account token; onStart shows loading, and both outcomes
     * dismiss it.
     */
    private void loadRooms() {

        new CleanRoomListRequest().request(AccountManager.getInstance(activity).getToken(), new HttpListener() {
            @Override
            public void onFailure(Object object) {
                ErrorObject error = (ErrorObject) object;
                handleRoomListError(error);
            }

            @Override
            public void onSuccess(Object object) {
                RequestWrapEntity result = (RequestWrapEntity) object;
                handleRoomList(result);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void handleRoomList(RequestWrapEntity result) {

                // A null bound view means unbind has cleared the bindings, so the response is
                // dropped without touching the UI.
                if (mItemSelectRoomLayout == null) {
                    return;
                }

                dismissLoading();
                showLoadSuccess();

                int errorCode = result.getErr_no();
                if (errorCode == 0) {

                    List<RoomInfo> roomInfos = result.getBeanList(RoomInfo.class);

                    // An empty room list ends the flow here: no room is selected and no detail
                    // request is made.
                    if (roomInfos.size() == 0) {

                        showLoadFail(-1, "无签约房源");

                    } else {

                        mItemSelectRoomLayout.bindOptionsPicker("选择房间", roomInfos, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                                // Only a different house_id triggers a reload; reselecting the
                                // same room is ignored. This reads currentRoom, which is set just
                                // below when the list arrives.
                                if (currentRoom.getHouse_id() != roomInfos.get(options1).getHouse_id()) {

                                    currentRoom = roomInfos.get(options1);

                                    mItemSelectRoomLayout.setRightText(currentRoom.getPickerViewText());

                                    loadCleanList();
                                }
                            }
                        });

                        // The first room is selected by default and its records are loaded
                        // straight away.
                        currentRoom = roomInfos.get(0);
                        mItemSelectRoomLayout.setRightText(currentRoom.getPickerViewText());

                        loadCleanList();
                    }

                } else if (!handleTokenError(errorCode)) {

                    // Errors that handleTokenError does not take over fall through to a failure
                    // page showing the server message.
                    String errorMsg = result.getErr_msg();
                    showLoadFail(-1, errorMsg);
                }
            }

            public void handleRoomListError(ErrorObject error) {

                dismissLoading();

                showLoadFail(-1, error.getError());
            }
        });
    }

    /**
     * Fetches user info and cleaning records for currentRoom, so currentRoom must already be set.
     * It is called after rooms load, on a picker change and on cleanListNotify.
     */
    private void loadCleanList() {

        if (roomDetailRequest == null) {
            roomDetailRequest = new CleanRoomDetailRequest();
        }

        roomDetailRequest.request(AccountManager.getInstance(activity).getToken(), currentRoom.getHouse_id(), new HttpListener() {
            @Override
            public void onFailure(Object object) {
                ErrorObject error = (ErrorObject) object;
                handleCleanListError(error);
            }

            @Override
            public void onSuccess(Object object) {
                RequestWrapEntity result = (RequestWrapEntity) object;
                handleCleanList(result);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void handleCleanList(RequestWrapEntity result) {

                // mIvStar1 is nulled by unbind, so a response that arrives after teardown is
                // ignored.
                if (mIvStar1 == null) {
                    return;
                }

                dismissLoading();

                if (result.getErr_no() == 0) {

                    bindUserInfo(result);

                    List<CleanInfo> cleanInfoList = result.getBeanList(CleanInfo.class, "cleaning_lists");

                    cleanInfos.clear();
                    cleanInfos.addAll(cleanInfoList);

                    // Re-running the filter for selectedMonth keeps the user's month choice when
                    // the room changes or the list is refreshed, and applies the first highlight.
                    selectMonth(selectedMonth);

                } else {

                    // Server errors only show a toast; the previous records and user info stay on
                    // screen.
                    ToastUtils.showToast(activity, result.getErr_msg());
                }
            }

            public void handleCleanListError(ErrorObject error) {

                dismissLoading();

                ToastUtils.showToast(activity, error.getError());
            }
        });
    }

    /**
     * Fills in the name, cleaning count, phone action and a five-star rating from the user_info
     * object.
     */
    private void bindUserInfo(RequestWrapEntity result) {

        String name = result.getStringDataByKey("user_info", "user_name");
        final String phone = result.getStringDataByKey("user_info", "mobile");
        String cleanCount = result.getStringDataByKey("user_info", "cleaning_count");
        Double stars = result.getDoubleDataByKey("user_info", "stars");

        // Stars are halved onto a five-icon scale, so a stars value of 7 gives 3.5.
        double needStar = stars / 2;

        // All five icons start grey so that a lower rating after a reload does not leave old
        // yellow icons.
        mIvStar1.setImageResource(R.mipmap.little_star_grey);
        mIvStar2.setImageResource(R.mipmap.little_star_grey);
        mIvStar3.setImageResource(R.mipmap.little_star_grey);
        mIvStar4.setImageResource(R.mipmap.little_star_grey);
        mIvStar5.setImageResource(R.mipmap.little_star_grey);

        Boolean autoAddHalfStar = false;

        // a non-zero fraction turns the last lit star into a half star
        String[] array = String.valueOf(needStar).split("[.]");
        // Splits the decimal text, e.g. "3.5" into "3" and "5"; a whole value such as 4.0 yields
        // "0" and no half star.
        if (array.length == 2) {
            autoAddHalfStar = Integer.valueOf(array[1]) > 0 ? true : false;
        }

        int starNumber = 0;
        // The loop runs for every integer below needStar, so 3.5 lights i = 0 to 3 (four stars)
        // and leaves starNumber at 3. With the half flag set, the fourth star then becomes a half
        // icon, giving three and a half. A value of 4.0 lights four stars and 0.0 lights none.
        for (int i = 0; i < needStar; i++) {

            starNumber = i;

            if (i == 0) {
                mIvStar1.setImageResource(R.mipmap.little_star_yellow);
            } else if (i == 1) {
                mIvStar2.setImageResource(R.mipmap.little_star_yellow);
            } else if (i == 2) {
                mIvStar3.setImageResource(R.mipmap.little_star_yellow);
            } else if (i == 3) {
                mIvStar4.setImageResource(R.mipmap.little_star_yellow);
            } else if (i == 4) {
                mIvStar5.setImageResource(R.mipmap.little_star_yellow);
            }
        }

        // For 0.5 the loop lights star one and this replaces it with a half. Above five stars,
        // starNumber passes 4 and no icon changes.
        if (autoAddHalfStar) {

            if (starNumber == 0) {
                mIvStar1.setImageResource(R.mipmap.star_half);
            } else if (starNumber == 1) {
                mIvStar2.setImageResource(R.mipmap.star_half);
            } else if (starNumber == 2) {
                mIvStar3.setImageResource(R.mipmap.star_half);
            } else if (starNumber == 3) {
                mIvStar4.setImageResource(R.mipmap.star_half);
            } else if (starNumber == 4) {
                mIvStar5.setImageResource(R.mipmap.star_half);
            }
        }

        mTvUserName.setText(name);
        mTvCleaningCount.setText(cleanCount + "次");

        // phone is final so the click listener can capture it; each bind replaces the previous
        // listener.
        mBtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtil2.confirmCall(activity, phone);
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    /**
     * A cleanListNotify event reloads the records for the room currently selected.
     */
    @Override
    protected void onEvent(String eventType, Bundle data) {

        if (TextUtils.equals(eventType, NotifyFlags.cleanListNotify)) {

            loadCleanList();
        }
    }

    /**
     * Lists the event names this screen reacts to; onEvent handles only cleanListNotify.
     */
    @Override
    protected String[] getEventNames() {

        return new String[]{
                NotifyFlags.cleanListNotify,
        };
    }
}
