/*
 * Fills a ListView row for each company product with its logo, name, number of rooms for rent and
 * a check state. It uses the convertView pattern with a holder stored in the view's tag. getView
 * inflates the row and caches its views on first use, reuses the stored holder after that, and
 * rebinds every field from the entry at the given position.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;
import com.galrono.ulive_client.utils.ImageUtils;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {
    /**
     * Held by reference and read directly by getCount and getView, so the list must not be null.
     */
    List<HomeSearchInfoEntity.CompanyProductBean> companies;
    Context context;

    public CompanyAdapter(List<HomeSearchInfoEntity.CompanyProductBean> companies, Context context) {
        this.companies = companies;
        this.context = context;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed; callers work with positions.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CompanyViewHolder holder = null;
        // A null view means there is no recycled row, so the layout is inflated without a parent
        // and the new holder is stored as the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.view_company_item, null);
            holder = new CompanyViewHolder();
            holder.logoView = view.findViewById(R.id.iv_company_img);
            holder.nameView = view.findViewById(R.id.tv_company_name);
            holder.houseCountView = view.findViewById(R.id.tv_house_num);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_company);
            view.setTag(holder);
        } else {
            holder = (CompanyViewHolder) view.getTag();
        }
        String logo_images_url = companies.get(position).getLogo_images_url();
        if (!TextUtils.isEmpty(logo_images_url)) {
            // The logo is requested at 40 by 40; an empty or null URL shows the bundled default
            // icon.
            ImageUtils.loadResizedImage(holder.logoView, logo_images_url, 40, 40);
        } else {
            ImageLoader2.loadResourceResized(holder.logoView, R.mipmap.default_icon, null);
        }
        holder.nameView.setText("" + companies.get(position).getName());
        // For example, a rent count of 3 shows "待租房源: 3间".
        holder.houseCountView.setText("待租房源: " + companies.get(position).getRent_count() + "间");
        // The check box is set from the entry's flag on every bind, so a recycled row never keeps
        // the previous row's check.
        holder.checkBox.setChecked(companies.get(position).getBo());
        return view;
    }

    /**
     * The cached child views of one row, kept in the row's tag. checkBox is public, so code
     * outside the adapter can reach it through that tag.
     */
    public class CompanyViewHolder {
        private SimpleDraweeView logoView;
        TextView nameView, houseCountView;
        public CheckBox checkBox;
    }
}
