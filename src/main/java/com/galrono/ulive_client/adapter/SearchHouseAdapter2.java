/*
 * Shows search results as ListView rows, each with a community name and either a room count or an
 * arrow. getView reuses rows through a holder in the view tag. For a non-null entry, it shows the
 * count text when the count is non-zero and the arrow otherwise, so exactly one of the two is
 * visible after binding.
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

public class SearchHouseAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference and read directly by getCount, getItem and getView, so the list must not
     * be null.
     */
    private List<SearchHouseEntity> searchHouses;

    public SearchHouseAdapter2(Context context, List<SearchHouseEntity> searchHouses) {
        inflater = LayoutInflater.from(context);
        this.searchHouses = searchHouses;
    }

    /**
     * A null list is ignored and the old one stays. No notify call is made here, so redrawing is
     * left to the caller.
     */
    public void setSearchHouses(List<SearchHouseEntity> searchHouses) {
        if (searchHouses != null) {
            this.searchHouses = searchHouses;
        }
    }

    @Override
    public int getCount() {
        return searchHouses.size();
    }

    @Override
    public Object getItem(int position) {
        return searchHouses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchViewHolder holder = null;
        if (view == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            view = inflater.inflate(R.layout.view_home_default_item, null);
            holder = new SearchViewHolder();
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_search_item);
            holder.nameView = view.findViewById(R.id.tv_search_name);
            holder.houseCountView = view.findViewById(R.id.tv_house_count);
            holder.arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            view.setTag(holder);
        } else {
            holder = (SearchViewHolder) view.getTag();
        }
        SearchHouseEntity searchHouse = searchHouses.get(position);
        // For a null entry, nothing is rebound, and a recycled row keeps the previous row's text
        // and visibility.
        if (searchHouse != null) {
            String community_name = searchHouse.getCommunity_name();
            // An empty or null community name shows a dash.
            if (!TextUtils.isEmpty(community_name)) {
                holder.nameView.setText(community_name);
            } else {
                holder.nameView.setText("-");
            }
            int house_count = searchHouse.getHouse_count();
            // For example, a count of 4 shows "4间" and hides the arrow; a count of 0 hides the
            // count and shows the arrow.
            if (house_count != 0) {
                holder.houseCountView.setText(house_count + "间");
                holder.houseCountView.setVisibility(View.VISIBLE);
                holder.arrowView.setVisibility(View.GONE);
            } else {
                holder.houseCountView.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * The cached child views of one row, stored in the row's tag.
     */
    class SearchViewHolder {
        LinearLayout itemLayout;
        TextView nameView, houseCountView;
        ImageView arrowView;
    }
}
