/*
 * Lists coupons to pick from in a RecyclerView, one row per CouponsInfo, with amount, site,
 * condition, type, a start-to-end date range and a bullet list of rules. A tick image shows on
 * rows whose select flag is set. The adapter only reads that flag and reports row taps by position
 * through ItemClickListener, so the caller does the selecting. Tapping the expiry text flips the
 * coupon's showRule flag and rebinds all rows to expand or collapse its rules.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.utils.DateUtils;

import java.util.List;

public class CouponsChooseAdapter extends BaseRecyclerViewAdapter<CouponsInfo> {

    public static class NormalHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.tv_max_amount)
        TextView mTvMaxAmount;
        @BindView(R.id.tv_site_name)
        TextView mTvSiteName;
        @BindView(R.id.tv_condition)
        TextView mTvCondition;
        @BindView(R.id.tv_expires)
        TextView mTvExpires;
        @BindView(R.id.tv_coupon_type_name)
        TextView mTvCouponTypeName;
        @BindView(R.id.tv_rule)
        TextView mTvRule;
        @BindView(R.id.iv_select)
        ImageView mIvSelect;

        public NormalHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public CouponsChooseAdapter(Context context, List<CouponsInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    /**
     * The count comes straight from items, so items must not be null and there are no extra tag
     * rows.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_coupons_choose_item, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            final CouponsInfo info = items.get(position);
            final NormalHolder normalHolder = (NormalHolder) holder;
            normalHolder.mTvMaxAmount.setText("￥" + info.getMax_amount());
            normalHolder.mTvSiteName.setText("仅" + info.getSite_name() + "使用");
            normalHolder.mTvCondition.setText(info.getDiscount_desc());
            normalHolder.mTvCouponTypeName.setText(info.getCoupon_type_name());
            // The range always uses start_time and end_time; there is no expires-type branch as in
            // the center list.
            normalHolder.mTvExpires.setText("限" + DateUtils.formatTimestamp("" + info.getStart_time(), "yyyy-MM-dd") + "至"
                    + DateUtils.formatTimestamp("" + info.getEnd_time(), "yyyy-MM-dd") + "使用");
            if (info.getShowRule()) {
                normalHolder.mTvRule.setVisibility(View.VISIBLE);
                normalHolder.mTvExpires.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.coupons_icon_up), null);
            } else {
                normalHolder.mTvRule.setVisibility(View.GONE);
                normalHolder.mTvExpires.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.coupons_icon_down), null);
            }
            // Visibility is set in both branches, so a recycled holder never keeps a tick from a
            // previous coupon.
            if(info.getSelect()){
                normalHolder.mIvSelect.setVisibility(View.VISIBLE);
            }else {
                normalHolder.mIvSelect.setVisibility(View.GONE);
            }
            // Joins rules as bullet lines with no trailing newline; a null or empty list leaves
            // the rule text empty.
            List<String> rule_list = info.getRule_list();
            StringBuilder strbu = new StringBuilder();
            if (rule_list != null) {
                for (int i = 0; i < rule_list.size(); i++) {
                    if (i == rule_list.size() - 1) {
                        strbu.append("• ").append(rule_list.get(i));
                    } else {
                        strbu.append("• ").append(rule_list.get(i)).append("\n");
                    }
                }
            }
            normalHolder.mTvRule.setText(strbu.toString());

            // Only the expiry text toggles the rules, which leaves the row tap for choosing. The
            // flag lives on the coupon, so the state follows the data through recycling.
            normalHolder.mTvExpires.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setShowRule(!info.getShowRule());
                    notifyDataSetChanged();
                }
            });
            // Reports the position captured when this row was bound.
            normalHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires setListener to have been called first, because itemClickListener is
                    // not null-checked.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setListener runs.
     */
    private ItemClickListener itemClickListener;

    public void setListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
