/*
 * Binds a list of MyAppointInfo records into RecyclerView appointment rows: onCreateItemViewHolder
 * inflates the item layout into an AppointViewHolder, and onBindViewHolder fills it from the
 * record at that position. The items, context and inflater used here are inherited from
 * BaseRecyclerViewAdapter, which decides when the item or tag factories are called. Clicks on the
 * whole row and on its action button go out through the AppointActionListener set with
 * setActionListener, so it has to be set before rows can be tapped. The phone button instead
 * passes the record's mobile to CommonUtil2.confirmCall.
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
import com.galrono.ulive_client.entity.MyAppointInfo;
import com.galrono.ulive_client.utils.CommonUtil2;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

import java.util.List;

public class AppointAdapter extends BaseRecyclerViewAdapter {

    /**
     * Receiver for row, cancel and delete clicks; the click handlers read this field when a click
     * happens, so replacing it later also affects rows that are already bound.
     */
    private AppointActionListener actionListener;

    public AppointAdapter(Context context, List<MyAppointInfo> infos) {
        super(context, infos);

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new AppointViewHolder(inflater.inflate(R.layout.view_appoint_item,parent,false));
    }

    /**
     * No tag rows are built by this adapter; this factory returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * No item animation is supplied; returns null.
     */
    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only AppointViewHolder rows are filled; any other holder is left untouched.
        if (holder instanceof AppointViewHolder) {
            final MyAppointInfo info = (MyAppointInfo) items.get(position);
            AppointViewHolder appointItemHolder = (AppointViewHolder) holder;
            appointItemHolder.bookingIdText.setText("预约编号：" + info.getBooking_id());
            // look_time is passed to DateUtils as a timestamp and shown as year-month-day
            // hour:minute, followed by a suffix.
            appointItemHolder.lookTimeText.setText(DateUtils.formatTimestamp(info.getLook_time(),"yyyy-MM-dd HH:mm") + "预约");
            // Without an image URL a bundled placeholder is loaded; with one, the URL is loaded
            // and default_icon is shown if loading fails.
            if (TextUtils.isEmpty(info.getImage_url())) {
                Glide.with(context).load(R.mipmap.img_small).into(appointItemHolder.iconImage);
            }else {
                Glide.with(context).load(info.getImage_url()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(appointItemHolder.iconImage);
            }
            // is_look chooses the status colour, the status text and the action label; it is final
            // so the click handler below sees the value from this bind.
            final int isLook = info.getIs_look();
            // Forced visible on every bind, whatever the status.
            appointItemHolder.actionButton.setVisibility(View.VISIBLE);

            // Status 1 gets the cancel label and the highlight colour; 2, 3 and 4 each get the
            // delete label on grey with their own status text.
            if (isLook == 1) {
                appointItemHolder.actionButton.setText("取消预约");
                appointItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.color_ff5c5c));
                appointItemHolder.statusButton.setText("未看房");
            } else if (isLook == 2) {
                appointItemHolder.actionButton.setText("删除");
                appointItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
                appointItemHolder.statusButton.setText("已看房");
            } else if (isLook == 3) {
                appointItemHolder.actionButton.setText("删除");
                appointItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
                appointItemHolder.statusButton.setText("已签约");
            }else if (isLook == 4) {
                appointItemHolder.actionButton.setText("删除");
                appointItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
                appointItemHolder.statusButton.setText("已取消");
            }

            // Dispatch mirrors the labels: is_look 1 calls onCancelClick, any other value calls
            // onDeleteClick, both with the position captured at this bind.
            appointItemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLook == 1) {
                        actionListener.onCancelClick(position);
                    } else  {
                        actionListener.onDeleteClick(position);
                    }
                }
            });

            // type_id 1 shows the record's own title; any other type joins community and product
            // names, e.g. "A | B".
            if (info.getType_id() == 1) {
                appointItemHolder.titleText.setText(info.getTitle());
            } else {
                appointItemHolder.titleText.setText(info.getCommunity_name() + " | " + info.getProduct_name());
            }
            appointItemHolder.addressText.setText(info.getAddress());
            // Rent gets a currency prefix and a per-month suffix, e.g. rent 1500 is shown as
            // ￥1500/月.
            appointItemHolder.rentText.setText("￥" + info.getRent() + "/月");
            // An empty user_name hides the steward photo and the phone button and clears the name,
            // so a recycled row does not keep the previous steward.
            if (TextUtils.isEmpty(info.getUser_name())) {
                appointItemHolder.stewardNameText.setText("");
                appointItemHolder.stewardPhotoImage.setVisibility(View.GONE);
                appointItemHolder.phoneButton.setVisibility(View.GONE);
            } else {
                appointItemHolder.stewardPhotoImage.setVisibility(View.VISIBLE);
                appointItemHolder.phoneButton.setVisibility(View.VISIBLE);
                appointItemHolder.stewardNameText.setText(info.getUser_name());
                appointItemHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the info captured at bind time, so the call goes to this row's
                        // mobile.
                        CommonUtil2.confirmCall(context, info.getMobile());
                    }
                });
            }

            // A tap anywhere on the row reports the bound position to onItemClick.
            appointItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * All three callbacks go to this one listener; call it before rows can be tapped.
     */
    public void setActionListener(AppointActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Looks up the row's child views once per inflated layout so each bind only writes to them.
     */
    public static class AppointViewHolder extends RecyclerView.ViewHolder  {

        /**
         * Hides RecyclerView.ViewHolder.itemView with the same view that is passed to super.
         */
        public View itemView;
        public TextView bookingIdText;
        public ImageView iconImage;
        public LayoutButton statusButton;
        public TextView titleText;
        public TextView addressText;
        public TextView rentText;
        public TextView lookTimeText;
        public TextView stewardNameText;
        public ImageView stewardPhotoImage;
        public LayoutButton actionButton;
        public LayoutButton phoneButton;

        public AppointViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.bookingIdText = (TextView) itemView.findViewById(R.id.tv_order_no);
            this.iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.statusButton = (LayoutButton) itemView.findViewById(R.id.tv_status);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_room_name);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_address);
            this.rentText = (TextView) itemView.findViewById(R.id.tv_month);
            this.lookTimeText = (TextView) itemView.findViewById(R.id.tv_look_time);
            this.stewardNameText = (TextView) itemView.findViewById(R.id.tv_steward_name);
            this.stewardPhotoImage = (ImageView) itemView.findViewById(R.id.iv_steward_photo);
            this.actionButton = (LayoutButton) itemView.findViewById(R.id.bt_action);
            this.phoneButton = (LayoutButton) itemView.findViewById(R.id.bt_phone);

        }
    }

    /**
     * Callbacks for appointment rows; each receives the position captured when the row was bound.
     */
    public interface AppointActionListener {
        void onItemClick(int position);
        void onCancelClick(int position);
        void onDeleteClick(int position);
    }

}
