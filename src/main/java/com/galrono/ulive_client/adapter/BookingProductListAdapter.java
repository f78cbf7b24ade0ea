/*
 * Adapts a list of rooms that can be booked to item_orderdetail rows, writing the room number, the
 * area with its direction, and the monthly rent into each new or reused row. The list is held by
 * reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BookingProductEntity;

import java.util.List;

/**
 * 公寓可预约房间：房号、面积/朝向、租金，行布局同房源详情的房间列表
 */
public class BookingProductListAdapter extends BaseAdapter {

    private Activity activity;
    private List<BookingProductEntity.HouseListsBean> houses;

    public BookingProductListAdapter(Activity activity, List<BookingProductEntity.HouseListsBean> houses) {
        this.activity = activity;
        this.houses = houses;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; a recycled row keeps its views
        // and just gets new text.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_orderdetail, parent, false);
        }
        // Area and rent are concatenated as given. For example, area 25, direction 南 and rent 1800
        // give "25㎡/南" and "￥1800/月".
        BookingProductEntity.HouseListsBean house = houses.get(position);
        ((TextView) convertView.findViewById(R.id.tv_room_num)).setText(house.getHouse_no());
        ((TextView) convertView.findViewById(R.id.tv_area_derection)).setText(house.getArea() + "㎡" + "/" + house.getDirection());
        ((TextView) convertView.findViewById(R.id.tv_rent)).setText("￥" + house.getRent() + "/月");
        return convertView;
    }
}
