/*
 * Renders the "me" tab. When a token is held it shows the user's name, phone, verification tag,
 * avatar, to-do count and bill total; otherwise it shows a login prompt. It also routes each menu
 * tap to its screen. loadUserInfo first paints cached data through showUserInfo, then asks
 * AccountManager to refresh from the server and repaints on either callback. A refresh runs at
 * setup and on pull-to-refresh. It also runs from onStart, or when the tab becomes visible, if the
 * static lastRefreshTime is more than two minutes old. Menu taps pass through
 * checkLoggedInAndOnline before navigating.
 */
package com.galrono.ulive_client.fragment.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.library.network.other.ErrorObject;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.WebViewActivity;
import com.galrono.ulive_client.activity.me.MessageActivity;
import com.galrono.ulive_client.activity.me.UndoActivity;
import com.galrono.ulive_client.activity.me.appoint.MyAppointListActivity;
import com.galrono.ulive_client.activity.me.bill.CompanyBillActivity;
import com.galrono.ulive_client.activity.me.bill.TodoBillActivity;
import com.galrono.ulive_client.activity.me.clean.CleanHomeActivity;
import com.galrono.ulive_client.activity.me.contract.ContractListActivity;
import com.galrono.ulive_client.activity.me.installment.InstallMentListActivity;
import com.galrono.ulive_client.activity.me.repair.RepairRecordActivity;
import com.galrono.ulive_client.activity.me.smart.SmartHomeActivity;
import com.galrono.ulive_client.activity.me.wallet.WalletHomeActivity;
import com.galrono.ulive_client.activity.user.CertificateInfoActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.activity.user.SettingActivity;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.ResponseCode;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.SpUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.FlexibleScrollView;
import com.galrono.ulive_client.widget.common.FloatView;
import com.galrono.ulive_client.utils.CommonUtil2;

public class TabMeFragment extends BaseFragment {


    /**
     * Static, so every instance of this fragment shares one timestamp; it is stamped when a
     * refresh request starts, not when it finishes, and 0 means "never refreshed".
     */
    public static long lastRefreshTime = 0;
    @BindView(R.id.menu_item_wallet)
    LinearLayout mMenuItemWallet;
    @BindView(R.id.menu_item_installment)
    RelativeLayout mMenuItemInstallment;
    @BindView(R.id.menu_clean_installment)
    RelativeLayout mMenuCleanInstallment;
    @BindView(R.id.menu_item_message)
    ImageView mMenuItemMessage;
    @BindView(R.id.menu_item_undo)
    TextView mMenuItemUndo;
    @BindView(R.id.menu_item_appoint)
    LinearLayout mMenuItemAppoint;
    @BindView(R.id.menu_item_contract)
    LinearLayout mMenuItemContract;
    @BindView(R.id.menu_item_repair)
    RelativeLayout mMenuItemRepair;
    @BindView(R.id.flexible_scroll_vew)
    FlexibleScrollView mFlexibleScrollVew;
    @BindView(R.id.custom_action_bar)
    RelativeLayout mCustomActionBar;
    @BindView(R.id.flexible_header_view)
    RelativeLayout mFlexibleHeaderView;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.ll_login_warp_layout)
    LinearLayout mLlLoginWarpLayout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.menu_item_setting)
    ImageView mMenuItemSetting;
    @BindView(R.id.ll_name_warp_layout)
    LinearLayout mLlNameWarpLayout;
    @BindView(R.id.rl_warp_header_layout)
    RelativeLayout mRlWarpHeaderLayout;
    @BindView(R.id.menu_item_smart)
    RelativeLayout mMenuItemSmart;
    @BindView(R.id.iv_header_tag)
    ImageView mIvHeaderTag;
    @BindView(R.id.menu_item_bill)
    LinearLayout mMenuItemBill;
    @BindView(R.id.tv_bill_total)
    TextView mTvBillTotal;
    @BindView(R.id.lv_float)
    FloatView mLvFloat;
    @BindView(R.id.iv_recommend)
    ImageView mIvRecommend;

    /**
     * True while a refreshUserInfo request is in flight; loadUserInfo checks it so a second
     * request is not started on top of the first.
     */
    private Boolean isLoading = false;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against a container here.
        return inflater.inflate(R.layout.fragment_tab_me, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The scroll view needs both the action bar and the header view before it can drive its
        // pull and stretch behaviour.
        mFlexibleScrollVew.bindActionBar(mCustomActionBar);
        mFlexibleScrollVew.setHeaderView(mFlexibleHeaderView);

        // Resetting to 0 makes the next refreshIfStale see the data as stale, because delta then
        // equals the current epoch time.
        lastRefreshTime = 0;

        bindClickListeners();
        loadUserInfo();
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisibilityChanged(Boolean visibility) {
        // Only becoming visible triggers a check; hiding the tab does nothing.
        if (visibility) {
            refreshIfStale();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshIfStale();
    }

    private void refreshIfStale() {
        // The threshold is 2 * 60 * 1000 = 120000 ms. With a stamp at t = 1000000, a check at t =
        // 1100000 gives delta 100000 and skips; a check at t = 1130000 gives 130000 and reloads.
        long delta = System.currentTimeMillis() - lastRefreshTime;
        if (delta > 2 * 60 * 1000) {
            // Clears the in-flight flag so that a stale refresh always gets past the isLoading
            // guard in loadUserInfo.
            isLoading = false;
            loadUserInfo();
        }
    }


    public void showUserInfo() {
        // Hidden first on every call, so the total reappears only when the current data has a
        // positive bill_total; otherwise a value from a previous render would remain.
        mTvBillTotal.setVisibility(View.GONE);
        final AccountManager userManager = AccountManager.getInstance(activity);
        if (userManager.hasToken()) {
            //已经登录
            mMenuItemUndo.setVisibility(View.VISIBLE);
            final UserInfo userInfo = userManager.getUserInfo();
            if (userInfo != null) {

                // Status 0 shows the mobile number as the name and makes the name area open
                // certificate entry. Status 1 shows the real name plus a type tag. Any other value
                // shows the name without a tag.
                switch (userInfo.getEsign_status()) {
                    case 0:
                        mIvHeaderTag.setVisibility(View.GONE);
                        mTvName.setText(userInfo.getMobile());
                        mTvPhone.setText("完善证件信息");

                        //未认证
                        mLlNameWarpLayout.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        CertificateInfoActivity.start(activity);
                                    }
                                });

                        break;
                    case 1://账户认证通过
                        // Listeners are reset in the non-zero cases, so a click target set while
                        // the status was 0 does not linger after the status changes.
                        mLlNameWarpLayout.setOnClickListener(null);
                        mTvName.setText(userInfo.getName());
                        mTvPhone.setText(userInfo.getMobile());

                        mIvHeaderTag.setVisibility(View.VISIBLE);
                        // A type_id of exactly 1 gets the person tag; every other value, including
                        // 0, gets the company tag.
                        if (userInfo.getType_id() == 1) {
                            mIvHeaderTag.setImageResource(R.mipmap.mine_icon_tag_person);
                        } else {
                            mIvHeaderTag.setImageResource(R.mipmap.mine_icon_tag_company);

                        }
                        break;
                    default:
                        mLlNameWarpLayout.setOnClickListener(null);
                        mTvName.setText(userInfo.getName());
                        mTvPhone.setText(userInfo.getMobile());
                        mIvHeaderTag.setVisibility(View.GONE);
                        break;

                }

                // With no head image URL, the bundled default avatar is loaded directly. A URL
                // load uses the same default as both placeholder and error image, so a failed
                // download still shows an avatar.
                if (TextUtils.isEmpty(userInfo.getHead_image())) {
                    Glide.with(activity).load(R.mipmap.mine_icon_head).apply(new RequestOptions().circleCrop()).into(mIvHeader);
                } else {
                    Glide.with(activity).load(userInfo.getHead_image()).apply(new RequestOptions().placeholder(R.mipmap.mine_icon_head).error(R.mipmap.mine_icon_head).circleCrop()).into(mIvHeader);
                }
                mMenuItemUndo.setText(userInfo.getTodo_count() + "条待办");
                // The amount is shown only when it is non-empty and parses above zero. For
                // example, "0.00" stays hidden and "12.5" shows as ￥12.5.
                String bill_total=userInfo.getBill_total();
                //账单
                if(!TextUtils.isEmpty(bill_total)&&Double.valueOf(bill_total)>0) {
                    mTvBillTotal.setVisibility(View.VISIBLE);
                    mTvBillTotal.setText("￥"+bill_total);
                }
            } else {
                // A token with no cached UserInfo still shows the logged-in layout, with only the
                // default avatar and no name text set here.
                Glide.with(activity).load(R.mipmap.mine_icon_head).apply(new RequestOptions().circleCrop()).into(mIvHeader);
            }
            mLlNameWarpLayout.setVisibility(View.VISIBLE);
            mLlLoginWarpLayout.setVisibility(View.GONE);

        } else {
            //未登录
            mMenuItemUndo.setVisibility(View.GONE);
            mIvHeaderTag.setVisibility(View.GONE);
            mLlLoginWarpLayout.setVisibility(View.VISIBLE);
            // Resets the count text so a later login does not briefly show the previous user's
            // number.
            mMenuItemUndo.setText("0条待办");
            mLlNameWarpLayout.setVisibility(View.GONE);
            Glide.with(activity).load(R.mipmap.mine_icon_head_no_login).apply(new RequestOptions().circleCrop()).into(mIvHeader);
            mLlLoginWarpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(activity, 1, 1);

                }
            });

        }
    }

    private void bindClickListeners() {


        mMenuItemUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every menu entry below uses the same gate: a network check, then a token check,
                // then navigation.
                if (checkLoggedInAndOnline()) {
                    UndoActivity.start(activity);
                }
            }
        });
        mMenuItemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    MessageActivity.start(activity);
                }
            }
        });
        mMenuItemWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    WalletHomeActivity.start(activity);
                }
            }
        });
        mMenuItemAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    MyAppointListActivity.start(activity);
                }
            }
        });
        mMenuItemContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    ContractListActivity.start(activity);
                }
            }
        });
        mMenuItemInstallment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    InstallMentListActivity.start(activity);
                }
            }
        });
        //清洗管理
        mMenuCleanInstallment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    CleanHomeActivity.start(activity);
                }
            }
        });

        mMenuItemRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    RepairRecordActivity.start(activity);
                }
            }
        });
        mMenuItemSmart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    SmartHomeActivity.start(activity);
                }
            }
        });
        mMenuItemBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bill screen depends on account type: type_id 1 opens the to-do bill list
                // with argument 0, and any other type opens the company bill screen. A null
                // UserInfo makes the tap do nothing.
                if (checkLoggedInAndOnline()) {
                    UserInfo user = AccountManager.getInstance(activity).getUserInfo();
                    if (user == null) return;
                    if (user.getType_id() == 1) {
                        TodoBillActivity.start(activity, 0);

                    } else {
                        CompanyBillActivity.start(activity);

                    }
                }
            }
        });

        mIvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoggedInAndOnline()) {
                    SettingActivity.start(activity);
                }
            }
        });

        // Pull-to-refresh reloads user info. The floating view hides while a finger moves and
        // shows again on release.
        mFlexibleScrollVew.setPullLoadListener(new FlexibleScrollView.PullLoadListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
            }

            @Override
            public void onTouchUp() {
                //show
                mLvFloat.showView();
            }

            @Override
            public void onTouchMove() {
                // Hidden during movement so it does not cover content while the user scrolls.
                mLvFloat.hideView();
            }
        });

    }


    public void loadUserInfo() {
        //先显示
        AccountManager userManager = AccountManager.getInstance(activity);
        //更新本地账户信息
        if (userManager.hasToken()) {

            // Cached data is painted immediately, so the screen is not blank while the network
            // request runs.
            showUserInfo();
            // While a request is in flight this call only repaints the cached data. The flag is
            // set in the listener's onStart and cleared in onSuccess and onFailure.
            if (!isLoading) {

                AccountManager.getInstance(activity).refreshUserInfo(new AccountManager.UserInfoListener() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        showUserInfo();
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(ErrorObject error) {
                        //错误码
                        int errorCode = error.getError_code();
                        // Only these three token-related codes log the user out; any other error
                        // keeps the session and repaints the cached data.
                        if (errorCode == ResponseCode.TOKEN_UNEXIST || errorCode == ResponseCode.TOKEN_OVERDUE || errorCode == ResponseCode.NO_LOGIN) {
                            AccountManager.getInstance(activity).logout();
                        }
                        // Runs after a possible logout, so in that case the screen switches to the
                        // logged-out layout.
                        showUserInfo();
                        isLoading = false;
                    }

                    @Override
                    public void onStart() {
                        // The timestamp is taken when the request begins, so a request that fails
                        // still counts as a refresh for the two-minute window.
                        lastRefreshTime = System.currentTimeMillis();
                        isLoading = true;
                    }
                });
            }
        } else {
            showUserInfo();
        }

    }

    @OnClick(R.id.menu_item_setting)
    public void onViewClicked() {
        if (checkLoggedInAndOnline()) {
            SettingActivity.start(activity);
        }
    }

    @OnClick(R.id.iv_recommend)
    public void onViewRecommendClicked() {
        //邀请
        if (checkLoggedInAndOnline()) {

            UserInfo user = AccountManager.getInstance(activity).getUserInfo();
            // A city_id of 0 (missing or unset) blocks the invite page and shows a toast instead.
            int city_id = SpUtils.getInt(activity, "city_id", 0);
            if (city_id == 0) {
                ToastUtils.showToast(activity, "未知城市");
            } else {
                if (user != null) {
                    String recommend_path = user.getRecommend_path();
                    if (!TextUtils.isEmpty(recommend_path)) {
                        // For example, a recommend_path of "/invite", token T and city 3 give
                        // "/invite?access_token=T&city_id=3&type=app". A null user or empty path
                        // does nothing.
                        String newUrl = recommend_path + "?access_token=" + AccountManager.getInstance(activity).getToken() + "&city_id=" + city_id+"&type=app";
                        WebViewActivity.start(activity, newUrl, "");
                    }
                }
            }


        }
    }

    private Boolean checkLoggedInAndOnline() {
        // The network is checked before the token, so an offline user who is also logged out sees
        // the network toast rather than the login screen.
        if (!CommonUtil2.isNetworkAvailable((Context) activity)) {
            ToastUtils.showToast(activity, getString(R.string.net_fail));
            return false;
        }
        // A missing token opens login and returns false, so the caller does not navigate; the tap
        // has to be repeated after logging in.
        if (!AccountManager.getInstance(activity).hasToken()) {
            LoginActivity.start(activity, 1, 1);
            return false;
        }
        return true;
    }
}
