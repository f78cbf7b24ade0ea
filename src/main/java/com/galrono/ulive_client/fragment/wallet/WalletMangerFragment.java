/*
 * Lists the user's bound bank cards as inflated card views inside a LinearLayout, switches between
 * that list and an empty state, and unbinds a card after a confirm dialog. initViews starts
 * loadBankList. With no uid it opens login; otherwise a successful answer rebuilds every card view
 * through showBankList. A successful unbind removes only that card's view and shows the empty
 * state when the last card is gone. Both add controls open BindBankActivity.
 */
package com.galrono.ulive_client.fragment.wallet;

import android.content.DialogInterface;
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
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.account.AccountManager;
import com.galrono.ulive_client.activity.me.wallet.BindBankActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.api.BankListRequest;
import com.galrono.ulive_client.api.UnBindBankRequest;
import com.galrono.ulive_client.base.BaseLoadFragment;
import com.galrono.ulive_client.entity.BankInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.AlertUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

import java.util.List;

public class WalletMangerFragment extends BaseLoadFragment {
    @BindView(R.id.tv_add_bank)
    TextView mTvAddBank;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mLlEmptyLayout;
    @BindView(R.id.ll_bank_warp)
    LinearLayout mLlBankWarp;
    @BindView(R.id.bt_add_bank)
    TextView mBtAddBank;
    /**
     * Created on the first load and reused by later calls to loadBankList.
     */
    private BankListRequest bankListRequest;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wallet_manger, null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadBankList();
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {

    }

    @Override
    protected void reload() {

    }

    public void loadBankList() {
        String uid = AccountManager.getInstance(mActivity).getUid();
        // An empty uid sends the user to login, and no request is made.
        if (TextUtils.isEmpty(uid)) {
            LoginActivity.start(mActivity, 1, 1);
        } else {
            if (bankListRequest == null) {
                bankListRequest = new BankListRequest();
            }
            bankListRequest.request(uid, new HttpListener() {
                @Override
                public void onFailure(Object o) {
                    handleFailure((ErrorObject) o);
                }

                @Override
                public void onSuccess(Object o) {
                    handleSuccess((RequestWrapEntity) o);
                }

                public void handleSuccess(RequestWrapEntity entity) {
                    // Loading is hidden before the error code is checked, so it clears on both
                    // outcomes.
                    hideLoading();
                    if (entity.getErr_no() == 0) {
                        final List<BankInfo> bankInfos = entity.getBeanList(BankInfo.class);
                        // With no cards, any old card views are removed, the empty layout is shown
                        // and bt_add_bank is hidden; with cards the reverse holds.
                        if (bankInfos.size() == 0) {
                            mLlBankWarp.removeAllViews();
                            mLlEmptyLayout.setVisibility(View.VISIBLE);
                            mBtAddBank.setVisibility(View.GONE);
                        } else {
                            mLlEmptyLayout.setVisibility(View.GONE);
                            mBtAddBank.setVisibility(View.VISIBLE);
                            showBankList(bankInfos);
                        }
                    } else {
                        // A non-zero error code leaves the current views unchanged and shows the
                        // server's message.
                        ToastUtils.showToast(mActivity, entity.getErr_msg());
                    }
                }

                public void handleFailure(ErrorObject object) {
                    hideLoading();
                    ToastUtils.showToast(mActivity, object.getError());
                }

                @Override
                public void onStart() {
                    showLoading();
                }
            });
        }
    }

    private void showBankList(List<BankInfo> bankInfos) {
        // Clearing first means a repeated load rebuilds the cards instead of adding duplicates.
        mLlBankWarp.removeAllViews();
        for (int i = 0; i < bankInfos.size(); i++) {
            final BankInfo bankInfo = bankInfos.get(i);
            // Inflating with the parent but attachToRoot false gives the item its layout params;
            // addView then attaches it once.
            final View itemView = mInflater.inflate(R.layout.view_bank_item, mLlBankWarp, false);
            mLlBankWarp.addView(itemView);
            RelativeLayout rlWarpLayout = (RelativeLayout) itemView.findViewById(R.id.rl_warp_layout);
            ImageView ivBankIcon = (ImageView) itemView.findViewById(R.id.iv_bank_icon);
            TextView tvBankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            TextView tvBankType = (TextView) itemView.findViewById(R.id.tv_bank_type);
            TextView tvBankNo = (TextView) itemView.findViewById(R.id.tv_bank_no);
            LayoutButton ltBankBtn = (LayoutButton) itemView.findViewById(R.id.bt_unbind_bank);
            // Glide loads the card's bank image into the icon without blocking.
            Glide.with(mActivity)
                    .load(bankInfo.getBank_image())
                    .apply(new RequestOptions().h(R.mipmap.moren))
                    .into(ivBankIcon);
            // card backgrounds cycle through four styles
            switch (i % 4) {
                // Example: index 5 gives 5 % 4 = 1, so the sixth card uses wallet_bg2 and
                // color_af29e3.
                case 0:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg1);
                    ltBankBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.color_2f8cff));
                    break;
                case 1:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg2);
                    ltBankBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.color_af29e3));
                    break;
                case 2:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg3);
                    ltBankBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.color_ffc808));
                    break;
                case 3:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg4);
                    ltBankBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.color_ff5c5c));
                    break;
            }

            tvBankName.setText(bankInfo.getBank_name());
            // Type 1 is labelled as a debit card and type 2 as a credit card; any other value gets
            // the unknown label.
            switch (bankInfo.getCard_type()) {
                case 1:
                    tvBankType.setText("储蓄卡");
                    break;
                case 2:
                    tvBankType.setText("信用卡");
                    break;
                default:
                    tvBankType.setText("未知");
                    break;
            }
            tvBankNo.setText(bankInfo.getCard_no());

            // bankInfo and itemView are final for each loop pass, so each listener unbinds and
            // removes its own card.
            ltBankBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unbind request is sent only from the confirm button; the cancel button
                    // has no listener and only closes the dialog.
                    AlertUtils.showDialog(mActivity, "提示", "确定要解绑该银行卡吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UnBindBankRequest unBindBankRequest = new UnBindBankRequest();
                            // The uid is read again at click time, not taken from when the list
                            // was loaded.
                            unBindBankRequest.request(AccountManager.getInstance(mActivity).getUid(), bankInfo.getCard_id(), new HttpListener() {
                                @Override
                                public void onFailure(Object o) {
                                    handleFailure((ErrorObject) o);
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    handleSuccess((RequestWrapEntity) o);
                                }

                                public void handleSuccess(RequestWrapEntity entity) {
                                    hideLoading();
                                    if (entity.getErr_no() == 0) {
                                        // Only this card's view is removed, with no reload, and
                                        // the empty state returns when no card views remain.
                                        mLlBankWarp.removeView(itemView);
                                        if (mLlBankWarp.getChildCount() == 0) {
                                            mLlEmptyLayout.setVisibility(View.VISIBLE);
                                            mBtAddBank.setVisibility(View.GONE);
                                        }
                                        ToastUtils.showToast(mActivity, "解绑成功!");
                                    } else {
                                        ToastUtils.showToast(mActivity, entity.getErr_msg());
                                    }
                                }

                                public void handleFailure(ErrorObject object) {
                                    hideLoading();
                                    ToastUtils.showToast(mActivity, object.getError());
                                }

                                @Override
                                public void onStart() {
                                    showLoading();
                                }
                            });
                        }
                    }, null);

                }
            });
        }
    }

    @OnClick({R.id.tv_add_bank, R.id.bt_add_bank})
    public void onViewClicked(View view) {
        // Both ids lead to the same screen, so it makes no difference which control was tapped.
        switch (view.getId()) {
            case R.id.tv_add_bank:
                BindBankActivity.start(mActivity);
                break;
            case R.id.bt_add_bank:
                BindBankActivity.start(mActivity);
                break;
        }
    }
}
