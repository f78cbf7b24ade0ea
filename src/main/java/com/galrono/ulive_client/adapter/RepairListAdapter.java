/*
 * Lists repair requests in a RecyclerView on top of BaseRecyclerViewAdapter, one RepairHolder row
 * per RepairInfo. Binding fills the request number, a Glide-loaded image, the status, the room
 * tag, the creation time and the category/goods text. A sign button appears only when the status
 * equals "待派单", and its tap is forwarded through OnSignClickListener with the apply id. A row tap
 * opens RepairDetailActivity with the apply id. onViewRecycled clears the Glide request, so a
 * reused ImageView does not receive an image meant for its previous row.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.repair.RepairDetailActivity;
import com.galrono.ulive_client.entity.RepairInfo;
import com.galrono.ulive_client.widget.common.LayoutButton;

import java.util.List;

public class RepairListAdapter extends BaseRecyclerViewAdapter {

    public RepairListAdapter(Context context, List<RepairInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RepairHolder(inflater.inflate(R.layout.view_repair_item, parent, false));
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RepairHolder) {

            final RepairInfo repairInfo = (RepairInfo) items.get(position);

            RepairHolder repairHolder = (RepairHolder) holder;
            // The apply id follows the prefix as is; for example, 1024 gives 维修编号：1024.
            repairHolder.orderNoText.setText("维修编号：" + repairInfo.getApply_id());

            // default_icon shows while loading and again if the load fails; Glide.with(context)
            // ties the request to that context's lifecycle.
            Glide.with(context)
                    .load(repairInfo.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon))
                    .into(repairHolder.iconImage);


            // Reset to hidden first, because the empty-status branch below never touches the
            // button and a recycled row might still show it.
            repairHolder.signButton.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(repairInfo.getStatus_val())){
                repairHolder.statusText.setText(repairInfo.getStatus_val());
                // An exact string match on the status text decides whether the button appears; any
                // other wording hides it.
                if ("待派单".equals(repairInfo.getStatus_val())){
                    repairHolder.signButton.setVisibility(View.VISIBLE);
                    // Each bind sets a fresh listener capturing this row's repairInfo, so a
                    // recycled row never signs the wrong request.
                    repairHolder.signButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // signClickListener must be set through setOnSignClickListener before
                            // any click. Otherwise this call throws a NullPointerException.
                            signClickListener.onSignClick(repairInfo.getApply_id());
                        }
                    });
                } else {
                    repairHolder.signButton.setVisibility(View.GONE);
                }
            } else {
                repairHolder.statusText.setText("-");
            }

            if (!TextUtils.isEmpty(repairInfo.getHouse_tag())){
                repairHolder.roomNameText.setText(repairInfo.getHouse_tag());
            } else {
                repairHolder.roomNameText.setText("-");
            }

            if (!TextUtils.isEmpty(repairInfo.getCreate_time())){
                repairHolder.monthText.setText(repairInfo.getCreate_time() + "下单");
            } else {
                repairHolder.monthText.setText("-");
            }

            if (!TextUtils.isEmpty(repairInfo.getGoods_name())){
                // The category is added only when goods_name is present; for example, category A
                // and goods B give [A]B.
                repairHolder.addressText.setText("[" + repairInfo.getCategory_name() + "]" + repairInfo.getGoods_name());
            } else {
                repairHolder.addressText.setText("-");
            }

            repairHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail screen receives the apply id under the key "id".
                    context.startActivity(new Intent(context, RepairDetailActivity.class)
                            .putExtra("id", repairInfo.getApply_id())
                    );
                }
            });
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if(holder instanceof  RepairHolder) {
            RepairHolder repairHolder = (RepairHolder) holder;
            // Clearing cancels any pending load and releases the image, so a slow request from the
            // previous item cannot land in this reused view.
            Glide.with(context).clear(repairHolder.iconImage);
        }
        // The base implementation still runs after the image is cleared.
        super.onViewRecycled(holder);
    }

    /**
     * Holds the row's views, each resolved once when RecyclerView creates the holder rather than
     * on every bind.
     */
    public static class RepairHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView orderNoText;
        public ImageView iconImage;
        public TextView statusText;

        public LayoutButton signButton;

        public TextView roomNameText, addressText, monthText, lookTimeText;
        public TextView stewardNameText;
        public ImageView stewardPhotoImage;
        public RepairHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            orderNoText         =   rootView.findViewById(R.id.tv_order_no);
            iconImage           =   rootView.findViewById(R.id.iv_icon);
            statusText          =   rootView.findViewById(R.id.tv_status);

            signButton          =   rootView.findViewById(R.id.bt_sign);

            roomNameText = rootView.findViewById(R.id.tv_room_name);
            addressText = rootView.findViewById(R.id.tv_address);
            monthText = rootView.findViewById(R.id.tv_month);
            lookTimeText = rootView.findViewById(R.id.tv_look_time);

            stewardNameText     = rootView.findViewById(R.id.tv_steward_name);
            stewardPhotoImage   = rootView.findViewById(R.id.iv_steward_photo);
        }
    }


    private RepairListAdapter.OnSignClickListener signClickListener;

    /**
     * Receives the apply id of the request whose sign button was tapped.
     */
    public static interface OnSignClickListener{
        public void onSignClick(int apply_id);
    }
    /**
     * Replaces any earlier listener. Rows bound before this call use the new one too, because the
     * click handler reads the field at tap time.
     */
    public void setOnSignClickListener(RepairListAdapter.OnSignClickListener listener){
        this.signClickListener = listener;
    }
}
