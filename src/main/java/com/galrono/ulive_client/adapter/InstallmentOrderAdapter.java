/*
 * Lists OrderInfo installment orders in a RecyclerView and opens a payment detail screen when a
 * row is tapped. onCreateItemViewHolder inflates the installment layout into an
 * InstallmentItemHolder, and onBindViewHolder fills it with the order number, image, status badge,
 * audit result, monthly amount and room address. The constructor takes only a context, so the rows
 * come from the items held by BaseRecyclerViewAdapter. That context must be an Activity, because a
 * row tap casts it to one.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.installment.PaymentDetailActivity;
import com.galrono.ulive_client.entity.OrderInfo;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class InstallmentOrderAdapter extends BaseRecyclerViewAdapter {

    public InstallmentOrderAdapter(Context context) {
        super(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new InstallmentItemHolder(inflater.inflate(R.layout.view_installment_item,parent,false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        // No tag rows are built; this factory returns null.
        return null;
    }

    @Override
    public Animation createAnimation() {
        // No item animation is supplied; returns null.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only InstallmentItemHolder rows are filled.
        if (holder instanceof InstallmentItemHolder) {
            final OrderInfo orderInfo = (OrderInfo) items.get(position);
            InstallmentItemHolder installmentItemHolder = (InstallmentItemHolder) holder;
            installmentItemHolder.orderNoText.setText("订单编号：" + orderInfo.getOrders_no());
            Glide.with(context).load(orderInfo.getImage()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(installmentItemHolder.iconImage);
            // status_id 1 or 2 paints the badge in the highlight colour and 3 or 4 paints it grey;
            // the badge text comes from the separate status string.
            int status = orderInfo.getStatus_id();
            if (status == 1) {
                installmentItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.color_ff5c5c));
            } else if (status == 2) {
                installmentItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.color_ff5c5c));
            } else if (status == 3) {
                installmentItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
            }else if (status == 4) {
                installmentItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
            }
            installmentItemHolder.statusButton.setText(orderInfo.getStatus());
            // The audit result is shown after a fixed prefix, exactly as audit_status holds it.
            installmentItemHolder.auditStatusText.setText("审核结果："+ orderInfo.getAudit_status());

            installmentItemHolder.monthAmountText.setText("￥" + orderInfo.getMonth_amount());
            // The room name joins community, building, unit and house number with hyphens, e.g.
            // A-3-2-1201.
            installmentItemHolder.roomNameText.setText(orderInfo.getCommunity_name()+"-"+orderInfo.getBuilding_name()+"-"
                    +orderInfo.getUnit_name()+"-"+orderInfo.getHouse_no());
            // A tap casts context to Activity and starts PaymentDetailActivity with the orders_id
            // captured at this bind.
            installmentItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaymentDetailActivity.start((Activity) context,orderInfo.getOrders_id());
                }
            });

        }
    }

    /**
     * Caches the installment row's child views once per inflated layout; itemView hides the base
     * field with the same view.
     */
    public static class InstallmentItemHolder extends RecyclerView.ViewHolder  {

        public View itemView;
        public TextView orderNoText;
        public ImageView iconImage;
        public LayoutButton statusButton;
        public TextView roomNameText;
        public TextView auditStatusText;
        public TextView monthAmountText;


        public InstallmentItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.orderNoText = (TextView) itemView.findViewById(R.id.tv_order_no);
            this.iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.statusButton = (LayoutButton) itemView.findViewById(R.id.tv_status);
            this.roomNameText = (TextView) itemView.findViewById(R.id.tv_room_name);
            this.auditStatusText = (TextView) itemView.findViewById(R.id.tv_audit_status);
            this.monthAmountText = (TextView) itemView.findViewById(R.id.tv_month_amount);

        }
    }
}
