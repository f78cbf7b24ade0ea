/*
 * Shows a paged list of claimable coupons and lets the user claim one. loadCoupons fetches pages
 * of 10 for mCurrentPage; handleSuccess either replaces mCoupons (page 1) or appends to it, and
 * sets mTotalPages from the response. Scrolling to the bottom raises mCurrentPage and loads the
 * next page after 500 ms, and a failed load steps it back. Claiming calls receiveCoupon, which on
 * success shows a dialog and reloads from page 1. When an item's countdown ends, the list is
 * refreshed after 3 s, and releaseResources stops all countdowns and drops that pending refresh.
 */
package com.galrono.ulive_client.activity.me.Coupons;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.activity.me.wallet.WalletHomeActivity;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.adapter.CouponsCenterListAdapter;
import com.galrono.ulive_client.api.LoadCouponListRequest;
import com.galrono.ulive_client.api.ReceiveCouponRequest;
import com.galrono.ulive_client.base.BaseActivity;
import com.galrono.ulive_client.base.UliveApplication;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.listener.OnRcvScrollListener;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券中心
 */

public class CouponsCenterActivity extends BaseActivity {

    /**
     * Set by CouponsCenterActivity_ViewBinding from R.id.lv_list and set back to null by its
     * unbind, so it must be bound before initTitleBar runs.
     */
    @BindView(R.id.lv_list)
    RecyclerView mLvList;

    /**
     * Every coupon loaded so far across pages, in server order; it is cleared only when a page-1
     * response succeeds. The click listener indexes it by adapter position, so adapter positions
     * must match this list.
     */
    private List<CouponsInfo> mCoupons = new ArrayList<>();
    private CouponsCenterListAdapter mCouponsAdapter;

    /**
     * 1-based page number that the next loadCoupons call sends; it is reset to 1 for a full
     * refresh.
     */
    private int mCurrentPage = 1;
    /**
     * Starts at 1, so a scroll to the bottom before any response arrives sets NoMoreData instead
     * of asking for page 2.
     */
    private int mTotalPages = 1;

    /**
     * Kept as a field only for the countdown refresh, so releaseResources can remove that
     * callback; the load-more delay posts go through separate Handler instances.
     */
    private final Handler mHandler = new Handler();

    public static void start(Activity activity){
        CommonUtil2.startActivityForClass(activity,CouponsCenterActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_obtain_counpons;
    }

    @Override
    protected void initTitleBar(TitleBarLayout titleBarLayout) {
        // Builds the list, wires the claim, countdown and scroll listeners, then starts the first
        // load.
        titleBarLayout.setTitleText("领券中心");

        //初始化Recyclerview
        mCouponsAdapter = new CouponsCenterListAdapter(activity, mCoupons);
        mLvList.setLayoutManager(new LinearLayoutManager(activity));
        mLvList.setItemAnimator(new DefaultItemAnimator());
        mLvList.setAdapter(mCouponsAdapter);

        //点击领取时执行领取
        mCouponsAdapter.setListener(new CouponsCenterListAdapter.ObtainListener() {
            @Override
            public void onObtainClick(int position) {
                // The adapter position is used directly as an index into mCoupons.
                CouponsInfo coupon = mCoupons.get(position);
                receiveCoupon(coupon.getBatch_id());
            }

            @Override
            public void onCountdownEnd() {
                // 卡券倒计时结束，延时3s后刷新列表
                showLoading("");
                // Going back to page 1 makes handleSuccess stop the old countdowns and replace the
                // whole list rather than append to it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新列表
                        mCurrentPage = 1;
                        loadCoupons();
                    }
                }, 3000l);
            }
        });

        //上拉加载
        mCouponsAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
        mLvList.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void loadMore() {
                // Only an in-flight load is skipped here; once the end is reached, each further
                // scroll sets NoMoreData again through the branch below.
                if (mCouponsAdapter.getFooterState() == BaseRecyclerViewAdapter.FooterState.Loading) {
                    return;
                }

                // Checked before incrementing, so NoMoreData is set once mCurrentPage reaches
                // mTotalPages.
                if (mCurrentPage >= mTotalPages) {
                    // For example, with total_pages 3 the scrolls load pages 2 and 3, and the next
                    // scroll lands here.
                    mCouponsAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                } else {
                    // Raised before the request; handleFailure lowers it again, so the next scroll
                    // asks for the same page.
                    mCurrentPage++;
                    mCouponsAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Loading);
                    //延时0.5s后加载
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadCoupons();
                        }
                    }, 500);
                }
            }
        });

        loadCoupons();
    }
    /**
     * Sends the token, mCurrentPage and a page size of 10; the callbacks read mCurrentPage again
     * when the response arrives.
     */
    private void loadCoupons(){
        String token = AccountManager.getInstance(activity).getToken();
        int page = mCurrentPage;
        int page_size = 10;
        LoadCouponListRequest request = new LoadCouponListRequest();
        request.request(token,page,page_size,new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }


            public void handleSuccess(RequestWrapEntity entity){
                dismissLoading();
                // The footer is reset before err_no is checked, so a server error also leaves the
                // Loading state and allows another load-more.
                mCouponsAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);

                int err_no = entity.getErr_no();
                if (err_no == 0){
                    showLoadSuccess();

                    // Taken from every successful response, so a later page can change the limit
                    // used by loadMore.
                    mTotalPages = entity.getIntDataByKey("total_pages");
                    List<CouponsInfo> coupons = entity.getBeanList(CouponsInfo.class,"lists");
                    // Countdowns are stopped before clear, because the removed items would no
                    // longer be reached by stopCountdowns.
                    if (mCurrentPage == 1) {
                        //先暂停所有倒计时
                        stopCountdowns();
                        mCoupons.clear();
                    }
                    mCoupons.addAll(coupons);
                    mCouponsAdapter.notifyDataSetChanged();

                    // An empty page marks the end even if total_pages says more pages exist.
                    if (coupons.size() == 0) {
                        mCouponsAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.NoMoreData);
                    }

                    // When nothing is loaded at all, the footer goes back to Normal and an
                    // empty-list message is shown instead of "no more data".
                    if (mCoupons.size() == 0) {
                        mCouponsAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
                        showLoadFail(-1, "暂无优惠券!");
                    }else if (mCurrentPage == 1){
                        // 滑动到到第1个位置
                        mLvList.scrollToPosition(0);
                    }

                }else if (!handleTokenError(err_no)){
                    // A non-zero err_no goes to handleTokenError first; the server message is
                    // shown only when that returns false.
                    showLoadFail(-1, entity.getErr_msg());
                }

            }

            public void handleFailure(ErrorObject error){
                dismissLoading();
                showLoadFail(-1, "服务器异常!");
                // Undoes the increment made in loadMore, so page 1 never drops to 0.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mCouponsAdapter.setFooterState(BaseRecyclerViewAdapter.FooterState.Normal);
            }
        });
    }

    /**
     * Claims the coupon batch identified by batchId, which comes from the clicked coupon.
     */
    private void receiveCoupon(int batchId){
        String token = AccountManager.getInstance(activity).getToken();
        new ReceiveCouponRequest().request(token, batchId,new HttpListener() {
            @Override
            public void onStart() {
                showLoading("");
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((ErrorObject) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((RequestWrapEntity) o);
            }

            public void handleSuccess(RequestWrapEntity entity){
                dismissLoading();
                int err_no = entity.getErr_no();
                if (err_no == 0){
                    DialogUtils.showConfirmDialog(activity, "提示", "领取成功，请到我的钱包页面进行查看~", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any open WalletHomeActivity is finished through the application
                            // before a new one is started.
                            UliveApplication.getInstance().finishActivity(WalletHomeActivity.class);
                            WalletHomeActivity.start(activity);
                        }
                    },null);

                                    // 刷新页面
                                    mCurrentPage = 1;
                                    // This reload starts as soon as the dialog is shown, without
                                    // waiting for a button press, and replaces the list from page
                                    // 1.
                                    loadCoupons();

                } else if (!handleTokenError(err_no)) {
                    // Error code 2104 opens a dialog whose confirm button starts
                    // EsignAuthActivity; other codes only show the server message.
                    if (err_no == 2104) {

                        DialogUtils.showConfirmDialog(activity, "提示", "请先实名认证~", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EsignAuthActivity.start(activity);
                            }
                        },null);

                    } else  {
                        ToastUtils.show(activity, entity.getErr_msg());
                    }
                }
            }

            public void handleFailure(ErrorObject error){
                dismissLoading();
                ToastUtils.show(activity, "服务器异常!");
            }
        });

    }

    /**
     * Left empty, so the base class's reload hook does nothing on this screen.
     */
    @Override
    protected void reloadData() {

    }

    @Override
    protected void releaseResources() {
        // Stops the countdowns of all items still in mCoupons when the screen releases its
        // resources, and drops the delayed refresh.
        stopCountdowns();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 停止倒计时
     */
    private void stopCountdowns() {
        // Calls stopCount on every coupon currently held, whatever page it came from.
        for (CouponsInfo info : mCoupons) {
            info.stopCount();
        }
    }
}
