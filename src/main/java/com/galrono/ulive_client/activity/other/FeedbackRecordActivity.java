/*
 * Shows the signed-in user's feedback records as a paged list, with pull-to-refresh and loading of
 * further pages on scroll. The title-bar hook builds the views, starts the first page request and
 * then attaches the listeners. Every request goes through one loader, whose callbacks read the
 * shared page, totalPage and isRefresh fields to decide whether to replace or append rows and
 * which footer state to show. A refresh resets page to 1 with isRefresh true, while load-more
 * advances page with isRefresh false and steps it back if that request fails. Tapping a row opens
 * the detail screen with that record's id.
 */
package com.galrono.ulive_client.activity.other;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.FeedbackRecordAdapter;
import com.galrono.ulive_client.api.FeedbackRecordRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.FeedbackRecordEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.widget.common.LoadStateLayout;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecordActivity extends BaseActivity {

    private LoadStateLayout loadStateLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FeedbackRecordAdapter adapter;
    /**
     * Backing list handed to the adapter, so rows change by mutating this list in place and then
     * notifying the adapter, never by replacing the reference.
     */
    private List<FeedbackRecordEntity.ListsBean> records = new ArrayList<>();
    /**
     * 1-based page number of the most recent request; the loader sends it unchanged.
     */
    private int page = 1;
    /**
     * Page count the server reports under "page_num"; it stays 1 until the first successful
     * response arrives.
     */
    private int totalPage = 1;
    /**
     * True when the next response should replace the list (first load or pull-to-refresh), false
     * when it should be appended (load-more); it keeps whatever value the last request start set.
     */
    private Boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_record;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
         if (null!=titleBarLayout){
             titleBarLayout.setTitleText("反馈记录");
         }
        // The views and the first request start here, and setupViews must run before initListeners
        // because the listeners use adapter, recyclerView and refreshLayout.
        setupViews();
        initListeners();
    }
    private void setupViews() {
        loadStateLayout = (LoadStateLayout) findViewById(R.id.lf_load_fail);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fee_refreshlayout);

        recyclerView = (RecyclerView) findViewById(R.id.lv_fee);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new FeedbackRecordAdapter(activity, records);
        recyclerView.setAdapter(adapter);
        // Resetting page and isRefresh makes the first response replace the list rather than
        // append to it.
        page = 1;
        isRefresh = true;
        loadFeedbackRecords();
    }

    private void initListeners() {
        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // Loading keeps a second request from starting while one is in flight, and
                // NoMoreData stops requests after the last page.
                if (adapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading || adapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.NoMoreData)
                    return;

                isRefresh = false;
                // Page is advanced before the bound check: with totalPage 3 and page 3, page
                // becomes 4, the check below is true and no request is sent.
                page += 1;
                if (records.size() == 0 || page > totalPage) {
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                    return;
                }

                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                // The request runs 500 ms later through a Handler made on the thread running the
                // scroll callback, so the Loading footer shows before the call starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFeedbackRecords();
                    }
                }, 500);
            }
        });
        adapter.setOnItemClickListener(new FeedbackRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The record id is passed under the "id" extra for the detail screen.
                int id = records.get(position).getId();
                Intent intent = new Intent(FeedbackRecordActivity.this, FeedbackDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                loadFeedbackRecords();
            }
        });
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    private void loadFeedbackRecords() {
        // Sends the stored account token and the current page; onStart shows the refresh spinner,
        // and both outcome handlers hide it.
        new FeedbackRecordRequest().feedbackRecords(AccountManager.getInstance(activity).getToken(), page, new HttpListener() {
            @Override
            public void onFailure(Object o) {
                handleError((ErrorObject) o);

            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);

            }

            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                refreshLayout.setRefreshing(false);
                entity.getData();
                if (entity.getErr_no() == 0) {
                    List<FeedbackRecordEntity.ListsBean> beanList = entity.getBeanList(FeedbackRecordEntity.ListsBean.class, "lists");

                    // totalPage is taken from every successful response, so the last-page test
                    // below uses the server's latest count.
                    totalPage = entity.getIntDataByKey("page_num");

                    // Only the first load or a refresh clears; load-more appends, so rows from
                    // earlier pages stay in order ahead of the new ones.
                    if (isRefresh) {
                        records.clear();
                    }
                    records.addAll(beanList);
                    if (records.size() == 0) {
                        //显示空界面
                        loadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "暂无反馈记录!");

                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                    } else {
                        loadStateLayout.loadingSucess();
                        // Reaching the last page sets the footer to NoMoreData, which makes later
                        // loadMore calls return early.
                        if (page == totalPage) {
                            // Example with totalPage 3: pages 1 and 2 leave the footer Normal, and
                            // page 3 sets NoMoreData.
                            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                        } else {
                            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        }

                    }
                    // A single-page result keeps the footer Normal, overriding the NoMoreData set
                    // above when page 1 equals totalPage 1.
                    if (totalPage == 1) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                    }
                    // Notifying after all footer changes redraws the rows and footer together.
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load-more keeps the rows shown and steps the page number back.
                    if (!isRefresh) {
                        page -= 1;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        return;
                    }
                    //显示空界面
                    loadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "暂无反馈记录!");
                    // Otherwise a non-zero err_no is handled like an empty result. The list is
                    // cleared and the empty view is shown.
                    records.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);


                }
            }

            // A failure of the first load or a refresh clears every loaded row and shows the empty
            // view. A failed load-more keeps the rows shown and steps the page number back.
            public void handleError(ErrorObject error) {
                refreshLayout.setRefreshing(false);
                if (!isRefresh) {
                    page -= 1;
                    adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                    return;
                }
                loadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "暂无反馈记录!");

                records.clear();
                adapter.notifyDataSetChanged();

                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }

}
