/*
 * Lists the signed-in user's bank cards and lets each one be unbound. loadBankList needs a stored
 * token; without one it opens the login screen. With a token it fetches the list and rebuilds one
 * card view per entry inside mLlBankWarp. Each card's unbind button asks for confirmation, sends
 * an unbind request for that card's id, and on success removes just that card view. The empty
 * layout appears when the list comes back empty or the last card is removed. Both add-bank views
 * open BindBankActivity. Every request shows the loading indicator on start and dismisses it in
 * both outcomes.
 */
package com.galrono.ulive_client.fragment;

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
import com.galrono.ulive_client.activity.me.wallet.BindBankActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.api.BankListRequest;
import com.galrono.ulive_client.api.UnBindBankRequest;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BankInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.DialogUtils;
import com.galrono.ulive_client.utils.ToastUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

import java.util.List;

public class WalletMangerFragment extends BaseFragment {
    @BindView(R.id.tv_add_bank)
    TextView mTvAddBank;
    @BindView(R.id.ll_empty_layout)
    LinearLayout mLlEmptyLayout;
    @BindView(R.id.ll_bank_warp)
    LinearLayout mLlBankWarp;
    @BindView(R.id.bt_add_bank)
    TextView mBtAddBank;
    /**
     * Created on first load and reused by every later call to loadBankList.
     */
    private BankListRequest bankListRequest;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wallet_manger, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first fetch happens when data is initialised. loadBankList is public, so other code
        // can repeat it to refresh the list.
        loadBankList();
    }


    public void loadBankList() {
        final String token = AccountManager.getInstance(activity).getToken();
        if (TextUtils.isEmpty(token)) {
            // No token: nothing is requested and the login screen is opened instead.
            LoginActivity.start(activity, 1, 1);
        } else {
            if (bankListRequest==null){
                bankListRequest=new BankListRequest();
            }
            bankListRequest.request(token, new HttpListener() {
                @Override
                public void onFailure(Object entity) {
                    // The listener casts blindly: failures must arrive as ErrorObject and
                    // successes as RequestWrapEntity, or a ClassCastException is thrown.
                    handleFailure((ErrorObject) entity);
                }

                @Override
                public void onSuccess(Object entity) {
                    handleSuccess((RequestWrapEntity) entity);

                }

                @Override
                public void onStart() {
                    showLoading();
                }

                public void handleSuccess(RequestWrapEntity entity) {
                    dismissLoading();
                    // err_no 0 means success. Any other value only shows err_msg, and cards
                    // already on screen stay as they were.
                    if (entity.getErr_no() == 0) {
                        List<BankInfo> bankInfos = entity.getBeanList(BankInfo.class);
                        // An empty list also clears cards built by an earlier load, so stale
                        // entries do not remain beside the empty layout.
                        if (bankInfos.size() == 0) {
                            mLlBankWarp.removeAllViews();
                            mLlEmptyLayout.setVisibility(View.VISIBLE);
                            mBtAddBank.setVisibility(View.GONE);
                        } else {
                            mLlEmptyLayout.setVisibility(View.GONE);
                            // The add-bank button is hidden in both branches, whatever the list
                            // size.
                            mBtAddBank.setVisibility(View.GONE);
                            addBankCards(bankInfos);
                        }
                    } else {
                        ToastUtils.showToast(activity, entity.getErr_msg());
                    }
                }

                public void handleFailure(ErrorObject entity) {
                    dismissLoading();
                    ToastUtils.showToast(activity, entity.getError());
                }
            });

        }
    }

    /**
     * Clears the container and then builds one item per card, in list order. Every item's position
     * in the list sets its style.
     */
    private void addBankCards(List<BankInfo> bankInfos) {
        mLlBankWarp.removeAllViews();
        for (int index = 0; index < bankInfos.size(); index++) {
            final BankInfo bankInfo = bankInfos.get(index);
            // Inflated against the container without attaching, so the container's layout params
            // apply, then added explicitly.
            final View itemView = inflater.inflate(R.layout.view_bank_item, mLlBankWarp, false);
            mLlBankWarp.addView(itemView);
            final RelativeLayout rlWarpLayout = itemView.findViewById(R.id.rl_warp_layout);
            final ImageView ivBankIcon = itemView.findViewById(R.id.iv_bank_icon);
            final TextView tvBankName = itemView.findViewById(R.id.tv_bank_name);
            final TextView tvBankType = itemView.findViewById(R.id.tv_bank_type);
            final TextView tvBankNo = itemView.findViewById(R.id.tv_bank_no);
            final LayoutButton btUnbindBank = itemView.findViewById(R.id.bt_unbind_bank);
            // The icon comes from the card's image address. If loading fails, the default mipmap
            // is shown.
            Glide.with(activity).load(bankInfo.getBank_image()).apply(new RequestOptions().error(R.mipmap.moren)).into(ivBankIcon);

            // Card backgrounds cycle through four styles
            switch (index % 4) {
                // Index 5 gives 5 % 4 = 1, so the sixth card uses the second background and the
                // purple button color.
                case 0:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg1);
                    btUnbindBank.setBackgroundColor(activity.getResources().getColor(R.color.color_2f8cff));
                    break;
                case 1:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg2);
                    btUnbindBank.setBackgroundColor(activity.getResources().getColor(R.color.color_af29e3));
                    break;
                case 2:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg3);
                    btUnbindBank.setBackgroundColor(activity.getResources().getColor(R.color.color_ffc808));
                    break;
                case 3:
                    rlWarpLayout.setBackgroundResource(R.mipmap.wallet_bg4);
                    btUnbindBank.setBackgroundColor(activity.getResources().getColor(R.color.color_ff5c5c));
                    break;
                default:
                    break;
            }
            tvBankName.setText(bankInfo.getBank_name());
            // Card type 1 is labeled as a savings card and 2 as a credit card. Any other value
            // gets an unknown label.
            int type = bankInfo.getCard_type();
            if (type == 1) {
                tvBankType.setText("储蓄卡");
            } else if (type == 2) {
                tvBankType.setText("信用卡");
            } else {
                tvBankType.setText("未知");
            }
            tvBankNo.setText(bankInfo.getCard_no());
            // bankInfo and itemView are final per iteration, so each button unbinds its own card
            // and removes its own row.
            btUnbindBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showConfirmDialog(activity, "提示", "确定要解绑该银行卡吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the token read at confirm time and this card's id. A new
                            // request object is made for each unbind.
                            new UnBindBankRequest().request(AccountManager.getInstance(activity).getToken(), bankInfo.getCard_id(), new HttpListener() {
                                @Override
                                public void onFailure(Object entity) {
                                    handleFailure((ErrorObject) entity);
                                }

                                @Override
                                public void onSuccess(Object entity) {
                                    handleSuccess((RequestWrapEntity) entity);
                                }

                                @Override
                                public void onStart() {
                                    showLoading();
                                }

                                public void handleSuccess(RequestWrapEntity entity) {
                                    dismissLoading();
                                    if (entity.getErr_no() == 0) {
                                        // Only this row is removed; the list is not reloaded, so
                                        // the remaining cards keep the styles they were built
                                        // with.
                                        mLlBankWarp.removeView(itemView);
                                        // Removing the last card turns on the empty layout, as an
                                        // empty server list would.
                                        if (mLlBankWarp.getChildCount() == 0) {
                                            mLlEmptyLayout.setVisibility(View.VISIBLE);
                                            mBtAddBank.setVisibility(View.GONE);
                                        }
                                        ToastUtils.showToast(activity, "解绑成功!");
                                    } else {
                                        ToastUtils.showToast(activity, entity.getErr_msg());
                                    }
                                }

                                // Network or transport failures leave the card on screen and show
                                // the error text.
                                public void handleFailure(ErrorObject entity) {
                                    dismissLoading();
                                    ToastUtils.showToast(activity, entity.getError());
                                }
                            });
                        }
                    }, null);
                }
            });
        }
    }


    @Override
    protected void releaseData() {

    }


    @Override
    protected void onVisibilityChanged(Boolean visible) {

    }

    @Override
    protected void loadData() {

    }


    /**
     * Both ids lead to the same bind-bank screen.
     */
    @OnClick({R.id.tv_add_bank, R.id.bt_add_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_bank:
                BindBankActivity.start(activity);
                break;
            case R.id.bt_add_bank:
                BindBankActivity.start(activity);
                break;
        }
    }
}
