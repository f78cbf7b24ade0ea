/*
 * Renders payment records in a RecyclerView on top of BaseRecyclerViewAdapter, whose inherited
 * inflater, items, context and listener fields are used here. Each record becomes a PaymentHolder
 * row showing the order type, amount, payment channel and formatted pay time, with a dash for any
 * empty field. A row tap goes to the owner's listener when one is set, and otherwise opens the
 * payment detail screen for that order.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.bill.PaymentDetailActivity;
import com.galrono.ulive_client.entity.PaymentListEntity;
import com.galrono.ulive_client.utils.DateUtils;

import java.util.List;

public class PaymentListAdapter extends BaseRecyclerViewAdapter {

    public PaymentListAdapter(Context context, List<PaymentListEntity> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the XML root's layout params while
        // leaving attachment to RecyclerView.
        return new PaymentHolder(inflater.inflate(R.layout.view_payment_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts only the records, with no extra rows added.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The instanceof check lets holders of any other type pass through unbound.
        if (holder instanceof PaymentHolder){

            // The cast relies on items holding PaymentListEntity objects, as the constructor's
            // parameter type requires.
            final PaymentListEntity entity = (PaymentListEntity) items.get(position);

            PaymentHolder paymentHolder = (PaymentHolder) holder;

            if (!TextUtils.isEmpty(entity.getOrder_type())){
                paymentHolder.titleText.setText(entity.getOrder_type());
            } else {
                paymentHolder.titleText.setText("-");
            }

            if (!TextUtils.isEmpty(entity.getAmount())){
                // For example, amount "99.00" shows as ¥ 99.00.
                paymentHolder.moneyText.setText("¥ " + entity.getAmount());
            } else {
                paymentHolder.moneyText.setText("-");
            }
            if (!TextUtils.isEmpty(entity.getChannel_name())){
                paymentHolder.payText.setText("支付方式:" + entity.getChannel_name());
            } else {
                paymentHolder.payText.setText("支付方式: -");
            }

            if (!TextUtils.isEmpty(entity.getPay_time())){
                // The raw pay_time string goes to DateUtils.formatTimestamp; the pattern gives
                // minute precision with no seconds.
                paymentHolder.timeText.setText(DateUtils.formatTimestamp(entity.getPay_time(),"yyyy-MM-dd HH:mm"));
            } else {
                paymentHolder.timeText.setText("-");
            }

            // A new listener is set on every bind, so the captured position and entity always
            // match the record now shown in this row.
            paymentHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener set by the owner takes the tap (the unpaid order tab pays the
                    // order). The cast throws ClassCastException unless the adapter was built with
                    // an Activity context.
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    } else {
                        PaymentDetailActivity.start((Activity) context,entity.getOrder_id());
                    }
                }
            });

        }
    }

    /**
     * Resolves the row's four TextViews once, when RecyclerView creates the holder; rootView is
     * the whole item and takes the row tap.
     */
    public static class PaymentHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView titleText;
        public TextView moneyText;
        public TextView payText;
        public TextView timeText;

        public PaymentHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            titleText = rootView.findViewById(R.id.tv_title);
            moneyText = rootView.findViewById(R.id.tv_money);
            payText = rootView.findViewById(R.id.tv_pay);
            timeText = rootView.findViewById(R.id.tv_time);
        }
    }
}
