/*
 * Feeds a ListView of plain strings and highlights one chosen row. getView reuses convertView
 * through a tagged LeftListViewHolder, sets the text, shows the km label only on the first row,
 * and colours the row by comparing its position with selectedPosition. setSelectedPosition only
 * stores the index, so the highlight moves when the ListView next redraws, for example after
 * notifyDataSetChanged.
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

import java.util.List;

public class LeftListAdapter extends BaseAdapter {

    private List<String> items=null;
    private Context context=null;
    private LayoutInflater inflater=null;
    /**
     * -1 matches no row, so nothing is highlighted until a valid index is set.
     */
    private int selectedPosition =-1;

    public LeftListAdapter(List<String> items, Context context) {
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
        LeftListViewHolder holder;
        if (convertView==null) {
            holder=new LeftListViewHolder();
            // Inflated with no parent, so layout_ attributes on the layout's root are ignored.
            convertView=inflater.inflate(R.layout.item_left_list, null);
            holder.nameText=(TextView) convertView.findViewById(R.id.tv_let_name);
            holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.ll_left_item);
            holder.kmText=(TextView) convertView.findViewById(R.id.tv_left_km);
            convertView.setTag(holder);
        }else {
            holder=(LeftListViewHolder) convertView.getTag();
        }

       //第一个Item为特殊Item
        if (position==0) {
            // Visibility is set both ways because rows are recycled; only position 0 keeps the km
            // label.
            holder.kmText.setVisibility(View.VISIBLE);
        }else {
            holder.kmText.setVisibility(View.GONE);
        }
        holder.nameText.setText(items.get(position));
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

    class LeftListViewHolder{
        TextView nameText;
        LinearLayout itemLayout;
        TextView kmText;
    }

}
