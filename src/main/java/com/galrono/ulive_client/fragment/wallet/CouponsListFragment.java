/*
 * Shows the user's coupons in a paged list, 20 per request, with a button that opens the coupon
 * center. The first page loads in onLazyLoad. Scrolling to the end advances currentPage and loads
 * the next page after 500 ms, and refreshCoupons reloads from page 1. The scroll listener and the
 * response handlers share currentPage, totalPages, couponList and the adapter's footer state, and
 * each response checks its page against currentPage so that an outdated reply is dropped.
 */
package com.galrono.ulive_client.fragment.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.Coupons.CouponsCenterActivity;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.CouponsMeListAdapter;
import com.galrono.ulive_client.api.LoadMyCouponRequest;
import com.galrono.ulive_client.base.BaseListFragment;
import com.galrono.ulive_client.manager.AccountManager;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CouponsListFragment extends BaseListFragment {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.br_get_coupons)
    RelativeLayout mBrGetCoupons;
    private CouponsMeListAdapter adapter;
    private List<CouponsInfo> couponList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Starts at 1, so a load-more before the first reply finds 1 >= 1 and marks NoMoreData; each
     * successful reply replaces it with total_pages.
     */
    private int totalPages = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_coupons_list, null);
    }

    @Override
    protected void onLoad() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new CouponsMeListAdapter(activity, couponList);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.setItemAnimator(new DefaultItemAnimator());
        mLvList.setAdapter(adapter);

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal); //更新footer state
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                // Blocks a second load while the footer shows Loading, so only one page is fetched
                // at a time.
                if (adapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading) {
                    return; //如果点击加载更多时已经在加载中，则return
                }
                // Paging stops once currentPage reaches totalPages. With total_pages 3, a scroll
                // on page 3 sets NoMoreData without requesting page 4.
                if (currentPage >= totalPages) {
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    return;
                }
                // Advanced before the delayed request and stepped back if that request fails.
                currentPage++;
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                // The Handler is created on the thread running the scroll callback, so loadCoupons
                // runs there after the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCoupons();

                    }
                }, 500);

            }
        });

        mBrGetCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponsCenterActivity.start(activity);
            }
        });
    }

    private void loadCoupons() {
        String user_id = AccountManager.getInstance(activity).getUserId();
        // Captured so the handlers know which page this reply is for, even if currentPage changes
        // before it arrives.
        final int page = currentPage;
        new LoadMyCouponRequest().request(user_id, page, 20, new HttpListener() {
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
                showLoading();
            }

            public void handleSuccess(RequestWrapEntity entity) {
                hideLoading();
                // The footer and loading view are reset before the stale check, so even an
                // outdated reply ends the Loading state.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal); //更新footer state
                // Example: refreshCoupons sets currentPage to 1 while a page 3 request is out; the
                // page 3 reply then finds 3 != 1 and is ignored.
                if (page != currentPage) {
                    return;
                }
                int err_no = entity.getErr_no();
                if (err_no == 0) {
                    showContent();
                    totalPages = entity.getIntDataByKey("total_pages");
                    List<CouponsInfo> arrayList = entity.getBeanList(CouponsInfo.class, "lists");
                    // Page 1 replaces the list; later pages append to it.
                    if (currentPage == 1) {
                        couponList.clear();
                    }
                    couponList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    // An empty page ends paging even if total_pages says more pages remain.
                    if (arrayList.size() == 0) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    }
                    if (couponList.size() == 0) {
                        showStateMessage(-1, "您还没有优惠券哦~");
                    }


                } else {
                    // A later page that the server rejects is stepped back so the next scroll asks
                    // for it again.
                    if (page > 1) {
                        currentPage--;
                    }
                    // The server message is shown only when handleErrNo returns false for this
                    // code.
                    if (!handleErrNo(err_no)) {
                        showStateMessage(-1, entity.getErr_msg());
                    }
                }

            }

            // On failure the list stays as it was, currentPage steps back to the last loaded page,
            // and the footer returns to Normal.
            public void handleError(ErrorObject err) {
                hideLoading();
                // Steps back only while this request is still the current one, so a failed
                // outdated request cannot move a newer page number.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                showStateMessage(-1, "服务器异常!");
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal); //更新footer state
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadCoupons();
    }

    @Override
    protected void onVisibleChanged(Boolean isVisible) {

    }


    public void refreshCoupons() {
        // The old coupons stay visible until page 1 comes back, and are cleared only then.
        currentPage = 1;
        loadCoupons();
    }
}
