/*
 * Lists search results as community rows of view_home_search_item, each with the community name
 * and its house count. The list can be swapped through updateHouses, and rows are recycled through
 * a SearchHouseHolder kept in the view's tag. A nonzero count is shown as text with the arrow
 * hidden, while a zero count hides the text and shows the arrow instead.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.SearchHouseEntity;

import java.util.List;

public class SearchHouseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<SearchHouseEntity> houses;

    public SearchHouseAdapter(Context context, List<SearchHouseEntity> houses) {
        this.inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    /**
     * A null list is ignored, so the previous results stay. The caller must still call
     * notifyDataSetChanged before a new list appears.
     */
    public void updateHouses(List<SearchHouseEntity> houses){
        if (houses != null){
            this.houses = houses;
        }
    }

    @Override
    public int getCount() {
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

        SearchHouseHolder viewHolder;
        if (convertView == null){
            // Inflated with a null parent, so the row XML root's layout params are not applied.
            convertView = inflater.inflate(R.layout.view_home_search_item, null);

            viewHolder = new SearchHouseHolder();
            viewHolder.itemLayout = convertView.findViewById(R.id.ll_search_item);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_search_name);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_house_count);
            viewHolder.arrowImage = convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchHouseHolder) convertView.getTag();
        }


        String communityName = houses.get(position).getCommunity_name();
        // An empty or null name is shown as a dash, so a recycled row never keeps the previous
        // name.
        if (!TextUtils.isEmpty(communityName)) {
            viewHolder.nameText.setText(communityName);
        } else {

            viewHolder.nameText.setText("-");
        }

        int count = houses.get(position).getHouse_count();
        // For example, 12 gives 12间 with no arrow, while 0 hides the count and shows the arrow.
        // Each branch sets both views because rows are reused.
        if (count != 0){
            viewHolder.countText.setText(count + "间");
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.arrowImage.setVisibility(View.GONE);
        } else {
            viewHolder.countText.setVisibility(View.GONE);
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Holds one row's views, found once per inflation and then read back from the tag.
     */
    class SearchHouseHolder{

        LinearLayout itemLayout;
        TextView nameText, countText;
        ImageView arrowImage;
    }
}
