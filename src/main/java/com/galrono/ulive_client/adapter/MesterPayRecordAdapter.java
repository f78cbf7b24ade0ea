/*
 * Shows payment order records as a RecyclerView list with two kinds of row: a plain heading row
 * that shows an order's formatted time, and an item row with amount, order number, pay time and
 * status. onBindViewHolder tells the two apart by holder class and reads an OrderInfo from the
 * shared items list at that position, so heading rows must also be OrderInfo objects. An item row
 * waiting for payment becomes clickable and opens the payment screen for that order.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.entity.OrderInfo;

public class MesterPayRecordAdapter extends BaseRecyclerViewAdapter {

    public MesterPayRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Item rows are built from the pay record layout. onBindViewHolder recognizes them by
        // their NormalHolder class.
        return new NormalHolder(inflater.inflate(R.layout.view_mester_pay_record_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        // Heading rows reuse the bill tag layout and hold just the one name text.
        return new ClassifyNormalHolder(inflater.inflate(R.layout.view_bill_has_fee_tag_item, parent, false));
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            final OrderInfo orderInfo = (OrderInfo) items.get(position);
            NormalHolder normalHolder = (NormalHolder) holder;
            // Holders are recycled, and only status 0 sets a new listener. Clearing it first stops
            // a reused row from keeping the pay click of an earlier unpaid order.
            normalHolder.mRlWarpLayout.setOnClickListener(null);
            int status = orderInfo.getOrders_status();
            // Status 0 means waiting for payment and gets red text and a click. Status 3 means
            // closed and gets a grey icon. Status 1 means paying.
            if (status == 0) {
                normalHolder.mTvStatus.setText("等待支付");
                normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_ff5c5c));
                normalHolder.mIvIcon.setImageResource(R.mipmap.icon_meter_record_normal);
                normalHolder.mRlWarpLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity on click, so the adapter must be built
                        // with an Activity context.
                        PayActivity.start((Activity) context, orderInfo.getTotal_amount(), "", orderInfo.getOrders_no());
                    }
                });
            } else if (status == 3) {
                normalHolder.mTvStatus.setText("已关闭");
                normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.text_999999));
                normalHolder.mIvIcon.setImageResource(R.mipmap.icon_meter_record_grey);
            } else if (status == 1) {
                normalHolder.mTvStatus.setText("付款中");
                normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.text_999999));
                normalHolder.mIvIcon.setImageResource(R.mipmap.icon_meter_record_normal);
            } else {
                normalHolder.mTvStatus.setText(orderInfo.getStatus());
                normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.text_999999));
                normalHolder.mIvIcon.setImageResource(R.mipmap.icon_meter_record_normal);
            }
            normalHolder.mTvAmount.setText(orderInfo.getTotal_amount());
            normalHolder.mTvOrderNo.setText("订单号：" + orderInfo.getOrders_no());

            // TextUtils.isEmpty treats both null and "" as empty, so the pay time line is hidden
            // in both cases. Visibility is set in both branches because a recycled row may have
            // been hidden before.
            if (TextUtils.isEmpty(orderInfo.getPay_time())) {
                normalHolder.mTvPayTime.setVisibility(View.GONE);
            } else {
                normalHolder.mTvPayTime.setVisibility(View.VISIBLE);
                normalHolder.mTvPayTime.setText("支付时间：" + orderInfo.getPay_time());
            }

        } else if (holder instanceof ClassifyNormalHolder) {
            OrderInfo orderInfo = (OrderInfo) items.get(position);
            ClassifyNormalHolder classifyNormalHolder = (ClassifyNormalHolder) holder;
            classifyNormalHolder.mTvName.setText(orderInfo.getTime_format());
            // Padding values are raw pixels: 15 at the top and 20 at the bottom.
            classifyNormalHolder.mTvName.setPadding(0, 15, 0, 20);
        }
    }

    public static class ClassifyNormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        public ClassifyNormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Field names must match the ids used by the generated binding class, which assigns these
     * fields directly.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_amount)
        TextView mTvAmount;
        @BindView(R.id.tv_order_no)
        TextView mTvOrderNo;
        @BindView(R.id.tv_pay_time)
        TextView mTvPayTime;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.view_line_h)
        View mViewLineH;
        @BindView(R.id.rl_warp_layout)
        RelativeLayout mRlWarpLayout;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
