/*
 * Shows one paged list of contracts, filtered by a type passed in through newInstance. It supports
 * pull-to-refresh, load-more on scroll, and item actions that open details, start signing, or
 * apply for installments. page, totalPages and contractList are shared by the refresh, scroll and
 * network callbacks. Each request remembers the page it asked for, and a response is dropped if
 * page has changed since it was sent. A refresh requested from outside is held in needsRefresh
 * until the fragment becomes visible.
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
import com.galrono.ulive_client.activity.common.WebViewActivity;
import com.galrono.ulive_client.activity.me.contract.ContractDetailActivity;
import com.galrono.ulive_client.activity.me.contract.ContractSignActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.ContractAdapter;
import com.galrono.ulive_client.api.ContractDivideApplyRequest;
import com.galrono.ulive_client.api.ContractListRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.ContractInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.CustomSwipeRefreshLayout;
import com.galrono.ulive_client.widget.common.RecyclerSpace;

import java.util.ArrayList;
import java.util.List;

public class ContractItemFragment extends BaseFragment {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout mRefreshLayout;

    /**
     * Sent as the list filter with every request. It stays 0 until initData reads it from the
     * arguments.
     */
    private int fragmentType = 0;

    /**
     * The same list object is handed to the adapter. It is only changed in place, by clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private List<ContractInfo> contractList = new ArrayList<>();

    /**
     * Page to request next, starting at 1. Load-more advances it before the delayed request, and
     * refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Taken from "page_num" on each successful response. While it is 0, a load-more sees page 1 >=
     * 0 and shows NoMoreData.
     */
    private int totalPages = 0;

    /**
     * Stores the type under "fragmentType", which initData reads back. A fragment created without
     * this method has no arguments.
     */
    public static final ContractItemFragment newInstance(int type) {

        ContractItemFragment fragment = new ContractItemFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("fragmentType", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    private ContractAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_my_appoint_item, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Requires the arguments set by newInstance. Views must already be bound here, because
        // setupViews uses mLvList and mRefreshLayout.
        fragmentType = getArguments().getInt("fragmentType");

        setupViews();
    }

    @Override
    protected void releaseData() {

    }

    /**
     * Set by callers through setNeedsRefresh and consumed by reloadFirstPage when the fragment is
     * or becomes visible.
     */
    private Boolean needsRefresh = false;

    /**
     * The value is stored, but a visible fragment reloads at once whatever value is passed. A
     * hidden one waits for onVisibilityChanged.
     */
    public void setNeedsRefresh(Boolean val) {
        needsRefresh = val;
        if (isVisible()) {
            reloadFirstPage();
        }
    }

    /**
     * Clears the flag first, so a visibility change during the one-second delay does not schedule
     * a second reload. The spinner is shown at once, and page is reset only when the delayed task
     * runs.
     */
    private void reloadFirstPage() {

        needsRefresh = false;
        mRefreshLayout.setRefreshing(true);

        // A Handler made here posts to this thread's looper. The task still runs if the fragment
        // is torn down within that second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                loadContracts();
            }
        }, 1000);
    }

    private Boolean reloadOnStart = false;

    /**
     * Only a change to visible acts, and only while a refresh is pending. Becoming hidden does
     * nothing.
     */
    @Override
    protected void onVisibilityChanged(Boolean isVisible) {
        if (isVisible) {
            if (needsRefresh) {
                reloadFirstPage();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the first page on each start, but only while reloadOnStart is true.
        if (reloadOnStart) {
            page = 1;
            loadContracts();
        }
    }

    private void setupViews() {

        // The adapter is created with contractList, so later loads only need to change that list
        // and call notifyDataSetChanged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mLvList.setLayoutManager(layoutManager);
        mLvList.addItemDecoration(new RecyclerSpace(10, getResources().getColor(R.color.activity_bg)));
        adapter = new ContractAdapter(activity, contractList);
        mLvList.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh layout already shows its spinner when this fires. page is reset
                // inside the delayed task, so a load-more in the meantime is undone when it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        loadContracts();
                    }
                }, 1000);
            }
        });

        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        // Load-more is ignored while a page is loading. page is advanced before the delayed
        // request, and NoMoreData is set once page reaches totalPages. Example: with totalPages 3
        // and page 3, the next scroll shows NoMoreData.
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // A Loading footer means a page request is still pending, so extra scroll events
                // are ignored until a response resets the footer.
                if (adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {
                    if (page >= totalPages) {
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        page += 1;
                        adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadContracts();
                            }
                        }, 500);
                    }
                }
            }
        });

        adapter.setContractActionListener(new ContractAdapter.ContractActionListener() {
            @Override
            public void onItemClick(int position, boolean isFenqi) {

                // position is used directly as an index into contractList, so adapter positions
                // must match list order.
                ContractInfo contractInfo = contractList.get(position);
                ContractDetailActivity.start(activity, contractInfo.getId(), isFenqi, contractInfo.getHouse_info(),contractInfo.getRent());
            }

            @Override
            public void onSignClick(int position) {

                ContractInfo contractInfo = contractList.get(position);
                AccountManager accountManager = AccountManager.getInstance(activity);
                // An e-sign status of 1 goes straight to signing with an empty second argument.
                // Any other status sends the user to e-sign authorization first.
                if (accountManager.getUserInfo().getEsign_status() == 1) {
                    ContractSignActivity.start(activity, contractInfo.getId(),"",true);
                } else {
                    EsignAuthActivity.start(activity);
                }
            }

            @Override
            public void onStagesClick(int position) {
                ContractInfo contractInfo = contractList.get(position);
                requestDivide(contractInfo);
            }
        });
    }

    /**
     * Created on first use and reused for every installment request from this fragment.
     */
    private ContractDivideApplyRequest divideApplyRequest;

    private void requestDivide(ContractInfo contractInfo) {

        if (divideApplyRequest == null) {
            divideApplyRequest = new ContractDivideApplyRequest();
        }

        // The request is keyed by the contract's installment order id, not its contract id.
        divideApplyRequest.request(AccountManager.getInstance(activity).getToken(), contractInfo.getFenqi_orders_id(), new HttpListener() {
            @Override
            public void onStart() {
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

                // The loading dialog is dismissed before the error code is checked, so it closes
                // on success and on a server-side error alike.
                dismissLoading();

                int retCode = wrapEntity.getErr_no();
                if (retCode == 0) {

                    // If the response holds no installment data, nothing opens and no message is
                    // shown.
                    ContractInfo.DivideInfo divideInfo = wrapEntity.getSingleBean(ContractInfo.DivideInfo.class);
                    if (divideInfo != null) {

                        // Builds the installment page address from the returned base url and
                        // appends appId, data, reqId, timeStamp, sign and the callback url in that
                        // order, with values concatenated as returned.
                        String finalUrl = divideInfo.getUrl()+"?appId="+divideInfo.getAppId()+"&data="+divideInfo.getData()+"&reqId="+divideInfo.getReqId()+"&timeStamp="+divideInfo.getTimeStamp()+"&sign="+divideInfo.getSign()+"&url="+divideInfo.getRequest_url();

                        WebViewActivity.start(activity,finalUrl,"租了么信息完善");
                    }
                } else {
                    ToastUtils.show(activity, wrapEntity.getErr_msg());
                }
            }

            private void handleFailure(ErrorObject errorObject) {

                dismissLoading();
                ToastUtils.show(activity, errorObject.getError());
            }
        });
    }

    /**
     * Created on first use and reused for every page, type and refresh of this fragment.
     */
    private ContractListRequest listRequest;

    private void loadContracts() {

        if (listRequest == null) {
            listRequest = new ContractListRequest();
        }
        // Records the page this request is for. Example: page 2 is in flight, then a refresh sets
        // page to 1; the page-2 reply sees 2 != 1 and is dropped.
        final int requested = page;

        listRequest.request(AccountManager.getInstance(activity).getToken(), page, fragmentType, new HttpListener() {
            @Override
            public void onStart() {
                // page is read when the callback fires, not when the request was made. Only a
                // first-page load shows the full-screen loading; later pages rely on the footer.
                if (page == 1) {
                    showLoading();
                }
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
                // Ignores replies that arrive after the activity is destroyed or the views are
                // unbound, so none of the views below are touched then.
                if (activity.isDestroyed() || mRefreshLayout == null) {
                    return;
                }
                if (requested != page) {
                    return;
                }
                // The spinner, footer and load state are reset before the error code is checked,
                // so refresh and load-more work again even after a server error.
                dismissLoading();
                mRefreshLayout.setRefreshing(false);
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                showLoadSuccess();
                int retCode = wrapEntity.getErr_no();
                if (retCode == 0) {
                    // totalPages comes only from a successful reply, so the load-more check uses
                    // the count from the latest reply.
                    totalPages = wrapEntity.getIntDataByKey("page_num");
                    List<ContractInfo> appointInfos = wrapEntity.getBeanList(ContractInfo.class, "my_signing_list");
                    // Page 1 replaces the whole list and later pages append. A refresh after
                    // scrolling to page 3 therefore drops pages 2 and 3.
                    if (page == 1) {
                        contractList.clear();
                        contractList.addAll(appointInfos);
                    } else {
                        contractList.addAll(appointInfos);
                    }

                    // An empty result on any page after list merge shows the fail state with an
                    // empty message.
                    if (contractList.size() == 0) {
                        showLoadFail(-1,"");
                    }

                    adapter.notifyDataSetChanged();
                } else if (!handleTokenError(retCode)) {
                    showLoadFail(-1,wrapEntity.getErr_msg());
                }
            }

            // Resets the spinner and footer so refresh and load-more can run again. The list is
            // left unchanged and a failed later page is stepped back, so it is requested again.
            private void handleFailure(ErrorObject errorObject) {

                dismissLoading();
                // Example: page 3 fails while page is still 3, so page goes back to 2 and the next
                // load-more asks for 3 again. This step runs before the destroyed check, so it
                // applies even when the views are gone.
                if (requested > 1 && requested == page) {
                    page -= 1;
                }
                if (activity.isDestroyed() || mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                adapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }

    /**
     * Loads whatever page is current, which is 1 unless a load-more or refresh has already changed
     * it.
     */
    @Override
    protected void loadData() {
        loadContracts();
    }
}
