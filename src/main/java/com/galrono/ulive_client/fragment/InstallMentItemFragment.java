/*
 * Shows one category of installment orders as a paged list with pull-to-refresh and load-more at
 * the bottom. newInstance stores the category in the arguments; initData reads it and builds the
 * list, adapter and listeners, so it has to run before loadData or any scroll. The first load, a
 * refresh and each load-more all go through requestList, which sends the token, currentPage and
 * category and feeds the returned orders to InstallmentOrderAdapter. currentPage and totalPages
 * are shared between the scroll listener and the response handlers and decide which page is
 * fetched next and when NoMoreData shows.
 */
package com.galrono.ulive_client.fragment;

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
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.InstallmentOrderAdapter;
import com.galrono.ulive_client.api.InstallmallListRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.entity.OrderInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;

import java.util.List;

public class InstallMentItemFragment extends BaseFragment {
    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    private InstallmentOrderAdapter adapter;
    /**
     * Category sent as the third argument of every list request; the default 0 is replaced from
     * the arguments in initData.
     */
    private int fragmentType = 0;
    private InstallmallListRequest listRequest;

    /**
     * One-based page counter: set back to 1 by a refresh, raised by load-more and lowered again
     * when a later page fails.
     */
    private int currentPage = 1; //当前页
    /**
     * Taken from "page_num" in each successful response; it stays 0 until the first success.
     */
    private int totalPages = 0; //总页数

    /**
     * The category goes into the arguments Bundle rather than a field, because initData reads it
     * back from getArguments().
     */
    public static final InstallMentItemFragment newInstance(int fragmentType) {
        InstallMentItemFragment fragment = new InstallMentItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", fragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_installment_item, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before initView so the category is in place before any request can start.
        fragmentType = getArguments().getInt("fragmentType");

        initView();
    }

    private void initView() {
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));

        adapter = new InstallmentOrderAdapter(activity);
        mLvList.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1000 ms, then restarts from page 1; the spinner stays up until
                // handleSuccess or handleFailure calls setRefreshing(false).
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
                // While the footer shows Loading a page request is in flight, so repeated
                // end-of-list scrolls do not raise currentPage twice.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    // currentPage is advanced before the request, so it names the page being
                    // fetched. With totalPages 3 the scrolls request pages 2 and 3, and then
                    // currentPage reaches totalPages and shows NoMoreData. Before any
                    // response totalPages is 0, so a scroll shows NoMoreData.
                    if (currentPage >= totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        currentPage++;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        // The footer shows Loading for the 500 ms delay and until the response
                        // resets it to Normal.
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
    }

    private void requestList() {
        if (listRequest == null) {
            listRequest = new InstallmallListRequest();
        }
        // page keeps the page this request asked for, so the callbacks can tell a stale response:
        // if a refresh sets currentPage to 1 while page 3 is in flight, the page-3 reply sees 3 !=
        // 1 and is dropped.
        final int page = currentPage;
        listRequest.request(AccountManager.getInstance(activity).getToken(), currentPage, fragmentType, new HttpListener() {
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
                // Only a first-page load shows the loading view; later pages rely on the footer.
                if (currentPage == 1) {
                    showLoading();
                }
            }

            public void handleSuccess(RequestWrapEntity cmd) {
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

                    List<OrderInfo> orders = cmd.getBeanList(OrderInfo.class, "orders_list");
                    // Page 1 replaces the list, so a refresh does not append to old orders; later
                    // pages are appended.
                    if (currentPage == 1) {
                        adapter.setItems(orders);
                    } else {
                        adapter.addItems(orders);
                    }
                    // The empty check runs after merging, so the no-records view appears only when
                    // page 1 came back empty.
                    if (adapter.getItems().size() == 0) {
                        showLoadFail(-1, "无记录！");
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The server's message is shown only when handleTokenError returns false for
                    // this error number.
                    if(!handleTokenError(errno)){
                        showLoadFail(-1, cmd.getErr_msg());
                    }
                }
            }

            public void handleFailure(ErrorObject cmd) {
                dismissLoading();
                // Spinner and footer are reset so refresh and load-more can fire again.
                // A failed later page steps currentPage back so it is requested again.
                mRefreshLayout.setRefreshing(false);
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                // With currentPage 3 and page 3 failing, currentPage drops to 2 and the next
                // scroll requests page 3 again.
                if (page == currentPage && page > 1) {
                    currentPage--;
                }
                // A failed refresh that leaves earlier orders on screen keeps the list; the
                // failure view appears only when page 1 failed with nothing shown.
                if (page == 1 && currentPage == 1 && adapter.getItems().size() == 0) {
                    showLoadFail(-1, "加载失败！");
                }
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
        // Starts the first request with currentPage still at its initial 1.
        requestList();
    }
}
