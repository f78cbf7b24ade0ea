/*
 * Feeds a ListView with TradingAreaEntity.CityListsBean items, showing each item's tag_name and
 * highlighting one selected row. getView recycles convertView through a tagged
 * MiddleListViewHolder, then colours the row by comparing its position with selectedPosition.
 * setSelectedPosition stores that index without refreshing the list, so the caller has to trigger
 * the redraw.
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

public class MiddleListAdapter extends BaseAdapter {

    private List<TradingAreaEntity.CityListsBean> items=null;
    private Context context=null;
    private LayoutInflater inflater=null;
    /**
     * -1 matches no row, so nothing is highlighted until a valid index is set.
     */
    private int selectedPosition =-1;

    public MiddleListAdapter(List<TradingAreaEntity.CityListsBean> items, Context context) {
        this.items = items;
        this.context = context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    //设置选中的项
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MiddleListViewHolder holder;
        if (convertView==null) {
            holder=new MiddleListViewHolder();
            // Inflated with no parent, so layout_ attributes on the layout's root are ignored.
            convertView=inflater.inflate(R.layout.item_middle_list, null);
            holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.ll_middle_list);
            holder.nameText=(TextView) convertView.findViewById(R.id.tv_middle_name);
            convertView.setTag(holder);
        }else {
            holder=(MiddleListViewHolder) convertView.getTag();
        }
        // The tag_name of the item at this position is the only text shown.
        holder.nameText.setText(items.get(position).getTag_name());

        //当前item为选中状态
        if (selectedPosition== position){
            holder.nameText.setSelected(true);
            holder.nameText.setPressed(true);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_ff5c5c));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f4));
        }else {
            holder.nameText.setSelected(false);
            holder.nameText.setPressed(false);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_666666));
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }

    class MiddleListViewHolder{
        LinearLayout itemLayout;
        TextView nameText;
    }
}
