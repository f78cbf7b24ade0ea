/*
 * Shows the user's coupons in a paged list of 20 per request, loading more on scroll, with a
 * button that opens the coupon center. page, totalPages and couponList are shared between the
 * scroll listener and the network callbacks. Each request remembers its page, and a reply for any
 * other page is dropped after the footer is reset. reload starts again from page 1, and the list
 * is replaced only when that reply arrives.
 */
package com.galrono.ulive_client.fragment;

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
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CouponsListFragment extends BaseFragment {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.br_get_coupons)
    RelativeLayout mBrGetCoupons;

    /**
     * Built in initData with couponList, so later loads only change that list in place and notify
     * the adapter.
     */
    private CouponsMeListAdapter adapter;

    /**
     * Shared with the adapter. The reply handler refers to it as
     * CouponsListFragment.this.couponList because a local variable of the same name shadows it.
     */
    private List<CouponsInfo> couponList = new ArrayList<>();

    /**
     * Page to request next, starting at 1. Load-more raises it before sending, and reload sets it
     * back to 1.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more before any response sees 1 >= 1 and marks NoMoreData. It is
     * replaced by "total_pages" on success.
     */
    private int totalPages = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_coupons_list, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        adapter = new CouponsMeListAdapter(activity, couponList);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.setItemAnimator(new DefaultItemAnimator());
        mLvList.setAdapter(adapter);

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // Same rule as the contract list: page is advanced before the delayed request, and
                // NoMoreData appears once page reaches totalPages.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    if (page >= totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        page += 1;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadCoupons();
                            }
                        }, 500);
                    }
                }
            }
        });

        // Opens the coupon center. This list is not refreshed on return unless a caller runs
        // reload.
        mBrGetCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponsCenterActivity.start(activity);
            }
        });
    }

    @Override
    protected void releaseData() {

    }

    /**
     * Visibility changes start no load here. Refreshing is left to loadData and reload.
     */
    @Override
    protected void onVisibilityChanged(Boolean isVisible) {
    }

    private void loadCoupons() {

        // A new request object is made for each load.
        LoadMyCouponRequest request = new LoadMyCouponRequest();
        final int requested = page;
        // Asks for 20 coupons per page.
        request.request(AccountManager.getInstance(activity).getToken(), page, 20, new HttpListener() {
            @Override
            public void onStart() {
                // The loading dialog is shown for every page, including load-more pages.
                showLoading();
            }

            @Override
            public void onSuccess(Object object) {
                RequestWrapEntity wrapEntity = (RequestWrapEntity) object;
                handleSuccess(wrapEntity);
            }

            @Override
            public void onFailure(Object object) {
                ErrorObject errorObject = (ErrorObject) object;
                handleFailure(errorObject);
            }

            private void handleSuccess(RequestWrapEntity wrapEntity) {
                dismissLoading();
                // The footer is reset before the stale check, so a dropped reply still lets
                // load-more run again.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                if (requested != page) {
                    return;
                }
                int retCode = wrapEntity.getErr_no();
                // A server error on a later page steps page back, so that page is requested again.
                // This happens before handleTokenError is consulted.
                if (retCode != 0 && page > 1) {
                    page -= 1;
                }
                if (retCode == 0) {

                    showLoadSuccess();
                    // totalPages is replaced from "total_pages" on every successful reply.
                    totalPages = wrapEntity.getIntDataByKey("total_pages");
                    List<CouponsInfo> couponList = wrapEntity.getBeanList(CouponsInfo.class,"lists");
                    // Page 1 clears the list, so reload replaces the old coupons instead of
                    // appending to them.
                    if (page == 1) {
                        CouponsListFragment.this.couponList.clear();
                    }
                    CouponsListFragment.this.couponList.addAll(couponList);
                    adapter.notifyDataSetChanged();

                    // An empty page marks NoMoreData even when total_pages says more pages exist.
                    if(couponList.size() == 0){
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    }

                    // Shown only when the whole list, not just this page, is empty.
                    if(CouponsListFragment.this.couponList.size() == 0){
                        showLoadFail(-1,"您还没有优惠券哦~");
                    }

                } else if (!handleTokenError(retCode)) {
                    showLoadFail(-1,wrapEntity.getErr_msg());
                }
            }

            private void handleFailure(ErrorObject errorObject) {

                dismissLoading();
                // Any transport failure shows the fail state with a fixed message. page steps back
                // so the failed page is requested again.
                if (requested > 1 && requested == page) {
                    page -= 1;
                }
                showLoadFail(-1,"服务器异常!");
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }

    @Override
    protected void loadData() {
        loadCoupons();
    }

    /**
     * Resets to the first page without clearing the list or totalPages. Both are replaced when the
     * reply arrives.
     */
    public void reload() {
        page = 1;
        loadCoupons();
    }
}
