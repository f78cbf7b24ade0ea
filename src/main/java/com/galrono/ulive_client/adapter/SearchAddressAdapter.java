/*
 * Backs a ListView of search results, where each result is a string map and only its "name" entry
 * is shown. getView recycles rows through a tagged SearchAddressViewHolder and writes the trimmed
 * name. setAddresses swaps the backing list; the ListView uses the new list the next time it asks
 * for counts and views, such as after notifyDataSetChanged.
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

public class SearchAddressAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, String>> addresses;

    public SearchAddressAdapter(Context context, List<Map<String, String>> addresses) {
        inflater = LayoutInflater.from(context);
        this.addresses = addresses;
    }

    /**
     * A null list is ignored and the previous list stays in place.
     */
    public void setAddresses(List<Map<String, String>> addresses) {
        if (addresses != null)
            this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchAddressViewHolder searchAddressViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_map_search_address_item, null);
            searchAddressViewHolder = new SearchAddressViewHolder();
            searchAddressViewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_search_item);
            searchAddressViewHolder.nameText = (TextView) view.findViewById(R.id.tv_search_name);
            searchAddressViewHolder.arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
            view.setTag(searchAddressViewHolder);
        } else {
            searchAddressViewHolder = (SearchAddressViewHolder) view.getTag();
        }
        // The size check skips text setting for an empty list; the "name" value is trimmed, and a
        // blank name leaves the text empty.
        if (addresses != null && addresses.size() > 0) {
            String name = addresses.get(i).get("name").toString().trim();
            if (!TextUtils.isEmpty(name)) {
                searchAddressViewHolder.nameText.setText(name);
            } else {
                searchAddressViewHolder.nameText.setText("");
            }
        }
        return view;
    }

    /**
     * itemLayout and arrowImage are looked up, but only nameText is written while binding.
     */
    class SearchAddressViewHolder {
        LinearLayout itemLayout;
        TextView nameText;
        ImageView arrowImage;
    }
}
