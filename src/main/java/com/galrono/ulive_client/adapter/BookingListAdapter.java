/*
 * Builds list rows for booking products, each showing an image, a name, an area range and a
 * starting monthly price from the ProductListBean at that position. getView inflates
 * view_booking_info only for a new row and keeps its child views in a BookingHolder stored as the
 * view's tag. It then rewrites every field on each call, so a reused row never shows the previous
 * item's values. The class has the getCount/getItem/getItemId/getView shape of a list adapter but
 * extends no adapter type.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.BookingInfoEntity.ProductListBean;

import java.util.List;

public class BookingListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Used as given and never null-checked, so the list must be non-null before getCount or
     * getView runs.
     */
    private List<ProductListBean> products;

    public BookingListAdapter(Context context, List<ProductListBean> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
    }

    public int getCount() {
        return products.size();
    }

    public Object getItem(int position) {
        return products.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        BookingHolder holder = null;
        // A null view means there is no row to reuse: inflate against the parent for its layout
        // params without attaching, then look the child views up once and keep them in the tag.
        if (view == null) {
            holder = new BookingHolder();
            view = inflater.inflate(R.layout.view_booking_info, parent,false);
            holder.layout = (LinearLayout) view.findViewById(R.id.ll_layout);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_community_img);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.areaView = (TextView) view.findViewById(R.id.tv_area_min_max);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price_min);
            view.setTag(holder);
        } else {
            holder = (BookingHolder) view.getTag();
        }
        String image = products.get(position).getImage();
        // A non-empty image string is parsed into a Uri and set directly; an empty or null one
        // falls back to the bundled default icon.
        if (!TextUtils.isEmpty(image)) {
            Uri uri = Uri.parse(image);
            holder.imageView.setImageURI(uri);
        } else {
            ImageLoader2.loadResourceResized(holder.imageView, R.mipmap.default_icon, null);
        }
        String name = products.get(position).getName();
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText("-");
        }
        int areaMin = products.get(position).getArea_min();
        int areaMax = products.get(position).getArea_max();
        // Only the maximum decides whether the range is shown: min 30 and max 60 give "30㎡-60㎡",
        // while max 0 gives "-" even when a minimum is set.
        if (areaMax!=0) {
            holder.areaView.setText(areaMin+"㎡-"+areaMax+"㎡");
        } else {
            holder.areaView.setText("-");
        }
        String priceMin = products.get(position).getPrice_min();
        // A price of "1500" is shown as "￥1500/月起"; an empty or null price shows "-".
        if (!TextUtils.isEmpty(priceMin)) {
            holder.priceView.setText("￥"+priceMin+"/月起");
        } else {
            holder.priceView.setText("-");
        }
        return view;
    }

    private class BookingHolder {
        private LinearLayout layout;
        private SimpleDraweeView imageView;
        private TextView nameView;
        private TextView areaView;
        private TextView priceView;
    }

}
