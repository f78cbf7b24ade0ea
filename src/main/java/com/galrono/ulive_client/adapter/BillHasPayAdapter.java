/*
 * Lists paid fees grouped under tag rows. Each element is a FeeTypeInfo whose item_type, read by
 * the base adapter, decides whether it becomes a tag header showing tag_name or a fee row showing
 * the period, fee name, amount and payment date. Tapping a fee row opens BillDetailActivity for
 * its bill_fee_id. Tag rows have no click handler.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.bill.BillDetailActivity;
import com.galrono.ulive_client.entity.FeeTypeInfo;

public class BillHasPayAdapter extends BaseRecyclerViewAdapter {

    public BillHasPayAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(inflater.inflate(R.layout.view_bill_has_fee_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return new ClassifyNormalHolder(inflater.inflate(R.layout.view_bill_has_fee_tag_item, parent, false));
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The element is read before the holder type is checked, so tag entries must also be
        // FeeTypeInfo objects.
        final FeeTypeInfo feeType = (FeeTypeInfo) items.get(position);
        if (viewHolder instanceof NormalHolder) {
            final NormalHolder holder = (NormalHolder) viewHolder;
            // A period of 3 and a fee name of X display as "3期  X", with two spaces between the
            // parts.
            holder.mTvFeeName.setText(feeType.getPeriod_no() + "期" + "  " + feeType.getFee_name());
            holder.mTvFeeMoney.setText("￥" + feeType.getAmount());
            holder.mTvPayTime.setText("付款日：" + feeType.getPayment_date());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context is cast to Activity, so the adapter must be created with an
                    // Activity.
                    BillDetailActivity.start((Activity) context, feeType.getBill_fee_id());
                }
            });
        } else if (viewHolder instanceof ClassifyNormalHolder) {
            final ClassifyNormalHolder holder = (ClassifyNormalHolder) viewHolder;
            holder.mTvName.setText(feeType.getTag_name());
        }
    }

    @Override
    public int getItemCount() {
        // Overrides the base count, so no footer position exists and the footer row never appears.
        return items.size();
    }


    public static class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fee_name)
        TextView mTvFeeName;
        @BindView(R.id.tv_pay_time)
        TextView mTvPayTime;
        @BindView(R.id.tv_fee_money)
        TextView mTvFeeMoney;

        /**
         * Hides the inherited itemView field with a public one that holds the same view passed to
         * the constructor.
         */
        public View itemView;

        public NormalHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ClassifyNormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        public ClassifyNormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
