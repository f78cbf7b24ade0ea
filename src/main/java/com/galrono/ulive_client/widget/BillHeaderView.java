/*
 * Supplies banner items for bill headers. createImageView inflates one item and keeps its two
 * TextViews. displayImage then fills them from a RoomInfo with a room label and a monthly rent
 * line.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.coolbanner.loader.ImageLoaderInterface;
import com.galrono.ulive_client.entity.RoomInfo;

public class BillHeaderView implements ImageLoaderInterface<View> {

    /**
     * These hold the views from the latest createImageView call. displayImage writes to them, not
     * to its view argument.
     */
    private  TextView tv_room_name;
    private TextView tv_rent;

    @Override
    public void displayImage(Context context, Object url, View imageView) {
            // The url argument must be a RoomInfo, or the cast throws.
            RoomInfo roomInfo = (RoomInfo) url;
            if(!TextUtils.isEmpty(roomInfo.getRoomName())){
                tv_room_name.setText(roomInfo.getRoomName());
            }else {
                // Without a room name, the label is built as community-building-unit-house • user
                // name.
                tv_room_name.setText(roomInfo.getCommunity_name()+"-"+roomInfo.getBuilding_name() +
                        "-"+roomInfo.getUnit_name()+"-"+roomInfo.getHouse_no()+" • "+roomInfo.getUser_name());
            }
            tv_rent.setText("￥"+roomInfo.getRent()+"/月");
    }

    @Override
    public View createImageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bill_baner_item,null);
        tv_room_name = (TextView) view.findViewById(R.id.tv_room_name);
        tv_rent = (TextView) view.findViewById(R.id.tv_rent);
        return view;
    }
}
