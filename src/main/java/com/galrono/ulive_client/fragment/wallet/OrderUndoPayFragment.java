/*
 * Shows the user's unpaid orders as a paged RecyclerView list, loaded with PaymentListRequest, and
 * opens PayActivity for a tapped entry. Pull-to-refresh, scroll load-more and the request
 * callbacks all read and write the shared page and pageNum counters. Refresh and the pay-success
 * notice reset page to 1, and the loaded page then replaces the list. Load-more raises page and
 * appends. Each response is checked against the page it was sent for, so a stale one is dropped. A
 * failed load-more steps page back so it can be retried. The adapter's footer state stops
 * scrolling from starting another page while one is marked Loading.
 */
package com.galrono.ulive_client.fragment.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.PaymentListAdapter;
import com.galrono.ulive_client.api.PaymentListRequest;
import com.galrono.ulive_client.base.BaseEventFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.PaymentListEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.event.NotifyFlags;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.LogUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

public class OrderUndoPayFragment extends BaseEventFragment {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;
    private PaymentListAdapter adapter;
    /**
     * This list is mutated in place and never reassigned, so it stays the same object that
     * initViews passes to the adapter.
     */
    private List<PaymentListEntity> entities = new ArrayList<PaymentListEntity>();
    /**
     * Holds the last tapped entry so a later flag_re_pay_notify can reopen payment for it; it is
     * null until the first tap.
     */
    private PaymentListEntity selectedEntity;
    /**
     * page is 1-based and is the page expected from the next response.
     */
    private int page = 1;
    /**
     * pageNum holds the total page count from the last successful response. It is 0 before any
     * success, so an early loadMore sees page 1 >= 0 and shows NoMoreData.
     */
    private int pageNum = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_appoint_item, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));

        adapter = new PaymentListAdapter(activity, entities);
        mLvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new PaymentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedEntity = entities.get(position);
                // The tapped entry's amount and order number go to PayActivity; the entry is also
                // kept in selectedEntity.
                PayActivity.start(activity, selectedEntity.getAmount(), "0", selectedEntity.getOrders_no());
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page is reset inside the delayed runnable, not at once. A load-more response
                // that arrives during that second still matches page and is applied.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadPaymentList();
                    }
                }, 1000);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                LogUtils.e("DEBUG", "paymentListAdapter.getFooterState():" + adapter.getFooterState() + "page:" + page + ";page_num:" + pageNum);
                // While the footer is Loading, scroll events do nothing; handleSuccess or
                // handleFailure sets it back to Normal.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    // Example: with pageNum 3, page 3 shows NoMoreData. Page 2 becomes 3, the
                    // footer turns to Loading, and the request goes out 500 ms later.
                    if (page >= pageNum) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        page++;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadPaymentList();
                            }
                        }, 500);
                    }
                }
            }
        });
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {

    }

    @Override
    protected void reload() {
        // page is not reset here, so when page is above 1 the result is appended rather than
        // replacing the list.
        loadPaymentList();
    }

    @Override
    protected void onFlagNotify(String flag, Bundle bundle) {
        // A re-pay notice reopens payment for the remembered entry; a pay-success notice reloads
        // from the first page.
        if (TextUtils.equals(flag, "flag_re_pay_notify")) {
            if (selectedEntity != null) {
                PayActivity.start(activity, selectedEntity.getAmount(), "0", selectedEntity.getOrders_no());
            }
        } else if (TextUtils.equals(flag, NotifyFlags.paySuccessNotify)) {
            page = 1;
            loadPaymentList();
        }
    }

    @Override
    protected String[] getNotifyFlags() {
        // These are the same two flags that onFlagNotify handles.
        return new String[]{NotifyFlags.paySuccessNotify, "flag_re_pay_notify"};
    }

    private void loadPaymentList() {
        String uid = AccountManager.getInstance(activity).getToken();
        PaymentListRequest request = new PaymentListRequest();
        // requested captures the page number at send time. Example: page 3 is in flight and a
        // refresh sets page to 1; the page-3 response sees 3 != 1 and is dropped.
        final int requested = page;
        request.getPaymentListInfo(uid, page, 1, new HttpListener() {
            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                // If the activity is destroyed or the views are already unbound, no view is
                // touched.
                if (activity.isDestroyed() || null == mRefreshLayout) {
                    return;
                }
                // A stale response returns before the footer reset below, so the footer is left as
                // it is until the current request answers.
                if (requested != page) {
                    return;
                }

                mRefreshLayout.setRefreshing(false);
                dismissLoading();
                // The footer returns to Normal on any answer, which lets loadMore request again.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                if (entity.getErr_no() == 0) {
                    showLoadSuccess();

                    // pageNum is refreshed on every success, so a change in the server's page
                    // count takes effect on the next loadMore.
                    pageNum = entity.getIntDataByKey("page_num");

                    List<PaymentListEntity> addedList = entity.getBeanList(PaymentListEntity.class, "lists");
                    // page equals requested here, so page 1 replaces the old list and any later
                    // page appends to it.
                    if (page == 1) {
                        entities.clear();
                        entities.addAll(addedList);
                    } else {
                        entities.addAll(addedList);
                    }

                    // An empty list after the merge shows the fail state with an empty message,
                    // even though the call succeeded.
                    if (entities.size() == 0) {
                        showLoadFail(-1, "");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero error code leaves the list as it was and shows the server's
                    // message.
                    showLoadFail(-1, entity.getErr_msg());
                }
            }

            public void handleFailure(ErrorObject object) {
                // The rollback applies only to a load-more that is still current. Example: page 3
                // fails, page drops to 2, and the next scroll asks for 3 again. A failed first
                // page leaves page at 1.
                if (requested > 1 && requested == page) {
                    page--;
                }
                // The footer is reset before the destroyed check, so it is reset even when the
                // views are not updated.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                if (activity.isDestroyed() || null == mRefreshLayout) {
                    return;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                showLoadFail(-1, getString(R.string.net_fail));
            }

            @Override
            public void onStart() {
                // The full loading view is shown only for the first page; later pages rely on the
                // footer.
                if (page == 1) {
                    showLoading();
                }
            }
        });
    }
}
