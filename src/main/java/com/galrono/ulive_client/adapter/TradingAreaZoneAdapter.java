/*
 * Lists a city's zones as item_right_list rows and highlights one chosen zone. The highlighted
 * index lives in selectedPosition, and getView compares each row's position against it. The
 * matching row is marked selected and pressed on the color_f4f4f4 background, and every other row
 * is reset to white.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.TradingAreaEntity;

import java.util.List;

public class TradingAreaZoneAdapter extends BaseAdapter {

    private List<TradingAreaEntity.CityListsBean.ZoneBean> zones = null;

    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public TradingAreaZoneAdapter(List<TradingAreaEntity.CityListsBean.ZoneBean> zones, Context context) {
        this.zones = zones;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return zones.size();
    }

    @Override
    public Object getItem(int position) {
        return zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; the owner must call notifyDataSetChanged for rows on screen to redraw
     * with the new highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ZoneHolder{
        LinearLayout listLayout;
        TextView nameText;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ZoneHolder holder;

        if (convertView == null){

            holder = new ZoneHolder();

            convertView = inflater.inflate(R.layout.item_right_list, null);

            holder.listLayout = convertView.findViewById(R.id.ll_right_item);
            holder.nameText = convertView.findViewById(R.id.tv_right_name);

            convertView.setTag(holder);
        } else {
            holder = (ZoneHolder) convertView.getTag();
        }

        holder.nameText.setText(zones.get(position).getTag_name());

        // Both states are set in each branch because a recycled row may carry the highlight from
        // the position it showed before.
        if (selectedPosition == position ){

            holder.nameText.setSelected(true);
            holder.nameText.setPressed(true);
            holder.listLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f4));

        } else {
            holder.nameText.setSelected(false);
            holder.nameText.setPressed(false);

            holder.listLayout.setBackgroundColor(context.getResources().getColor(R.color.white));

        }


        return convertView;
    }
}
