/*
 * Shows the account's payments in a paged list with pull-to-refresh. The first page loads in
 * onLazyLoad. A pull waits one second and reloads page 1, and scrolling to the end advances
 * currentPage and loads the next page after 500 ms. The response handlers drop replies that arrive
 * after the activity is destroyed or the views are unbound, and replies for a page that is no
 * longer current. A successful first page replaces the list, and later pages append to it.
 */
package com.galrono.ulive_client.fragment.wallet;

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
import com.galrono.ulive_client.adapter.PaymentListAdapter;
import com.galrono.ulive_client.api.PaymentListRequest;
import com.galrono.ulive_client.base.BaseListFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.PaymentListEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged payment list with pull-to-refresh.
 */
public class OrderHasPayFragment extends BaseListFragment {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;
    private PaymentListAdapter adapter;
    private List<PaymentListEntity> paymentList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Starts at 0, so a load-more before the first response sees 1 >= 0 and marks NoMoreData.
     */
    private int totalPages = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_appoint_item, null);
    }

    @Override
    protected void onLoad() {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        // Adds spacing between rows, drawn in the activity_bg color.
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));
        adapter = new PaymentListAdapter(activity, paymentList);
        mLvList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset to page 1 happens inside the delayed task, so a load-more during that
                // second still uses the old page; the spinner keeps turning until a reply handler
                // stops it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        loadPayments();
                    }
                }, 1000);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal); //更新footer state
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                LogUtils.e("DEBUG", "paymentListAdapter.getFooterState():" + adapter.getFooterState() + "page:" + currentPage + ";page_num:" + totalPages);
                if (adapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading) {
                    return; //如果点击加载更多时已经在加载中，则return
                }
                // With page_num 3, a scroll on page 3 marks NoMoreData.
                if (currentPage >= totalPages) {
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    return;
                }
                // Advanced before the delayed request and stepped back by handleError if the
                // request fails.
                currentPage++;
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPayments();

                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadPayments();
    }

    @Override
    protected void onVisibleChanged(Boolean isVisible) {
    }

    private void loadPayments() {
        // The account token, not a user id, is what goes in as the first request argument.
        String user_id = AccountManager.getInstance(activity).getToken();
        final int page = currentPage;
        new PaymentListRequest().getPaymentListInfo(user_id, currentPage, 2, new HttpListener() {
            @Override
            public void onFailure(Object object) {
                handleError((ErrorObject) object);
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((RequestWrapEntity) object);
            }

            @Override
            public void onStart() {
                // The full loading view is shown only for page 1; later pages rely on the Loading
                // footer.
                if (currentPage == 1) {
                    showLoading();
                }
            }

            public void handleSuccess(RequestWrapEntity entity) {
                // Drops a reply that arrives after the activity is destroyed or the bound views
                // are cleared, before any view is touched.
                if (activity.isDestroyed() || mRefreshLayout == null) {
                    return;
                }
                // Here the stale check comes before the spinner and footer are reset, so an
                // outdated reply leaves them for the current request's reply to clear.
                if (page != currentPage) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                dismissLoading();
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal); //更新footer state
                if (entity.getErr_no() == 0) {
                    showLoadSuccess();
                    // The page_num from each successful reply sets the paging limit that loadMore
                    // checks.
                    totalPages = entity.getIntDataByKey("page_num");
                    List<PaymentListEntity> arrayList = entity.getBeanList(PaymentListEntity.class, "lists");
                    if (currentPage == 1) {
                        paymentList.clear();
                        paymentList.addAll(arrayList);
                    } else {
                        paymentList.addAll(arrayList);
                    }
                    // An empty list after the merge shows the failure state with an empty message.
                    if (paymentList.size() == 0) {
                        showLoadFail(-1, "");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A server error replaces the content with the server's message.
                    showLoadFail(-1, entity.getErr_msg());
                }
            }

            // Stops the refresh spinner and shows the network failure text. The list stays as it
            // was and a failed later page is requested again on the next load-more.
            public void handleError(ErrorObject err) {
                // Steps back only while this request is still current, so a failed outdated
                // request cannot move a newer page number; page 3 failing while current goes back
                // to 2.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                // Reset before the destroyed check so the adapter leaves Loading even when the
                // views are gone.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal); //更新footer state
                if (activity.isDestroyed() || mRefreshLayout == null) {
                    return;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                showLoadFail(-1, getString(R.string.net_fail));
            }
        });
    }
}
