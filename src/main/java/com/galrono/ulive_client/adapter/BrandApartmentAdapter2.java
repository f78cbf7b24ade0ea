/*
 * Binds the community entries of a brand apartment list into RecyclerView cards. It builds on
 * BaseRecyclerViewAdapter, whose inherited inflater, context and items fields are used here.
 * onCreateItemViewHolder inflates a card and BrandViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the entry at the bound position, and falls back to
 * bundled images and zero or empty text when a field is missing. A tap on a card is passed, with
 * its adapter position, to the listener set through setOnBrandClickListener.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.BrandApartmentEntity;
import com.galrono.ulive_client.utils.ImageUtils;

import java.util.List;

public class BrandApartmentAdapter2 extends BaseRecyclerViewAdapter {

    /**
     * Read inside the click handler when the tap happens, not when the card is bound, so a
     * listener set after binding still receives taps.
     */
    private OnBrandClickListener itemClickListener;
    private OnBrandSelectListener selectListener;

    /**
     * Callback for a tap on a whole card; it receives the position the card was bound with.
     */
    public interface OnBrandClickListener {
        void onItemClick(int position);
    }

    public void setOnBrandClickListener(OnBrandClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnBrandSelectListener {
        void onItemSelect(int position);
    }

    public void setOnBrandSelectListener(OnBrandSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Items must be CommunityListBean entries, because onBindViewHolder casts each item back to
     * that type.
     */
    public BrandApartmentAdapter2(Context context, List<BrandApartmentEntity.CommunityListBean> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_brand_apartment_item, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        // No tag-row holder is supplied by this adapter.
        return null;
    }

    @Override
    public Animation createAnimation() {
        // No item animation is supplied.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding only touches card holders; any other holder type is left as it is.
        if (holder instanceof BrandViewHolder) {
            BrandApartmentEntity.CommunityListBean brandApartmentEntity = (BrandApartmentEntity.CommunityListBean) items.get(position);
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            String image = brandApartmentEntity.getImage();
            // The cover image is requested at 200 by 100 through ImageUtils. An empty or null URL
            // shows the bundled large placeholder instead.
            if (!TextUtils.isEmpty(image))
                ImageUtils.loadResizedImage(brandViewHolder.brandImage, image, 200, 100);
            else
                ImageLoader2.loadResourceResized(brandViewHolder.brandImage, R.mipmap.img_big, null);
            String logo_images_url = brandApartmentEntity.getLogo_images_url();
            if (!TextUtils.isEmpty(logo_images_url)) {
                // The circle rounding is set before the 60 by 60 logo is loaded. A missing logo
                // URL shows the bundled round default icon.
                ImageUtils.setRoundAsCircle(brandViewHolder.brandLogo, context);
                ImageUtils.loadResizedImage(brandViewHolder.brandLogo, logo_images_url, 60, 60);
            } else
                ImageLoader2.loadResourceResized(brandViewHolder.brandLogo, R.mipmap.round_defalt_icon, null);
            String price = brandApartmentEntity.getPrice();
            // An empty or null price shows "0", so a recycled card does not keep the previous
            // entry's price.
            if (!TextUtils.isEmpty(price)) {
                brandViewHolder.priceView.setText(price + "");
            } else {
                brandViewHolder.priceView.setText("0");
            }
            String name = brandApartmentEntity.getName();
            // Name and address are reset to empty text when missing, for the same recycling
            // reason.
            if (!TextUtils.isEmpty(name)) {
                brandViewHolder.nameView.setText(name + "");
            } else {
                brandViewHolder.nameView.setText("");
            }
            String address = brandApartmentEntity.getAddress();
            if (!TextUtils.isEmpty(address)) {
                brandViewHolder.addressView.setText(address + "");
            } else {
                brandViewHolder.addressView.setText("");
            }
            // Counts get a unit suffix, so 12 renders as "12个". A zero count goes to the else
            // branch and shows the same "0个" text.
            if (brandApartmentEntity.getUnit_number() != 0) {
                brandViewHolder.unitCountView.setText(brandApartmentEntity.getUnit_number() + "个");
            } else {
                brandViewHolder.unitCountView.setText("0个");
            }
            if (brandApartmentEntity.getRents() != 0) {
                brandViewHolder.rentCountView.setText(brandApartmentEntity.getRents() + "间");
            } else {
                brandViewHolder.rentCountView.setText("0间");
            }

            // The handler captures the final position parameter, so it reports the position from
            // bind time. Each rebind replaces the previous handler.
            brandViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Caches a card's child views so binding does no repeated lookups. rootView is the whole item
     * view and takes the card click.
     */
    public static class BrandViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView priceView, nameView, addressView, unitCountView, rentCountView;
        SimpleDraweeView brandImage, brandLogo;

        public BrandViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            brandImage = itemView.findViewById(R.id.iv_brand_img);
            brandLogo = itemView.findViewById(R.id.iv_brand_icon);
            // The price goes into the rent-start text view, the unit count into the house-type
            // view and the rent count into the room-count view.
            priceView = itemView.findViewById(R.id.tv_rent_start);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            unitCountView = itemView.findViewById(R.id.tv_house_type);
            rentCountView = itemView.findViewById(R.id.tv_room_count);
        }
    }

}
