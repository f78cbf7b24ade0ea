/*
 * Lists the user's appointments for one category page by page, with pull-to-refresh, load-more,
 * and buttons to open, cancel or delete an appointment. requestList sends the token, page, user's
 * mobile number and category, and writes the "my_booking" entries into the appointments list,
 * which the adapter shows. sendAction posts a cancel or delete for one appointment and, on
 * success, reloads from page 1. The scroll listener and the response handlers share currentPage
 * and totalPages, and needRefresh links item clicks to onStart so the list is reloaded after
 * returning from a detail screen. initData must run before loadData because it builds the adapter
 * the handlers use.
 */
package com.galrono.ulive_client.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.home.BookingProductActivity;
import com.galrono.ulive_client.activity.home.HouseDetailActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.adapter.AppointAdapter;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.api.MyAppointActionRequest;
import com.galrono.ulive_client.api.MyAppointListRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.MyAppointInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

public class MyAppointItemFragment extends BaseFragment {
    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    private AppointAdapter adapter;
    private int fragmentType = 0;
    private MyAppointListRequest listRequest;
    /**
     * Created on the first cancel or delete and reused after that.
     */
    private MyAppointActionRequest actionRequest;
    /**
     * Passed to AppointAdapter and refilled in place by requestList. Item click positions index
     * into this list.
     */
    private List<MyAppointInfo> appointments = new ArrayList<>();

    private int currentPage = 1; //当前页
    private int totalPages = 0; //总页数

    /**
     * Set when an item opens a detail screen; stays true until a cancel or delete response clears
     * it, so every onStart until then reloads page 1.
     */
    private Boolean needRefresh = false;

    /**
     * The category goes into the arguments Bundle because initData reads it from getArguments().
     */
    public static final MyAppointItemFragment newInstance(int fragmentType) {
        MyAppointItemFragment fragment = new MyAppointItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_appoint_item, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentType = getArguments().getInt("fragmentType");

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // currentPage is reset first so the reply replaces the list instead of being appended as a
        // later page.
        if(needRefresh){
            currentPage = 1;
            requestList();
        }
    }

    private void initView() {
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));

        adapter = new AppointAdapter(activity, appointments);
        mLvList.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then reloads from page 1; handleSuccess or handleFailure turns
                // the spinner off.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        requestList();
                    }
                }, 1000);
            }
        });

        //上拉加载
        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // A request already in flight leaves the footer at Loading, so this guard keeps
                // one end-of-list scroll from fetching two pages.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    // currentPage is advanced before the request. With totalPages 3 the scrolls
                    // request pages 2 and 3 before NoMoreData shows.
                    if (currentPage >= totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        currentPage++;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestList();
                            }
                        },500);
                    }
                }
            }
        });

        adapter.setActionListener(new AppointAdapter.AppointActionListener() {
            @Override
            public void onItemClick(int position) {
                // Without a token, the login screen opens instead and needRefresh is left
                // unchanged.
                if (AccountManager.getInstance(activity).hasToken()) {
                    needRefresh = true;
                    MyAppointInfo info = appointments.get(position);
                    info.getName();
                    int type_id = info.getType_id();
                    int house_id = info.getHouse_id();
                    int product_id = info.getProduct_id();
                    int booking_id = info.getBooking_id();
                    int community_id = info.getCommunity_id();
                    // type_id 1 opens the house detail by house_id; any other type opens the
                    // product booking screen by product_id and community_id. Both receive
                    // booking_id, from_type 1 and an empty mobile.
                    if (type_id == 1) {
                        Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                        intent.putExtra("house_id", house_id);
                        intent.putExtra("type_id", type_id);
                        intent.putExtra("mobile", "");
                        intent.putExtra("from_type", 1);
                        intent.putExtra("booking_id", booking_id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BookingProductActivity.class);
                        intent.putExtra("product_id", product_id);
                        intent.putExtra("type_id", type_id);
                        intent.putExtra("mobile", "");
                        intent.putExtra("from_type", 1);
                        intent.putExtra("booking_id", booking_id);
                        intent.putExtra("community_id", community_id);
                        startActivity(intent);
                    }
                } else {
                    LoginActivity.start(activity, 1, 1);
                }
            }

            @Override
            public void onCancelClick(final int position) {
                // position is captured when the button is tapped, and the item is read from
                // appointments only on confirm, at whatever that index then holds.
                DialogUtils.showConfirmDialog(activity, "提示", "您确定取消此次预约?", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAction("cancel", appointments.get(position));
                    }
                }, null);
            }

            @Override
            public void onDeleteClick(final int position) {
                DialogUtils.showConfirmDialog(activity, "提示", "您确定删除此次预约?", "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAction("delete", appointments.get(position));
                    }
                }, null);
            }
        });
    }

    /**
     * Sends the action word with the item's type, booking, house, product and community ids and
     * the logged-in user's mobile number.
     */
    private void sendAction(String action, MyAppointInfo info){
        if (actionRequest == null) {
            actionRequest = new MyAppointActionRequest();
        }
        actionRequest.request(AccountManager.getInstance(activity).getToken(), info.getType_id(), action, info.getBooking_id(),
                AccountManager.getInstance(activity).getUserInfo().getMobile(), info.getHouse_id(), info.getProduct_id(),
                info.getCommunity_id(), new HttpListener() {
            @Override
            public void onFailure(Object cmd) {
                handleFailure((ErrorObject) cmd);
            }

            @Override
            public void onSuccess(Object cmd) {
                handleSuccess((RequestWrapEntity) cmd);
            }

            @Override
            public void onStart() {
                // Unlike the list request, every action shows the loading view.
                showLoading();
            }

            public void handleSuccess(RequestWrapEntity cmd) {
                // Any action response, success or failure, clears needRefresh, so the next onStart
                // does not reload the list.
                needRefresh = false;
                dismissLoading();

                int errno = cmd.getErr_no();
                if (errno == 0) {
                    // After a successful cancel or delete the list is reloaded from page 1 so the
                    // changed appointment appears in its new state.
                    currentPage = 1;
                    requestList();
                    ToastUtils.showToast(activity, "成功");
                } else {
                    if(!handleTokenError(errno)){
                        ToastUtils.showToast(activity, cmd.getErr_msg());
                    }
                }
            }

            public void handleFailure(ErrorObject cmd) {
                needRefresh = false;
                dismissLoading();

                ToastUtils.showToast(activity, cmd.getError());
            }
        });
    }

    @Override
    protected void releaseData() {
    }

    @Override
    protected void onVisibilityChanged(Boolean isVisible) {

    }

    @Override
    protected void loadData() {
        // The load state is shown before the request; requestList's onStart then shows the loading
        // view, because currentPage is still 1.
        showLoadState();
        requestList();
    }

    private void requestList() {
        if (listRequest == null) {
            listRequest = new MyAppointListRequest();
        }
        // page records the page requested here. If a refresh sets currentPage to 1 while page 2 is
        // in flight, the page-2 reply fails the check in handleSuccess and is ignored.
        final int page = currentPage;
        listRequest.request(AccountManager.getInstance(activity).getToken(), currentPage, AccountManager.getInstance(activity).getUserInfo().getMobile(), fragmentType, new HttpListener() {
            @Override
            public void onFailure(Object cmd) {
                handleFailure((ErrorObject) cmd);
            }

            @Override
            public void onSuccess(Object cmd) {
                handleSuccess((RequestWrapEntity) cmd);
            }

            @Override
            public void onStart() {
                if (currentPage == 1) {
                    showLoading();
                }
            }

            public void handleSuccess(RequestWrapEntity cmd) {
                // mRefreshLayout is null once the views are unbound, so a reply that arrives after
                // that touches no view.
                if(mRefreshLayout == null){
                    return;
                }
                if (page != currentPage) {
                    return;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);

                showLoadSuccess();
                int errno = cmd.getErr_no();
                if (errno == 0) {
                    totalPages = cmd.getIntDataByKey("page_num");

                    List<MyAppointInfo> my_booking = cmd.getBeanList(MyAppointInfo.class, "my_booking");
                    // Page 1 clears the list before adding, so a refresh or action reload does not
                    // duplicate entries; with 10 items per page, two loaded pages hold 20.
                    if (currentPage == 1) {
                        appointments.clear();
                        appointments.addAll(my_booking);
                    } else {
                        appointments.addAll(my_booking);
                    }
                    // An empty result shows the failure view with an empty message;
                    // notifyDataSetChanged still runs so the adapter drops the cleared rows.
                    if (appointments.size() == 0) {
                        showLoadFail(-1, "");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if(!handleTokenError(errno)){
                        showLoadFail(-1, cmd.getErr_msg());
                    }
                }
            }

            public void handleFailure(ErrorObject cmd) {
                // Spinner and footer are reset so refresh and load-more can fire again.
                // A failed later page steps currentPage back so it is requested again.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                if(mRefreshLayout == null){
                    return;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }
}
