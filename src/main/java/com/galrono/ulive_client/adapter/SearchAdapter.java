/*
 * Shows a list of search entries, each a map whose "name" value is trimmed and shown as the row
 * text. getView reuses rows through a SearchItemHolder kept in the view's tag, and setItems swaps
 * the backing list but ignores null.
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

import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must be non-null when a count or view is requested, since the constructor stores whatever it
     * is given.
     */
    private List<Map<String, String>> items;

    public SearchAdapter(Context context, List<Map<String, String>> items) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List<Map<String, String>> items) {
        // A null list is ignored and the previous items stay; no change notification is sent here.
        if (items != null)
            this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_map_search_default_item, null);
            holder = new SearchItemHolder();
            holder.searchItemLayout = (LinearLayout) view.findViewById(R.id.ll_search_item);
            holder.nameView = (TextView) view.findViewById(R.id.tv_search_name);
            holder.arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
            view.setTag(holder);
        } else {
            holder = (SearchItemHolder) view.getTag();
        }
        if (items != null && items.size() > 0) {
            // Every map must hold a "name" key, since its value is converted with toString before
            // trimming; a name of only spaces trims to empty and shows blank.
            String name = items.get(position).get("name").toString().trim();
            if (!TextUtils.isEmpty(name)) {
                holder.nameView.setText(name);
            } else {
                holder.nameView.setText("");
            }
        }
        return view;
    }


    class SearchItemHolder {

        LinearLayout searchItemLayout;

        TextView nameView;

        ImageView arrowView;
    }
}
