/*
 * Shows a paged, pull-to-refresh list of repair applications of one type and lets the user cancel
 * an application from a row. loadRecords fetches pages and is started from loadData, swipe
 * refresh, refreshList and the scroll-to-end listener. Its callbacks update pageIndex, totalPages,
 * the loading flag and the footer state, and they replace or append to repairList, which the
 * adapter reads directly. refreshList reloads page 1 after a successful cancel, and also runs when
 * setNeedRefresh is called while the fragment is visible, or when the fragment becomes visible
 * with needRefresh set.
 */
package com.galrono.ulive_client.fragment;

import android.content.DialogInterface;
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
import com.galrono.ulive_client.adapter.RepairListAdapter;
import com.galrono.ulive_client.api.RepairDeleteRequest;
import com.galrono.ulive_client.api.RepairRecordRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RepairInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

public class RepairItemFragment extends BaseFragment {
    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    /**
     * Type code read from the "fragmentType" argument in initData and sent with every record
     * request.
     */
    private int fragmentType = 0;
    private RepairListAdapter adapter;

    /**
     * Shared with RepairListAdapter by reference; the load callbacks change it in place before
     * notifying the adapter.
     */
    private List<RepairInfo> repairList = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Page count from the server's "page_num" value; it is 0 until the first successful load.
     */
    private int totalPages = 0;
    /**
     * Set through setNeedRefresh and cleared by refreshList, so a refresh asked for while the
     * fragment is hidden runs once it becomes visible.
     */
    private Boolean needRefresh = false;
    /**
     * Set true in onStart and set false by a current-page success or by any failure; loadMore does
     * nothing while it is true.
     */
    private Boolean loading = false;

    private RepairRecordRequest repairRequest;


    /**
     * Stores the type under the "fragmentType" key that initData reads back.
     */
    public static final RepairItemFragment newInstance(int type) {
        RepairItemFragment fragment = new RepairItemFragment();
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
        fragmentType = getArguments().getInt("fragmentType");
        setupList();

    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {
        // Runs a refresh that was requested earlier through setNeedRefresh while the fragment was
        // hidden.
        if (visible && needRefresh) {
            refreshList();
        }
    }

    public void setNeedRefresh(Boolean refresh) {
        needRefresh = refresh;
        // When the fragment is already visible, the refresh runs at once; refreshList then clears
        // the flag again.
        if (isVisible()) {
            refreshList();
        }
    }

    private void refreshList() {
        // The flag is cleared first so that a later visibility change does not refresh a second
        // time. The spinner is switched on by code because no swipe took place, and page 1 is
        // reloaded after one second.
        needRefresh = false;
        mRefreshLayout.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                loadRecords();
            }
        }, 1000);
    }

    private void setupList() {
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));
        adapter = new RepairListAdapter(activity, repairList);

        mLvList.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh waits one second and then reloads from page 1; this path leaves
                // needRefresh unchanged.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadRecords();
                    }
                }, 1000);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // A new page needs both guards clear: the loading flag and a footer that is not
                // Loading. Once pageIndex reaches totalPages, for example 2 of 2, the footer shows
                // NoMoreData instead.
                if (!loading) {
                    if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                        if (pageIndex >= totalPages) {
                            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                        } else {
                            // Advanced before the request is sent; the error and failure paths
                            // roll it back.
                            pageIndex++;
                            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadRecords();
                                }
                            }, 500);
                        }
                    }
                }
            }
        });

        // A row's sign button opens a confirmation to cancel that repair application; only the
        // confirm button has a listener, because null is passed for the other.
        adapter.setOnSignClickListener(new RepairListAdapter.OnSignClickListener() {
            @Override
            public void onSignClick(final int position) {
                DialogUtils.showConfirmDialog(activity, "提示", "您确定取消此次维修申请？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the token and the row position. On err_no 0 the whole list is
                        // reloaded from page 1 through refreshList; otherwise the server message,
                        // or the error text on failure, is shown as a toast.
                        new RepairDeleteRequest().request(AccountManager.getInstance(activity).getToken(), position, new HttpListener() {
                            @Override
                            public void onStart() {
                                showLoading();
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
                                dismissLoading();
                                int errno = requestWrap.getErr_no();
                                if (errno == 0) {
                                    refreshList();

                                } else {
                                    ToastUtils.showToast(activity, requestWrap.getErr_msg());
                                }
                            }

                            public void handleFailure(ErrorObject error) {
                                dismissLoading();
                                ToastUtils.showToast(activity, error.getError());
                            }
                        });
                    }
                }, null);
            }
        });

    }

    private void loadRecords() {
        if (repairRequest == null) {
            repairRequest = new RepairRecordRequest();
        }
        // Remembers the requested page so that handleSuccess can drop a response once pageIndex
        // has moved on, for example after a refresh reset it to 1.
        final int page = pageIndex;
        // Requests page pageIndex with 10 rows per page for this type.
        repairRequest.request(AccountManager.getInstance(activity).getToken(), pageIndex, 10, fragmentType, new HttpListener() {
            @Override
            public void onStart() {
                // Only page 1 shows the full loading indicator; later pages show their progress in
                // the footer.
                if (pageIndex == 1) {
                    showLoading();
                }
                loading = true;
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
                // A stale response returns before any state is reset, including the loading flag,
                // the spinner and the footer.
                if (page != pageIndex) {
                    return;
                }
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                loading = false;
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                showLoadSuccess();
                int errno = requestWrap.getErr_no();
                // A server error on a later page rolls pageIndex back so that the next scroll asks
                // for the same page again; for example, an error on page 4 leaves pageIndex at 3.
                if (errno != 0 && pageIndex > 1) {
                    pageIndex--;
                }
                if (errno == 0) {
                    totalPages = requestWrap.getIntDataByKey("page_num");
                    List<RepairInfo> list = requestWrap.getBeanList(RepairInfo.class, "apply_list");
                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        repairList.clear();
                        repairList.addAll(list);
                    } else {
                        repairList.addAll(list);
                        // An appended page with no rows sets NoMoreData, replacing the Normal
                        // state set above even if totalPages reports more pages.
                        if (list.size() == 0) {
                            adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                        }
                    }
                    // If the list is still empty after the merge, the failure view is shown with
                    // an empty message.
                    if (repairList.size() == 0) {
                        // 没有数据
                        showLoadFail(-1, "");
                    }
                    adapter.notifyDataSetChanged();
                } else if (!handleTokenError(errno)) {
                    // handleTokenError gets the error code first; err_msg is shown only when it
                    // returns false.
                    showLoadFail(-1, requestWrap.getErr_msg());
                }
            }

            public void handleFailure(ErrorObject error) {
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                // Unlike handleSuccess, this rolls back whenever pageIndex is above 1, without
                // comparing it to the captured page; for example, a failed page 2 leaves pageIndex
                // at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                loading = false;
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts loading from the current pageIndex, which is 1 until the list has been paged.
        loadRecords();
    }
}
