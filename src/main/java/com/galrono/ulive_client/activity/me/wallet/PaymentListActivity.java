/*
 * Shows the signed-in account's payment records in a paged list, with pull-to-refresh and loading
 * of the next page when the list is scrolled to its end. initTitleBar sets up the adapter and both
 * listeners, then requests the first page. loadPayments asks for the page named by currentPage.
 * Its callback replaces the adapter's rows for page 1 and appends them for later pages.
 * currentPage and totalPages are shared by the listeners and the callback: the listeners set the
 * page before a request, and each successful response sets the page count. While a page loads, the
 * adapter's footer is in the Loading state, and loadMore will not start another page.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.PaymentListAdapter;
import com.galrono.ulive_client.api.PaymentListRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.PaymentListEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class PaymentListActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    RecyclerView lv_list;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;
    // 空状态
    @BindView(R.id.lf_load_fail)
    LoadStateLayout lf_load_fail;

    private PaymentListAdapter paymentAdapter;
    /**
     * 1-based. loadMore increments it before requesting, so it names the page being fetched;
     * a failed request steps it back.
     */
    private int currentPage = 1;    //请求的页码
    /**
     * Set from "page_num" on each successful response. While it is still 0, before any response,
     * loadMore finds currentPage 1 >= 0 and only shows NoMoreData.
     */
    private int totalPages = 0;     //分页总数
    /**
     * Holds only the rows parsed from the latest response, because handleSuccess replaces it each
     * time.
     */
    private List<PaymentListEntity> paymentList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_list;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        titleBarLayout.setTitleText("支付记录");

        paymentAdapter = new PaymentListAdapter(activity, paymentList);
        lv_list.setLayoutManager(new LinearLayoutManager(activity));
        lv_list.setItemAnimator(new DefaultItemAnimator());
        lv_list.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        lv_list.setAdapter(paymentAdapter);
        paymentAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);

        lv_list.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // A pull-to-refresh in progress, or a page still loading, blocks this call, so
                // currentPage is not raised twice for one request.
                if (mRefreshLayout.isRefreshing() || paymentAdapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading) {
                    //正在刷新中，不加载更多
                    return;
                }
                //防止页码超限----分页开始
                if (currentPage >= totalPages) {
                    // Example: with page_num 3, once page 3 has loaded currentPage is 3. The next
                    // scroll to the end shows NoMoreData instead of asking for page 4.
                    paymentAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                } else {
                    currentPage++;
                    paymentAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                    // The request starts 1000 ms later. The Loading footer set above stays until
                    // onSuccess or onFailure sets it back to Normal, and until then further
                    // loadMore calls return early.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPayments();
                        }
                    }, 1000);
                }
                //----分页结束
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Going back to page 1 makes handleSuccess replace the adapter's rows
                        // instead of appending. The footer also leaves NoMoreData or Loading.
                        currentPage = 1;
                        paymentList = new ArrayList<>();
                        paymentAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        loadPayments();
                    }
                }, 1000);
            }
        });
        // Requests the first page once, right after the list and listeners are set up, while
        // currentPage is still 1.
        Thread tt = new Thread(new Runnable() {
            @Override
            public void run() {
                loadPayments();
            }
        });
        tt.start();
    }

    /**
     * 请求支付记录
     */
    private void loadPayments() {
        String token = AccountManager.getInstance(activity).getToken();
        // Sends the current token with currentPage as it is now. The listeners must therefore
        // change the page before calling this method.
        new PaymentListRequest().getPaymentListInfo(token, currentPage, new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object o) {
                // The footer goes back to Normal on every response, whatever its err_no, and this
                // clears the Loading state that blocks loadMore.
                paymentAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                handleSuccess((RequestWrapEntity) o);
            }

            @Override
            public void onFailure(Object o) {
                paymentAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                handleFailure((ErrorObject) o);
            }

            public void handleSuccess(RequestWrapEntity requestWrapEntity) {
                // Only err_no 0 fills the list. Any other value hides the list and shows the
                // load-fail layout, as an empty page does.
                if (requestWrapEntity.getErr_no() == 0) {
                    dismissLoading();
                    mRefreshLayout.setRefreshing(false);
                    // Rows come from the "lists" key. The page count from "page_num" is refreshed
                    // on every successful response, so a refresh can change it.
                    paymentList = requestWrapEntity.getBeanList(PaymentListEntity.class, "lists");
                    totalPages = requestWrapEntity.getIntDataByKey("page_num");
                    if (paymentList != null && paymentList.size() > 0) {
                        lf_load_fail.setVisibility(View.GONE);
                        lv_list.setVisibility(View.VISIBLE);
                        // Example: after pages 1 and 2 of 3 have loaded, a refresh sets
                        // currentPage to 1, so the next response replaces both pages' rows instead
                        // of adding to them.
                        if (currentPage == 1) {
                            paymentAdapter.setItems(paymentList);
                        } else {
                            paymentAdapter.addItems(paymentList);
                        }
                        paymentAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing "lists" hides the whole list and shows the
                        // empty-state layout. This happens for a later page as well as for page 1.
                        mRefreshLayout.setRefreshing(false);
                        lv_list.setVisibility(View.GONE);
                        lf_load_fail.setVisibility(View.VISIBLE);
                    }
                } else {
                    dismissLoading();
                    mRefreshLayout.setRefreshing(false);
                    lv_list.setVisibility(View.GONE);
                    lf_load_fail.setVisibility(View.VISIBLE);
                }
            }

            // Shows the failure layout and steps a failed later page back so it is requested
            // again. The list's visibility and the adapter are left as they were.
            public void handleFailure(ErrorObject error) {
                // Example: a failed request for page 3 leaves currentPage at 2, so the next
                // loadMore raises it to 3 again. Page 1 is never stepped below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                dismissLoading();
                lf_load_fail.setVisibility(View.VISIBLE);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }
}
