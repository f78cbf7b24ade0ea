/*
 * Lists an apartment's facilities in rows from view_search_undo_item, each showing a name and an
 * icon that Glide loads from the facility's image. Rows are reused when offered, and the facility
 * list is read by reference, so changes to it need notifyDataSetChanged.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BookingProductEntity;

import java.util.List;

/**
 * 公寓配套设施：图标 + 名称
 */
public class ProductTagAdapter extends BaseAdapter {

    private Activity activity;
    private List<BookingProductEntity.ProductInfoBean.FacilityTypeListBean> facilities;

    public ProductTagAdapter(Activity activity, List<BookingProductEntity.ProductInfoBean.FacilityTypeListBean> facilities) {
        this.activity = activity;
        this.facilities = facilities;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return facilities.size();
    }

    @Override
    public Object getItem(int position) {
        return facilities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView leads to inflation; a reused row keeps its text and icon views.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.view_search_undo_item, parent, false);
        }
        BookingProductEntity.ProductInfoBean.FacilityTypeListBean facility = facilities.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(facility.getName());
        // When Glide loads into a reused ImageView it replaces any earlier request on that view,
        // so an old icon does not land in a new row.
        Glide.with(activity).load(facility.getImage()).into((ImageView) convertView.findViewById(R.id.iv_icon));
        return convertView;
    }
}
