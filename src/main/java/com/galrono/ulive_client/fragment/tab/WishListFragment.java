/*
 * Shows the signed-in user's saved listings in a paged, pull-to-refresh RecyclerView and lets the
 * user open or un-save each one. onResume and the swipe gesture reset page to 1 and set isRefresh,
 * then loadFavorites fetches one page with the account token. On success, the favorites list given
 * to WishAdapter in initData is cleared when refreshing or appended to otherwise, and the footer
 * state, empty view and saved-count label are updated from the response. Scrolling to the end
 * raises page and fetches the next page while page is within pageNum. A long press confirms, sends
 * a cancel request, removes the row and then reloads from page 1.
 */
package com.galrono.ulive_client.fragment.tab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.home.BookingProductActivity;
import com.galrono.ulive_client.activity.home.HouseDetailActivity;
import com.galrono.ulive_client.activity.home.RentAHouseActivity;
import com.galrono.ulive_client.adapter.WishAdapter;
import com.galrono.ulive_client.api.CollectRequest;
import com.galrono.ulive_client.api.FavoriteListRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.FavoriteListEntity;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LoadStateLayout;

import java.util.ArrayList;
import java.util.List;

public class WishListFragment extends BaseFragment {

    private LoadStateLayout wishLoadStateLayout;
    private TextView collectCountView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WishAdapter adapter;
    /**
     * Changed in place by clear, addAll and remove; it is the same list handed to WishAdapter in
     * initData, and each change is followed by an adapter notify call.
     */
    private List<FavoriteListEntity.FavoritesListBean> favorites = new ArrayList<>();
    /**
     * One-based number of the page to request. Refresh paths reset it to 1 and loadMore raises it
     * before checking it against pageNum.
     */
    private int page = 1;
    /**
     * Page count from the latest response. Starting at 1 means no further page is fetched before
     * the first response arrives.
     */
    private int pageNum = 1;
    int pageSize = 10;
    /**
     * Read into a final local when a request starts, so its callback clears or appends according
     * to the mode in force when the request was sent.
     */
    private Boolean isRefresh = true;
    private TextView lookMoreButton;

    private int logsId;     //收藏id
    private int typeId;     //类型id
    private int total;      //收藏的总数量
    /**
     * Set to "cancel" on long press and sent with the collect request.
     */
    private String action;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wish_list, null);
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void onVisibilityChanged(Boolean flag) {

        if (flag) {

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        wishLoadStateLayout = (LoadStateLayout) findView(R.id.lf_load_fail);
        collectCountView = (TextView) findView(R.id.tv_collect_house_num);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.fee_refreshlayout);
        recyclerView = (RecyclerView) findView(R.id.lv_fee);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WishAdapter(favorites, activity);
        recyclerView.setAdapter(adapter);

        lookMoreButton = (TextView) findView(R.id.tv_look_more_house);

        // Called last because the listeners use adapter, recyclerView, lookMoreButton and
        // refreshLayout, which are assigned above.
        initListeners();
    }

    @Override
    protected void loadData() {
    }

    private void initListeners() {

        // Starts as Normal so the first loadMore is not blocked by the guard below.
        adapter.setFooterState(WishAdapter.FooterState.Normal);

        recyclerView.addOnScrollListener(new OnRcvScrollListener() {

            @Override
            public void loadMore() {

                // Loading means a page request is pending and NoMoreData means the last page was
                // reached; either way no second request is sent.
                if (adapter.getFooterState() == WishAdapter.FooterState.Loading
                        || adapter.getFooterState() == WishAdapter.FooterState.NoMoreData) {
                    return;
                }
                isRefresh = false;
                // page is raised before the check. For example, with pageNum 3 and page 2 it
                // becomes 3 and page 3 is fetched; with page 3 it becomes 4, the check fails and
                // the footer goes back to Normal.
                page++;

                if (favorites.size() != 0 && page <= pageNum) {
                    adapter.setFooterState(WishAdapter.FooterState.Loading);
                    // The fetch runs 500 ms later while the footer already shows Loading, which
                    // keeps the guard above closed during the wait.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFavorites();
                        }
                    }, 500);
                } else {
                    adapter.setFooterState(WishAdapter.FooterState.Normal);
                }
            }
        });


        adapter.setOnItemClickListener(new WishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int type_id = favorites.get(position).getType_id();
                int logs_id = favorites.get(position).getLogs_id();
                int community_id = favorites.get(position).getCommunity_id();

                // Type 2 opens the house detail screen with logs_id as house_id. Any other type
                // opens the booking product screen with logs_id as product_id plus the community
                // id.
                if (type_id == 2) {
                    Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                    intent.putExtra("type_id", type_id);
                    intent.putExtra("house_id", logs_id);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BookingProductActivity.class);
                    intent.putExtra("type_id", type_id);
                    intent.putExtra("product_id", logs_id);
                    intent.putExtra("community_id", community_id);
                    intent.putExtra("mobile", "");
                    intent.putExtra("from_type", 0);
                    intent.putExtra("booking_id", 0);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnItemLongClickListener(new WishAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position) {
                // Kept in fields because cancelFavorite reads logsId, typeId and action from them.
                // Only the position is passed as an argument.
                logsId = favorites.get(position).getLogs_id();
                typeId = favorites.get(position).getType_id();
                action = "cancel";
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int keyCode) {
                        // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button runs
                        // the cancel.
                        if (keyCode == -1) {
                            cancelFavorite(position);
                        }
                    }
                };
                DialogUtils.showConfirmDialog(activity, "提示", "确认要取消收藏吗?", "确定", "取消", listener, null);
            }
        });

        lookMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rental listing with tenancy_type 0, then after 500 ms switches the
                // host to tab 0. The cast needs the host activity to be a MainTabActivity, or it
                // throws ClassCastException.
                Intent intent = new Intent(activity, RentAHouseActivity.class);
                intent.putExtra("tenancy_type", 0);
                startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainTabActivity) activity).getTabNavigator().selectTab(0);
                    }
                }, 500);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                loadFavorites();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a detail screen where an item was saved or
        // removed shows the current list.
        page = 1;
        isRefresh = true;
        loadFavorites();
    }

    private void loadFavorites() {
        // Snapshot of the mode, because isRefresh can change before the response arrives.
        final boolean refresh = isRefresh;
        FavoriteListRequest favoriteListRequest = new FavoriteListRequest();
        favoriteListRequest.favoriteList(AccountManager.getInstance(activity).getToken(), page, 0, new HttpListener() {
            @Override
            public void onFailure(Object errorObject) {
                handleFailure((ErrorObject) errorObject);
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((RequestWrapEntity) object);
            }

            @Override
            public void onStart() {
                // The spinner is shown for every request, including load-more pages, and each
                // result handler hides it again.
                refreshLayout.setRefreshing(true);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                refreshLayout.setRefreshing(false);

                String message = entity.getData();
                int err_no = entity.getErr_no();

                if (err_no == 0) {
                    // The data field holds a JSON string that fastjson maps onto
                    // FavoriteListEntity.
                    FavoriteListEntity listEntity = JSON.parseObject(message, FavoriteListEntity.class);
                    List<FavoriteListEntity.FavoritesListBean> favorites_list = listEntity.getFavorites_list();

                    // pageNum and total are overwritten by every successful response.
                    pageNum = listEntity.getPage_num();
                    total = listEntity.getTotal();
                    if (refresh) {
                        favorites.clear();
                    }
                    favorites.addAll(favorites_list);

                    // Zero rows after merging shows the empty state and the button that leads to
                    // the rental listing.
                    if (favorites.size() == 0) {
                        wishLoadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "您还没有收藏房源奥!");
                        adapter.setFooterState(WishAdapter.FooterState.Normal);
                        lookMoreButton.setVisibility(View.VISIBLE);
                        collectCountView.setVisibility(View.GONE);

                    } else {
                        lookMoreButton.setVisibility(View.GONE);
                        wishLoadStateLayout.loadingSucess();
                        // On the last page the footer becomes NoMoreData, which stops loadMore.
                        // For example, with pageNum 2 and page 2 the footer becomes NoMoreData,
                        // while with page 1 it stays Normal.
                        if (page == pageNum) {
                            adapter.setFooterState(WishAdapter.FooterState.NoMoreData);
                        } else {
                            adapter.setFooterState(WishAdapter.FooterState.Normal);
                        }
                    }
                    // With a single page in total, the footer is forced back to Normal, replacing
                    // any NoMoreData set above. Further loads are then stopped only by the page <=
                    // pageNum check in loadMore.
                    if (pageNum == 1) {
                        adapter.setFooterState(WishAdapter.FooterState.Normal);
                    }
                    collectCountView.setVisibility(View.VISIBLE);
                    collectCountView.setText("已收藏" + total + "套房源");
                    adapter.notifyDataSetChanged();
                } else {
                    wishLoadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "您还没有收藏房源奥!");
                    collectCountView.setVisibility(View.GONE);
                    lookMoreButton.setVisibility(View.VISIBLE);
                    favorites.clear();
                    adapter.notifyDataSetChanged();
                    adapter.setFooterState(WishAdapter.FooterState.Normal);
                }
            }

            // A transport failure also clears every row and shows the same empty state as having
            // no favorites.
            public void handleFailure(ErrorObject errorObject) {
                collectCountView.setVisibility(View.GONE);
                lookMoreButton.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
                wishLoadStateLayout.loadingFail(R.mipmap.img_wish_nodata, "您还没有收藏房源奥!");
                favorites.clear();
                adapter.notifyDataSetChanged();
                adapter.setFooterState(WishAdapter.FooterState.Normal);
            }
        });
    }

    /**
     * Uses logsId, typeId and action stored by the long-press handler. position must still index
     * the row that was pressed when the response arrives.
     */
    private void cancelFavorite(final int position) {
        CollectRequest collectRequest = new CollectRequest();
        collectRequest.collect(AccountManager.getInstance(activity).getToken(), logsId, typeId, action, new HttpListener() {
            @Override
            public void onFailure(Object errorObject) {
                handleFailure((ErrorObject) errorObject);
            }

            @Override
            public void onSuccess(Object object) {
                handleSuccess((RequestWrapEntity) object);
            }

            @Override
            public void onStart() {
                refreshLayout.setRefreshing(true);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                refreshLayout.setRefreshing(false);
                String data = entity.getData();
                int err_no = entity.getErr_no();
                String err_msg = entity.getErr_msg();

                if (err_no == 0) {
                    // The row is removed locally so the removal animates at once, before the
                    // reload below replaces the rows.
                    favorites.remove(position);
                    adapter.notifyItemRemoved(position);
                    // For example, with 5 rows and index 1 removed, 4 remain and 1 != 4, so index
                    // 1 is notified with payload 3. Removing index 4 leaves size 4, which equals
                    // position, so nothing is notified.
                    if (position != favorites.size()) { // 如果移除的是最后一个，忽略
                        adapter.notifyItemChanged(position, favorites.size() - position);
                    }
                    ToastUtils.showToast(activity, "取消成功");
                } else {
                    ToastUtils.showToast(activity, err_msg + "");
                }
                // Reloads from page 1, replacing the rows, whether or not the server accepted the
                // cancel.
                page = 1;
                isRefresh = true;
                loadFavorites();
            }

            // On transport failure only a toast is shown; the rows are unchanged and no reload
            // follows.
            public void handleFailure(ErrorObject errorObject) {
                refreshLayout.setRefreshing(false);
                ToastUtils.showToast(activity, "收藏失败");
            }
        });
    }
}
