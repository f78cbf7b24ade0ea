/*
 * Lists input tips from the AMap search service, showing each tip's name and, when present, its
 * address. getCount and getItem treat a null tip list as empty. getView reuses rows through a
 * TipHolder kept in the view's tag.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.galrono.ulive_client.R;

import java.util.List;

public class TipAdapter extends BaseAdapter {

    private List<Tip> tips;

    private Context context;

    public TipAdapter(Context context, List<Tip> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips != null ? tips.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tips != null ? tips.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TipHolder holder = null;
        if (view == null) {
            holder = new TipHolder();
            // A new row is inflated without a parent and its two text views are looked up once for
            // the holder.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_inputtips, null);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.addressView = (TextView) view.findViewById(R.id.adress);
            view.setTag(holder);
        } else {
            holder = (TipHolder) view.getTag();
        }
        if (tips != null) {
            holder.nameView.setText(tips.get(position).getName());
            String address = tips.get(position).getAddress();
            // Both branches set visibility, so a recycled row with a hidden address line shows it
            // again for the next tip that has one; an empty or null address hides the line.
            if (address != null && !address.equals("")) {
                holder.addressView.setVisibility(View.VISIBLE);
                holder.addressView.setText(address);
            } else {
                holder.addressView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class TipHolder {
        TextView nameView;
        TextView addressView;
    }
}
