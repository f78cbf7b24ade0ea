/*
 * Shows coupons in a RecyclerView, one row per CouponsInfo, with amount, site, condition, type,
 * validity text and a bullet list of rules. Binding picks the row's look from the coupon's status.
 * Statuses 1 and 2 start a countdown through CouponsInfo that writes into the hint view, and
 * status 3 swaps the status block for a single label. Tapping a row flips the coupon's showRule
 * flag and rebinds every row to expand or collapse its rules. Claim taps and countdown ends go to
 * the ObtainListener given to setListener.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.CouponsInfo;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

import java.util.List;

public class CouponsCenterListAdapter extends BaseRecyclerViewAdapter<CouponsInfo> {

    public static class NormalHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.tv_status_single)
        TextView mTvStatusSingle;
        @BindView(R.id.bt_obtain)
        LayoutButton mBtObtain;
        @BindView(R.id.bt_obtain_hint)
        TextView mBtObtainHint;
        @BindView(R.id.tv_max_amount)
        TextView mTvMaxAmount;
        @BindView(R.id.tv_site_name)
        TextView mTvSiteName;
        @BindView(R.id.tv_condition)
        TextView mTvCondition;
        @BindView(R.id.tv_expires)
        TextView mTvExpires;
        @BindView(R.id.ll_status_layout)
        LinearLayout mLlStatusLayout;
        @BindView(R.id.tv_coupon_type_name)
        TextView mTvCouponTypeName;
        @BindView(R.id.tv_rule)
        TextView mTvRule;

        public NormalHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both callbacks are called on obtainListener without a null check, so setListener must run
     * before a status-1 button is tapped or any countdown reaches zero.
     */
    public interface ObtainListener {
        void onObtainClick(int position);

        void onCountdownEnd();
    }

    /**
     * Receiver of claim taps and countdown ends; it stays null until setListener is called.
     */
    private ObtainListener obtainListener;

    public CouponsCenterListAdapter(Context context, List<CouponsInfo> items) {
        super(context, items);
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Inflates without attaching to parent, so RecyclerView adds the row itself while the parent's
     * layout params still apply.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_coupons_center_item, parent, false);
        return new NormalHolder(view);
    }

    /**
     * Every field is rebound on each call because the holder may be recycled from another coupon.
     * Visibility of the status block and the single label is reset first, so a row earlier bound
     * to status 3 shows the block again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            final CouponsInfo info = items.get(position);
            final NormalHolder normalHolder = (NormalHolder) holder;
            normalHolder.mTvMaxAmount.setText("￥" + info.getMax_amount());
            normalHolder.mTvSiteName.setText("仅" + info.getSite_name() + "使用");
            normalHolder.mTvCondition.setText(info.getDiscount_desc());
            normalHolder.mTvCouponTypeName.setText(info.getCoupon_type_name());
            normalHolder.mLlStatusLayout.setVisibility(View.VISIBLE);
            normalHolder.mTvStatusSingle.setVisibility(View.GONE);
            // The batch id stored as the hint's tag marks which coupon owns this holder now.
            // Countdown callbacks left from an earlier binding of the same recycled holder compare
            // their batch id against it and skip their updates.
            normalHolder.mBtObtainHint.setTag(info.getBatch_id());
            final int status = info.getStatus();
            if (status == 1) { //距结束时间
                info.countEndTime(new CouponsInfo.TimeRefreshListener() {
                    @Override
                    public void onUpdate(int batchId, long day, long hour, long minute, long second) {
                        // Example: day 3, hour 5, minute 7, second 30 gives 03天05:07:30. With day
                        // 0 the day part is dropped, giving 05:07:30. Values of 10 or more are
                        // printed without padding.
                        if (batchId == (int) normalHolder.mBtObtainHint.getTag()) {
                            if (day > 0) {
                                normalHolder.mBtObtainHint.setText((day < 10 ? "0" + day : "" + day) + "天" + (hour < 10 ? "0" + hour : "" + hour)
                                        + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second));
                            } else {
                                normalHolder.mBtObtainHint.setText((hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute)
                                        + ":" + (second < 10 ? "0" + second : "" + second));
                            }
                            // All four parts at zero means the end time was reached. The listener
                            // is told on each callback that reports zero.
                            if (day == 0 && hour == 0 && minute == 0 && second == 0) {
                                obtainListener.onCountdownEnd();
                            }
                        }
                    }
                });
                normalHolder.mBtObtain.setBorderColor(context.getResources().getColor(R.color.color_ff5c5c));
                normalHolder.mBtObtain.setTextColor(context.getResources().getColor(R.color.color_ff5c5c));
                normalHolder.mBtObtainHint.setTextColor(context.getResources().getColor(R.color.color_ff5c5c));
            } else if (status == 2) {//距开始时间
                // Same formatting and tag check as the end countdown, but the text is prefixed
                // with a fixed label and a line break.
                info.countStartTime(new CouponsInfo.TimeRefreshListener() {
                    @Override
                    public void onUpdate(int batchId, long day, long hour, long minute, long second) {
                        if (batchId == (int) normalHolder.mBtObtainHint.getTag()) {
                            if (day > 0) {
                                normalHolder.mBtObtainHint.setText("距开始还剩\n" + (day < 10 ? "0" + day : "" + day) + "天" + (hour < 10 ? "0" + hour : "" + hour)
                                        + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second));
                            } else {
                                normalHolder.mBtObtainHint.setText("距开始还剩\n" + (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : ""
                                        + minute) + ":" + (second < 10 ? "0" + second : "" + second));
                            }
                            if (day == 0 && hour == 0 && minute == 0 && second == 0) {
                                obtainListener.onCountdownEnd();
                            }
                        }
                    }
                });
                // Grey border and text mark a coupon that cannot be claimed yet; status 1 uses red
                // instead.
                normalHolder.mBtObtain.setBorderColor(context.getResources().getColor(R.color.color_d2d2d2));
                normalHolder.mBtObtain.setTextColor(context.getResources().getColor(R.color.text_999999));
                normalHolder.mBtObtainHint.setTextColor(context.getResources().getColor(R.color.text_999999));
            } else if (status == 3) {
                // Status 3 hides the button and countdown block and shows only the single status
                // label. No countdown is started for it.
                normalHolder.mLlStatusLayout.setVisibility(View.GONE);
                normalHolder.mTvStatusSingle.setVisibility(View.VISIBLE);
            }
            // Expires type 1 shows the batch start and end timestamps as yyyy-MM-dd dates. Any
            // other type shows a number of days until expiry.
            if (info.getExpires_type() == 1) { //固定时间
                normalHolder.mTvExpires.setText("限" + DateUtils.formatTimestamp("" + info.getBatch_start_time(), "yyyy-MM-dd") + "至"
                        + DateUtils.formatTimestamp("" + info.getBatch_end_time(), "yyyy-MM-dd") + "使用");
            } else {
                normalHolder.mTvExpires.setText(info.getExpires_days() + "天后过期");
            }
            // The arrow on the expiry text points up while the rules are shown and down while they
            // are hidden.
            if (info.getShowRule()) {
                normalHolder.mTvRule.setVisibility(View.VISIBLE);
                normalHolder.mTvExpires.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.coupons_icon_up), null);
            } else {
                normalHolder.mTvRule.setVisibility(View.GONE);
                normalHolder.mTvExpires.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.coupons_icon_down), null);
            }
            // Rules become bullet lines with no trailing newline; for example, [A, B] becomes "•
            // A", a newline, then "• B". A null or empty list leaves the rule text empty.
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

            // The showRule flag lives on the coupon, so the expanded state follows the data
            // through recycling. notifyDataSetChanged rebinds all rows to apply it.
            normalHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setShowRule(!info.getShowRule());
                    notifyDataSetChanged();

                }
            });
            // status and position are captured at bind time. Only a status-1 coupon forwards the
            // tap, so taps on grey and status-3 buttons do nothing.
            normalHolder.mBtObtain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == 1) {
                        obtainListener.onObtainClick(position);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener, so only one receives callbacks.
     */
    public void setListener(ObtainListener listener) {
        this.obtainListener = listener;
    }
}
