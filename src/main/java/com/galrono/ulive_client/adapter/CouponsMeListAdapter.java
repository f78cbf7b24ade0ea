/*
 * Shows a user's coupons, binding each CouponsInfo item into a NormalHolder row with amount, site,
 * condition, type, validity range and a bullet list of rules, styled by used status. Tapping a row
 * flips that coupon's showRule flag and redraws the list. The expanded state therefore lives on
 * the data item, not on the recycled view. The apply button opens a bill screen chosen by the
 * logged-in account's type id.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.bill.CompanyBillActivity;
import com.galrono.ulive_client.activity.me.bill.TodoBillActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.utils.DateUtils;

import java.util.List;

public class CouponsMeListAdapter extends BaseRecyclerViewAdapter {

    public CouponsMeListAdapter(Context context, List<CouponsInfo> items) {
        super(context, items);
    }

    /**
     * Views of one coupon row. ButterKnife.bind in the constructor fills the annotated fields from
     * the row view.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_max_amount) TextView mTvMaxAmount;
        @BindView(R.id.tv_site_name) TextView mTvSiteName;
        @BindView(R.id.tv_condition) TextView mTvCondition;
        @BindView(R.id.tv_expires) TextView mTvExpires;
        @BindView(R.id.tv_apply) TextView mTvApply;
        @BindView(R.id.tv_coupon_type_name) TextView mTvCouponTypeName;
        @BindView(R.id.tv_rule) TextView mTvRule;
        @BindView(R.id.iv_used_status) ImageView mIvUsedStatus;
        @BindView(R.id.rl_warp_bg_layout) RelativeLayout mRlWarpBgLayout;
        View itemView;

        public NormalHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent's layout
        // params still shape it.
        return new NormalHolder(inflater.inflate(R.layout.view_coupons_me_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only NormalHolder rows receive data; any other holder is left as it is.
        if (holder instanceof NormalHolder) {
            final CouponsInfo couponsInfo = (CouponsInfo) items.get(position);
            final NormalHolder viewHolder = (NormalHolder) holder;
            viewHolder.mTvMaxAmount.setText("￥" + couponsInfo.getMax_amount());
            viewHolder.mTvSiteName.setText("仅" + couponsInfo.getSite_name() + "使用");
            viewHolder.mTvCondition.setText(couponsInfo.getDiscount_desc());
            viewHolder.mTvCouponTypeName.setText(couponsInfo.getCoupon_type_name());

            // Start and end times are turned into strings by concatenating them with an empty
            // string, then DateUtils.formatTimestamp renders each one as year-month-day.
            viewHolder.mTvExpires.setText("限" + DateUtils.formatTimestamp("" + couponsInfo.getStart_time(), "yyyy-MM-dd") + "至" + DateUtils.formatTimestamp("" + couponsInfo.getEnd_time(), "yyyy-MM-dd") + "使用");

            // The arrow icon on the expiry line follows showRule: the up icon while the rule text
            // is visible, the down icon while it is gone.
            if (couponsInfo.getShowRule()) {
                viewHolder.mTvRule.setVisibility(View.VISIBLE);
                viewHolder.mTvExpires.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.coupons_icon_up), null);
            } else {
                viewHolder.mTvRule.setVisibility(View.GONE);
                viewHolder.mTvExpires.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.coupons_icon_down), null);
            }

            // Resets the apply button, stamp image and background before the status branch.
            // Holders are recycled, so a previous expired or used row's look would otherwise carry
            // over. Status values other than 0, -1 and 1 keep this reset look.
            viewHolder.mTvApply.setVisibility(View.GONE);
            viewHolder.mIvUsedStatus.setVisibility(View.GONE);
            viewHolder.mRlWarpBgLayout.setBackgroundResource(R.drawable.coupons_me_bg);

            // Status 0 shows only the apply button. Statuses -1 and 1 each show their own stamp
            // image over the grey background.
            int used_status_val = couponsInfo.getUsed_status_val();
            if (used_status_val == 0) { // 未使用
                viewHolder.mTvApply.setVisibility(View.VISIBLE);
            } else if (used_status_val == -1) { // 过期
                viewHolder.mIvUsedStatus.setVisibility(View.VISIBLE);
                viewHolder.mIvUsedStatus.setImageResource(R.mipmap.coupons_icon_guoqi);
                viewHolder.mRlWarpBgLayout.setBackgroundResource(R.drawable.coupons_me_bg_grey);
            } else if (used_status_val == 1) { // 使用
                viewHolder.mIvUsedStatus.setVisibility(View.VISIBLE);
                viewHolder.mIvUsedStatus.setImageResource(R.mipmap.coupons_icon_shiyong);
                viewHolder.mRlWarpBgLayout.setBackgroundResource(R.drawable.coupons_me_bg_grey);
            }

            // Joins the rules as bullet lines with a newline between them and none after the last.
            // For example, ["A","B"] becomes "• A\n• B". A null or empty list gives empty text.
            List<String> rule_list = couponsInfo.getRule_list();
            StringBuilder builder = new StringBuilder();

            if (rule_list != null) {
                for (int i = 0; i < rule_list.size(); i++) {
                    if (i == rule_list.size() - 1) {
                        builder.append("• ").append(rule_list.get(i));
                    } else {
                        builder.append("• ").append(rule_list.get(i)).append("\n");
                    }
                }
            }

            viewHolder.mTvRule.setText(builder.toString());

            // Captures this position's couponsInfo. notifyDataSetChanged then rebinds every row,
            // which redraws this row with its toggled arrow and rule visibility.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponsInfo.setShowRule(!couponsInfo.getShowRule());
                    notifyDataSetChanged();
                }
            });

            viewHolder.mTvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AccountManager.getInstance(context).getUserInfo().getType_id() == 1) {
                        TodoBillActivity.start((Activity) context, 0);
                    } else {
                        // 企业账单
                        CompanyBillActivity.start((Activity) context);
                    }
                }
            });
        }
    }
}
