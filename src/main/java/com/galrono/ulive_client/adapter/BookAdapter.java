/*
 * Binds MyAppointInfo records as booking rows in a RecyclerView: onCreateItemViewHolder inflates
 * the booking layout into a BookViewHolder, and onBindViewHolder fills it with the order number,
 * order date, image, status badge, remark, title, deposit and contact. The items, context and
 * inflater come from BaseRecyclerViewAdapter. The only click handled in this code is the phone
 * button, which passes the record's mobile to CommonUtil2.confirmCall.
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
import com.galrono.ulive_client.widget.common.LayoutButton;

import java.util.List;

public class BookAdapter extends BaseRecyclerViewAdapter {

    private BookActionListener actionListener;

    public BookAdapter(Context context, List<MyAppointInfo> infos) {
        super(context, infos);

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(inflater.inflate(R.layout.view_book_item,parent,false));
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
        // Only BookViewHolder rows are filled.
        if (holder instanceof BookViewHolder) {
            final MyAppointInfo info = (MyAppointInfo) items.get(position);
            BookViewHolder bookItemHolder = (BookViewHolder) holder;
            // Unlike AppointAdapter, the number shown is the record's id, and sign_date is shown
            // as given, without formatting.
            bookItemHolder.orderNoText.setText("预订编号：" + info.getId());
            bookItemHolder.signDateText.setText(info.getSign_date() + "下单");
            // The image URL is loaded as is, with no separate placeholder for an empty URL;
            // default_icon appears if loading fails.
            Glide.with(context).load(info.getImage()).apply(new RequestOptions().error(R.mipmap.default_icon)).into(bookItemHolder.iconImage);
            // Status 0 paints the badge grey and status 1 paints it in the highlight colour; the
            // badge text always comes from status_name.
            int status = info.getStatus();
            if (status == 0) {
                bookItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.text_666666));
            } else if (status == 1) {
                bookItemHolder.statusButton.setBackgroundColor(context.getResources().getColor(R.color.color_ff5c5c));
            }
            bookItemHolder.statusButton.setText(info.getStatus_name());
            // The remark line is hidden when empty and shown otherwise; both branches set
            // visibility so recycled rows switch correctly.
            if (TextUtils.isEmpty(info.getRemark())) {
                bookItemHolder.remarkText.setVisibility(View.GONE);
            } else {
                bookItemHolder.remarkText.setVisibility(View.VISIBLE);
                bookItemHolder.remarkText.setText(info.getRemark());
            }
            bookItemHolder.titleText.setText(info.getTitle());
            // Deposit line, e.g. amount 2000 is shown as 订金：￥2000.
            bookItemHolder.monthText.setText("订金：￥" + info.getAmount());
            // An empty user_name hides the contact photo and clears the name; unlike
            // AppointAdapter, the phone button stays visible and clickable.
            if (TextUtils.isEmpty(info.getUser_name())) {
                bookItemHolder.userPhotoImage.setVisibility(View.GONE);
                bookItemHolder.userNameText.setText("");
            } else {
                bookItemHolder.userPhotoImage.setVisibility(View.VISIBLE);
                bookItemHolder.userNameText.setText(info.getUser_name());
            }

            // Rebound on every bind so the handler captures this row's info rather than a recycled
            // row's.
            bookItemHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil2.confirmCall(context, info.getMobile());
                }
            });
        }
    }

    public void setActionListener(BookActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Caches the booking row's child views once per inflated layout.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder  {

        /**
         * Hides RecyclerView.ViewHolder.itemView with the same view that is passed to super.
         */
        public View itemView;
        public TextView orderNoText;
        public ImageView iconImage;
        public LayoutButton statusButton;
        public TextView titleText;
        public TextView addressText;
        public TextView monthText;
        public TextView signDateText;
        public TextView userNameText;
        public ImageView userPhotoImage;
        public TextView remarkText;
        public LayoutButton phoneButton;

        public BookViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.orderNoText = (TextView) itemView.findViewById(R.id.tv_order_no);
            this.iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.statusButton = (LayoutButton) itemView.findViewById(R.id.tv_status);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_room_name);
            this.addressText = (TextView) itemView.findViewById(R.id.tv_address);
            this.monthText = (TextView) itemView.findViewById(R.id.tv_month);
            this.signDateText = (TextView) itemView.findViewById(R.id.tv_look_time);
            this.userNameText = (TextView) itemView.findViewById(R.id.tv_steward_name);
            this.userPhotoImage = (ImageView) itemView.findViewById(R.id.iv_steward_photo);
            this.remarkText = (TextView) itemView.findViewById(R.id.tv_remark);
            this.phoneButton = (LayoutButton) itemView.findViewById(R.id.bt_phone);

        }
    }

    /**
     * Same three callbacks as AppointActionListener, for booking rows.
     */
    public interface BookActionListener {
        void onItemClick(int position);
        void onCancelClick(int position);
        void onDeleteClick(int position);
    }

}
