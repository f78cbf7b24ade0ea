/*
 * Shows the signed-in user's track list as a vertical list that loads one page at a time.
 * initTitleBar sets up the RecyclerView, adapter and scroll listener, then loads page 1, and each
 * later page is requested when the listener's loadMore fires at the bottom. currentPage and
 * totalPages are shared by the scroll listener and the network callbacks: loadMore raises
 * currentPage before a request, the failure paths lower it again, and a successful reply sets
 * totalPages. Each reply's items are appended to mTrackList, the list handed to the adapter.
 */
package com.galrono.ulive_client.activity.me;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.TrackInfoAdapter;
import com.galrono.ulive_client.api.HouseTrackApplyListRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.TrackInfo;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.ActivityUtils;
import com.galrono.ulive_client.widget.common.RecyclerSpace;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

public class TrackListActivity extends BaseActivity {

    @BindView(R.id.lv_list)
    RecyclerView mLvList;

    private TrackInfoAdapter mAdapter;
    /**
     * Only grows: each page is appended and nothing here clears it, so pages 1..n stay in request
     * order.
     */
    private List<TrackInfo> mTrackList = new ArrayList<>();

    public static void start(Activity acitvity) {
        ActivityUtils.start(acitvity, TrackListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_track;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBar) {
        titleBar.setTitleText("我的委托");

        // Built before the first loadTrackList call below, since both network callbacks use
        // mAdapter.
        mAdapter = new TrackInfoAdapter(activity, mTrackList);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.addItemDecoration(new RecyclerSpace(20, getResources().getColor(R.color.activity_bg)));

        mLvList.setAdapter(mAdapter);
        mAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        // The Loading check stops a second page request while one is pending. handleSuccess and
        // handleFailure set the footer back to Normal.
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // 滑动到底部了，设置上拉加载为loading状态，加载下一页数据
                if (mAdapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading) {

                    // currentPage is raised before the request, so it holds the page last
                    // requested. NoMoreData is set once it reaches totalPages.
                    if (currentPage >= totalPages) {
                        // Example: with page_num 3, after pages 2 and 3 have loaded currentPage is
                        // 3, so the next bottom scroll shows NoMoreData and sends no request.
                        mAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    } else {
                        currentPage++;
                        mAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                        // The footer is already Loading, so bottom scrolls during this 500 ms
                        // delay and during the request are ignored by the check above.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadTrackList();
                            }
                        }, 500);
                    }
                }
            }
        });

        loadTrackList();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {

    }

    private int currentPage = 1;
    /**
     * Stays 1 until a reply arrives, so a bottom scroll before the first successful load shows
     * NoMoreData (1 >= 1).
     */
    private int totalPages = 1;

    private void loadTrackList() {
        // The mobile number is sent as the user id, and getUserInfo() must return a user or this
        // throws.
        String userId = AccountManager.getInstance(activity).getUserInfo().getMobile();
        HouseTrackApplyListRequest request = new HouseTrackApplyListRequest();
        // The request takes whatever currentPage holds at this moment, so loadMore changes it
        // before posting this call.
        request.request(userId, currentPage, new HttpListener() {


            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((RequestWrapEntity) response);
            }

            @Override
            public void onFailure(Object response) {
                handleFailure((ErrorObject) response);
            }

            public void handleSuccess(RequestWrapEntity entity) {
                dismissLoading();

                // 默认这里直接把footer设置为normal状态
                mAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);

                int errno = entity.getErr_no();
                if (errno == 0){
                    // 正常数据
                    totalPages = entity.getIntDataByKey("page_num");
                    List<TrackInfo> resbooks = entity.getBeanList(TrackInfo.class,"lists");
                    mTrackList.addAll(resbooks);
                    // When no item has arrived, showLoadSuccess is not called and the current screen
                    // stays up.
                    if (mTrackList.size() > 0) {
                        showLoadSuccess();
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    // 失败
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    if (!handleTokenError(errno)) {
                        // Shown only when handleTokenError has not dealt with the code itself.
                        showLoadFail(-1, entity.getErr_msg());
                    }
                }
            }

            public void handleFailure(ErrorObject errorObject) {
                dismissLoading();
                mAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                // Same rollback as for a server error, so a network failure on page n is retried
                // as page n on the next scroll.
                if (currentPage > 1) {
                    currentPage--;
                }
                showLoadFail(-1, getString(R.string.net_fail));
            }
        });
    }

}
