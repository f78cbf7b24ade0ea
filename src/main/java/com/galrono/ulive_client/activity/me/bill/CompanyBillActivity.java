/*
 * Lists a company's rented rooms with their bills, plus a header with the company name, room count
 * and total amount, all from one request. loadRooms sends the saved search keyword with the
 * account token, and the reply replaces the adapter's rows and the header text. It runs once at
 * setup and again one second after a pull to refresh. It also runs when the keyboard's search
 * action is pressed, which stores the typed keyword and hides the keyboard. Errors show a toast
 * and stop the refresh spinner.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BillCompanyRoomAdapter;
import com.galrono.ulive_client.api.BillRoomListRequest;
import com.galrono.ulive_client.base.ObserverActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.RoomInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业账单Activity
 */
public class CompanyBillActivity extends ObserverActivity {
    @BindView(R.id.refresh_layout) CustomSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_list) RecyclerView mLvList;
    @BindView(R.id.et_search_name)  EditText mEtSearchName;
    @BindView(R.id.iv_back)  ImageView mIvBack;
    @BindView(R.id.tv_total_money)  TextView mTvTotalMoney;
    @BindView(R.id.tv_name)  TextView mTvName;
    @BindView(R.id.tv_room_count)  TextView mTvRoomCount;
    @BindView(R.id.lf_warp_load_fail) LoadStateLayout mLfWarpLoadFail;

    private List<RoomInfo> rooms = new ArrayList<>();
    private BillCompanyRoomAdapter roomAdapter;
    /**
     * Starts empty and changes only on the search action, so a pull to refresh repeats the last
     * search.
     */
    private String searchKeyword = "";

    public static void start(Activity srcActivity) {
        Intent intent = new Intent(srcActivity, CompanyBillActivity.class);
        CommonUtil2.startActivityWithIntent(srcActivity, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_bill;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleLayout) {
        roomAdapter = new BillCompanyRoomAdapter(activity);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        // Adds a RecyclerSpace of 10 in the activity background colour between rows.
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));
        mLvList.setAdapter(roomAdapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The reload is posted 1000 ms later on this thread's looper. The spinner keeps
                // turning until bindRooms or showError turns it off.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRooms();
                    }
                }, 1000);
            }
        });
        mEtSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the text field keeps its default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed, so spaces typed around a name are not sent.
                    searchKeyword = mEtSearchName.getText().toString().trim();
                    loadRooms();
                    toggleSearchKeyboard(false);
                    handled = true;
                }
                return handled;
            }
        });
        // Loads once at setup, after the list, refresh and search handlers are in place.
        loadRooms();
    }

    private void loadRooms() {
        new BillRoomListRequest().request(AccountManager.getInstance(activity).getToken(), searchKeyword, new HttpListener() {

            @Override
            public void onFailure(Object message) {
                showError((ErrorObject) message);
            }

            @Override
            public void onSuccess(Object object) {
                bindRooms((RequestWrapEntity)object);
            }

            @Override
            public void onStart() {
                showLoading("");
            }

            public void bindRooms(RequestWrapEntity result) {
                // Returns at once if the bound view field is null, so a reply that arrives after
                // the views are gone touches nothing.
                if(mLfWarpLoadFail == null) {
                    return;
                }

                // Clears any earlier failure state first; an empty list below sets it again.
                mLfWarpLoadFail.loadingSucess();
                mRefreshLayout.setRefreshing(false);
                dismissLoading();
                if (result.getErr_no() == 0) {
                    // Rows come from the bill_data array of the reply.
                    rooms = result.getBeanList(RoomInfo.class, "bill_data");
                    // Each answer replaces the rows, so a search or refresh shows only its rooms.
                    roomAdapter.setItems(rooms);
                    roomAdapter.notifyDataSetChanged();
                    // With no rooms the empty-state message is shown, but the header below is
                    // still updated.
                    if(rooms.size() == 0) {
                        mLfWarpLoadFail.loadingFail(-1, "无签约房间");
                    }

                    // The header values are read as strings and shown as given, with a currency
                    // mark in front of the total.
                    String companyName = result.getStringDataByKey("company_name");
                    String houseCount = result.getStringDataByKey("house_num");
                    String totalMoney = result.getStringDataByKey("total_amount");
                    mTvName.setText(companyName);
                    mTvRoomCount.setText(houseCount);
                    mTvTotalMoney.setText("￥" + totalMoney);
                } else {
                    // On a server error the list keeps its previous rows and only a toast is
                    // shown.
                    ToastUtils.showToast(activity, result.getErr_msg());
                }
            }

            public void showError(ErrorObject error) {
                mRefreshLayout.setRefreshing(false);
                dismissLoading();
                ToastUtils.showToast(activity, error.getError());
            }
        });
    }

    /**
     * Both branches wait 400 ms before acting. Showing requests focus and toggles the soft input,
     * while hiding clears focus and hides the keyboard for the field's window. show must not be
     * null, because it is unboxed.
     */
    public void toggleSearchKeyboard(Boolean show) {
        if (show) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtSearchName.requestFocus();
                    ((InputMethodManager) mEtSearchName.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }, 400);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtSearchName.clearFocus();
                    ((InputMethodManager) mEtSearchName.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    mEtSearchName.getWindowToken(), 0);
                }

            }, 400);
        }
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected String[] getEventNames() {
        // Returns an empty array of event names, and onEvent below does nothing in any case.
        return new String[0];
    }

    @Override
    protected void onEvent(String eventName, Bundle params) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
