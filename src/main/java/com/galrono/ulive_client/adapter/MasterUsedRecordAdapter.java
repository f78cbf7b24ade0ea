package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.MeterUsedInfo;
import com.galrono.ulive_client.utils.ActivityUtils;

/**
 * List adapter for meter usage records, one row per MeterUsedInfo in items.
 */
public class MasterUsedRecordAdapter extends BaseRecyclerViewAdapter<MeterUsedInfo> {
    public MasterUsedRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(inflater.inflate(R.layout.view_mester_used_record_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        // No tag holder is built here; this adapter only supplies normal rows.
        return null;
    }

    @Override
    public Animation createAnimation() {
        // Null means rows get no item animation.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (holder instanceof NormalHolder) {
            // The position indexes items directly, so rows map one to one onto the data with no
            // header offset.
            MeterUsedInfo meterUsedInfo = items.get(position);
            NormalHolder normalHolder = (NormalHolder) holder;
            // The label "用电量：" is prepended to the formatted usage value.
            normalHolder.tv_use_power.setText("用电量："+ ActivityUtils.formatPower(meterUsedInfo.getUse_power()));
            normalHolder.mTvPayTime.setText(meterUsedInfo.getTime());
        }
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_use_power)
        TextView tv_use_power;
        @BindView(R.id.tv_pay_time)
        TextView mTvPayTime;

        public NormalHolder(View itemView) {
            super(itemView);
            // Binding must run after super so itemView is set; it fills both @BindView fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
