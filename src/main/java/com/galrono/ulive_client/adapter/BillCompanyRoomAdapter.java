package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.bill.TodoBillActivity;
import com.galrono.ulive_client.entity.RoomInfo;

public class BillCompanyRoomAdapter extends BaseRecyclerViewAdapter {

    public BillCompanyRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(inflater.inflate(R.layout.view_bill_company_room_item, parent, false));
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
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof NormalHolder) {
            final NormalHolder holder = (NormalHolder) viewHolder;
            // The base adapter casts the same element to BaseRecyclerInfo to read its type, so
            // each element must be a RoomInfo that passes that cast.
            final RoomInfo roomInfo = (RoomInfo) items.get(position);

            // Community A, building 3, unit 2 and house 101 display as "A-3-2-101".
            holder.mTvName.setText(roomInfo.getCommunity_name() + "-" + roomInfo.getBuilding_name() + "-" + roomInfo.getUnit_name() + "-" + roomInfo.getHouse_no());
            holder.mTvRent.setText("￥" + roomInfo.getRent() + "/月");
            holder.mTvMoney.setText("￥" + roomInfo.getAmount());

            holder.mRlWarpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = holder.mTvName.getText().toString().trim();
                    // Passes the displayed, trimmed name text, not the raw fields. Casting context
                    // to Activity means the adapter must be built with an Activity.
                    TodoBillActivity.start((Activity)context, roomInfo.getSigning_id(), text, roomInfo.getRent());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Overrides the base count, so no footer position exists and the footer row is never
        // shown. Every item must therefore have type TYPE_NORMAL, because onCreateTagViewHolder
        // returns null.
        return items.size();
    }


    public static class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_rent)
        TextView mTvRent;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.rl_warp_layout)
        RelativeLayout mRlWarpLayout;

        public NormalHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
