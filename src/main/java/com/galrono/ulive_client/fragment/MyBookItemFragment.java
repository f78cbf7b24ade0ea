/*
 * Shows a paged, pull-to-refresh list of the user's reservation records for one type code taken
 * from the fragment arguments. setupList wires the RecyclerView and two triggers: a swipe refresh
 * resets to page 1, and a scroll-to-end listener advances pageIndex. Both end in loadBooks, which
 * sends the token, page and type. Its callbacks replace or append to appointList, which the
 * adapter reads directly, and then notify the adapter. pageIndex, totalPages and the footer state
 * together keep only one page load pending at a time and stop paging after the last page.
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
import com.galrono.ulive_client.adapter.BookAdapter;
import com.galrono.ulive_client.api.MyBookListRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.MyAppointInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

public class MyBookItemFragment extends BaseFragment {
    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    /**
     * Type code read from the "fragmentType" argument in initData and sent with every list
     * request; it is 0 until initData runs.
     */
    private int fragmentType = 0;
    private BookAdapter adapter;

    /**
     * Handed to BookAdapter by reference, so handleSuccess changes this list in place and then
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<MyAppointInfo> appointList = new ArrayList<>();
    /**
     * 1-based page to request next; a refresh sets it back to 1, and loadMore increments it before
     * the request is sent.
     */
    private int pageIndex = 1;
    /**
     * Page count from the server's "page_num" value. Before the first success it is 0, so a
     * loadMore sees pageIndex 1 >= 0 and only sets the footer to NoMoreData.
     */
    private int totalPages = 0;

    /**
     * Created on the first load and reused for every later page.
     */
    private MyBookListRequest bookRequest;


    /**
     * Stores the type under "fragmentType", the key initData reads back with getArguments(), so
     * the fragment relies on being created through this factory.
     */
    public static final MyBookItemFragment newInstance(int type) {
        MyBookItemFragment fragment = new MyBookItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root, so the container argument is not used.
        return inflater.inflate(R.layout.fragment_my_appoint_item, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before setupList and any load so that every request carries this type.
        fragmentType = getArguments().getInt("fragmentType");
        setupList();

    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {

    }

    private void setupList() {
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));
        adapter = new BookAdapter(activity, appointList);

        mLvList.setAdapter(adapter);

        // Pull-to-refresh waits one second on the main thread and then reloads page 1;
        // handleSuccess clears appointList when pageIndex is 1.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadBooks();
                    }
                }, 1000);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // A Loading footer means a page is pending, so further scroll-end events are
                // ignored. Once the last page is loaded, for example pageIndex 3 with totalPages
                // 3, the footer switches to NoMoreData instead of requesting page 4.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    if (pageIndex >= totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        // The page number is advanced before the request is sent; handleFailure
                        // rolls it back if that page fails.
                        pageIndex++;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadBooks();
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    private void loadBooks() {
        if (bookRequest == null) {
            bookRequest = new MyBookListRequest();
        }
        // Remembers which page this request is for. The callbacks compare it with the live
        // pageIndex, so a response for a page that is no longer current (for example, a refresh
        // reset pageIndex to 1 while page 3 was loading) is dropped.
        final int page = pageIndex;
        bookRequest.request(AccountManager.getInstance(activity).getToken(), pageIndex, fragmentType, new HttpListener() {
            @Override
            public void onStart() {
                // Only the first page shows the full loading indicator; later pages show their
                // progress in the footer.
                if (pageIndex == 1) {
                    showLoading();
                }
            }

            @Override
            public void onSuccess(Object t) {
                handleSuccess((RequestWrapEntity)t);
            }

            @Override
            public void onFailure(Object error) {
                handleFailure((ErrorObject)error);
            }

            public void handleSuccess(RequestWrapEntity requestWrap) {
                // A stale response returns before anything else runs, so it neither stops the
                // spinner nor resets the footer.
                if (page != pageIndex) {
                    return;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                // Putting the footer back to Normal lets loadMore request the next page again.
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                showLoadSuccess();
                int errno = requestWrap.getErr_no();
                if (errno == 0) {
                    totalPages = requestWrap.getIntDataByKey("page_num");
                    List<MyAppointInfo> list = requestWrap.getBeanList(MyAppointInfo.class, "my_reserve_list");
                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        appointList.clear();
                        appointList.addAll(list);
                    } else {
                        appointList.addAll(list);
                    }
                    // If nothing has been loaded at all, the failure view is shown with an empty
                    // message instead of an empty list.
                    if (appointList.size() == 0) {
                        // 没有数据
                        showLoadFail(-1, "");
                    }
                    adapter.notifyDataSetChanged();
                } else if (!handleTokenError(errno)) {
                    // For a nonzero err_no, handleTokenError is tried first; the server's err_msg
                    // is shown only when it returns false.
                    showLoadFail(-1, requestWrap.getErr_msg());
                }
            }

            public void handleFailure(ErrorObject error) {
                // Rolls back only when the failed page is still current and is beyond page 1. For
                // example, a failed page 3 sets pageIndex to 2, so the next scroll asks for page 3
                // again. No error message is shown here; only the loading states are reset.
                if (page > 1 && page == pageIndex) {
                    pageIndex--;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts with whatever pageIndex holds, which is 1 until the list has been paged or
        // refreshed.
        loadBooks();
    }
}
