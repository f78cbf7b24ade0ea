/*
 * Lists rental contracts as RecyclerView cards on top of BaseRecyclerViewAdapter. Each card shows
 * the contract number, picture, status, room, date range and monthly rent. onBindViewHolder
 * colours the status button by status code and shows the sign button only for status 0. It shows
 * the instalment button only when the instalment order id is positive. Taps on those buttons and
 * on the card go to a ContractActionListener with the bound position. Pictures load through Glide,
 * and onViewRecycled clears a holder's Glide request before the base recycling runs, so a reused
 * card does not receive an image meant for an earlier position.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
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
import com.galrono.ulive_client.entity.ContractInfo;
import com.galrono.ulive_client.widget.common.LayoutButton;

import java.util.List;

public class ContractAdapter extends BaseRecyclerViewAdapter {

    /**
     * Read when a tap happens, not at bind time, and it receives all three kinds of tap.
     */
    private ContractActionListener actionListener;

    public ContractAdapter(Context context, List<ContractInfo> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ContractViewHolder(inflater.inflate(R.layout.view_contract_item, parent, false));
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContractViewHolder) {
            // Declared final so the card's click handler can read this contract's status when it
            // is tapped.
            final ContractInfo contractInfo = (ContractInfo) items.get(position);
            ContractViewHolder contractViewHolder = (ContractViewHolder) holder;
            contractViewHolder.orderNoView.setText("合同编号：" + contractInfo.getContract_no());

            // A contract with no picture URL shows the bundled small image. Otherwise the URL is
            // loaded, with default_icon as both the placeholder and the error image.
            if (TextUtils.isEmpty(contractInfo.getImage())) {
                Glide.with(context).load(R.mipmap.img_small).into(contractViewHolder.iconView);
            } else {
                Glide.with(context).load(contractInfo.getImage()).apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)).into(contractViewHolder.iconView);
            }

            // The sign button is hidden first so that a card recycled from a status-0 contract
            // does not keep it. The status-0 branch turns it back on.
            contractViewHolder.signButton.setVisibility(View.GONE);
            int status = contractInfo.getStatus();
            // Status 0 gets the red background and the sign button. Every other status, including
            // 1 and 2, gets the grey background.
            if (status == 0) {
                contractViewHolder.signButton.setVisibility(View.VISIBLE);
                contractViewHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.color_ff5c5c));
            } else if (status == 1 || status == 2) {
                contractViewHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
            } else {
                contractViewHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
            }
            contractViewHolder.statusButton.setText(contractInfo.getStatus_name());
            contractViewHolder.roomNameView.setText(contractInfo.getHouse_info());
            // This view shows the contract period: start date, the "至" separator, then the end
            // date. For example, "2020-01-01至2020-12-31".
            contractViewHolder.addressView.setText(contractInfo.getStart_date() + "至" + contractInfo.getEnd_date());
            // For example, a rent of 2500 shows "￥2500/月".
            contractViewHolder.monthView.setText("￥" + contractInfo.getRent() + "/月");

            // A positive instalment order id shows the instalment button; zero or a negative value
            // hides it.
            if (contractInfo.getFenqi_orders_id() > 0) {
                contractViewHolder.stagesButton.setVisibility(View.VISIBLE);
            } else {
                contractViewHolder.stagesButton.setVisibility(View.GONE);
            }

            contractViewHolder.signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onSignClick(position);
                }
            });

            contractViewHolder.stagesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionListener.onStagesClick(position);
                }
            });

            contractViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a contract still in status 0 is reported as editable. The status is
                    // read at tap time from the contract captured when the card was bound.
                    boolean edittable = false;
                    if (contractInfo.getStatus() == 0) {
                        edittable = true;
                    }
                    actionListener.onItemClick(position, edittable);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ContractViewHolder) {
            ContractViewHolder contractViewHolder = (ContractViewHolder) holder;
            // Releases the Glide load that is tied to this card's picture view.
            Glide.with(context).clear(contractViewHolder.iconView);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Looks up a card's child views once. rootView is the whole card and takes the card click.
     */
    public static class ContractViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView orderNoView, roomNameView, addressView, monthView, lookTimeView, stewardNameView;
        public LayoutButton statusButton, stagesButton, signButton;
        public ImageView iconView, stewardPhotoView;

        public ContractViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            orderNoView = itemView.findViewById(R.id.tv_order_no);
            iconView = itemView.findViewById(R.id.iv_icon);
            statusButton = itemView.findViewById(R.id.tv_status);
            roomNameView = itemView.findViewById(R.id.tv_room_name);
            addressView = itemView.findViewById(R.id.tv_address);
            monthView = itemView.findViewById(R.id.tv_month);
            lookTimeView = itemView.findViewById(R.id.tv_look_time);
            stewardNameView = itemView.findViewById(R.id.tv_steward_name);
            stewardPhotoView = itemView.findViewById(R.id.iv_steward_photo);
            signButton = itemView.findViewById(R.id.bt_sign);
            stagesButton = itemView.findViewById(R.id.bt_stages);
        }
    }

    public void setContractActionListener(ContractActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * onSignClick and onStagesClick get the bound position. onItemClick also gets whether the
     * contract is in status 0.
     */
    public interface ContractActionListener {
        void onSignClick(int position);

        void onStagesClick(int position);

        void onItemClick(int position, boolean edittable);
    }
}
