/*
 * Lists pending to-do entries, each with a description and a house line. Tapping an entry opens
 * the screen that clears it. The type of entry decides where the tap goes: contracts, bills,
 * certificate info, or, for type 1, a repair or payment screen chosen by fields parsed from the
 * entry's JSON info string. Every click target is started through the adapter's context, which is
 * cast to Activity.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.activity.me.bill.TodoBillActivity;
import com.galrono.ulive_client.activity.me.contract.ContractListActivity;
import com.galrono.ulive_client.activity.me.repair.RepairDetailActivity;
import com.galrono.ulive_client.activity.user.CertificateInfoActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.UndoInfo;
import com.galrono.ulive_client.utils.JsonUtils;

public class UndoAdapter extends BaseRecyclerViewAdapter {

    public UndoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(inflater.inflate(R.layout.view_undo_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        // No tag row holder is built by this adapter.
        return null;
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            final UndoInfo undoInfo = (UndoInfo) items.get(position);
            normalHolder.mTvContent.setText(undoInfo.getDesc());
            normalHolder.mTvRoom.setText(undoInfo.getHouse_info());
            // The row itself is the action view, so an entry whose status is not 1 hides its whole
            // row.
            if (undoInfo.getStatus() == 1) {
                normalHolder.actionView.setVisibility(View.VISIBLE);
            } else {
                normalHolder.actionView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, replacing the old one. It captures this
            // position's UndoInfo, so a recycled row acts on its current entry.
            normalHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type_id = undoInfo.getType();
                    // Type 0 opens the contract list, type 3 the bills, type 2 certificate info,
                    // and type 1 is decided by the JSON info. Other types do nothing.
                    if (type_id == 0) {
                        ContractListActivity.start((Activity) context);
                    } else if (type_id == 3) {
                        // A user whose type_id is 1 opens bills by signing id only. Others also
                        // pass the house info and rent.
                        if (AccountManager.getInstance(context).getUserInfo().getType_id() == 1) {
                            TodoBillActivity.start((Activity) context, undoInfo.getSigning_id());
                        } else {
                            TodoBillActivity.start((Activity) context, undoInfo.getSigning_id(), undoInfo.getHouse_info(), undoInfo.getRent());
                        }
                    } else if (type_id == 2) {
                        CertificateInfoActivity.start((Activity) context);
                    } else if (type_id == 1) {
                        String info = undoInfo.getInfo();
                        // orders_no is read up front but is used only by the payment branch for
                        // type_id 17.
                        String orders_no = JsonUtils.getJsonString(info, "orders_no");
                        int typeId = JsonUtils.getJsonInt(info, "type_id");
                        if (typeId == 16) {
                            int rpId = JsonUtils.getJsonInt(info, "repair_id");
                            // Type_id 16 opens repair details, passing repair_id under the extra
                            // key "id".
                            context.startActivity(new Intent(context, RepairDetailActivity.class).putExtra("id", rpId));
                        } else if (typeId == 17) {
                            String amount = JsonUtils.getJsonString(info, "total_amount");
                            PayActivity.start((Activity) context, amount, "", orders_no);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared items list.
        return items.size();
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_room)
        TextView mTvRoom;

        View actionView;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // actionView is the whole item view, so the click covers the full row.
            actionView = itemView;
        }
    }
}
