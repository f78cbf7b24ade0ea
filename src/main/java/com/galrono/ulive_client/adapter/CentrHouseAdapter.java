/*
 * Supplies rows for a list of CentrHouseBean entries, each showing a large brand image, a round
 * logo, a price, a name, an address and two counts. setHouses must be called before the list asks
 * for a count or a view, since getCount and getView read the list without a null check. getView
 * reuses rows through a CentrHouseHolder kept in the view's tag and rewrites every field on each
 * call. Images with a URL are loaded through ImageUtils at a requested size, and missing ones fall
 * back to bundled resources through ImageLoader2.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.ApartmentDetailEntity.CentrHouseBean;
import com.galrono.ulive_client.utils.ImageUtils;

import java.util.List;

public class CentrHouseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CentrHouseBean> houses;

    public CentrHouseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only the reference is stored and no change notification is sent, so after swapping lists the
     * caller needs notifyDataSetChanged for the list to redraw.
     */
    public void setHouses(List<CentrHouseBean> houses) {
        this.houses = houses;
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
        CentrHouseHolder holder = null;
        if (convertView == null) {
            // A new row is inflated without a parent and its child views are looked up only here;
            // later calls with the same row read them back from the tag.
            convertView = inflater.inflate(R.layout.view_du_dong_item, null);
            holder = new CentrHouseHolder();
            holder.brandImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_brand_img);
            holder.brandIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_brand_icon);
            holder.rentStartView = (TextView) convertView.findViewById(R.id.tv_rent_start);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.houseTypeView = (TextView) convertView.findViewById(R.id.tv_house_type);
            holder.roomCountView = (TextView) convertView.findViewById(R.id.tv_room_count);
            convertView.setTag(holder);
        } else {
            holder = (CentrHouseHolder) convertView.getTag();
        }
        CentrHouseBean bean = houses.get(position);
        String bigImageUrl = bean.getImage();
        if (!TextUtils.isEmpty(bigImageUrl)) {
            // The banner is requested at 200 by 100 and the logo below at 60 by 60; an empty or
            // null URL shows the matching bundled placeholder instead.
            ImageUtils.loadResizedImage(holder.brandImage, bigImageUrl, 200, 100);
        } else {
            ImageLoader2.loadResourceResized(holder.brandImage, R.mipmap.img_big, null);
        }
        String circleImageUrl = bean.getLogo_images_url();
        if (!TextUtils.isEmpty(circleImageUrl)) {
            ImageUtils.loadResizedImage(holder.brandIcon, circleImageUrl, 60, 60);
        } else {
            ImageLoader2.loadResourceResized(holder.brandIcon ,R.mipmap.round_defalt_icon, null);
        }
        String rentStart = bean.getPrice();
        // An empty or null price is shown as "0" rather than left blank.
        if (!TextUtils.isEmpty(rentStart)) {
            holder.rentStartView.setText(""+rentStart);
        } else {
            holder.rentStartView.setText("0");
        }
        String name = bean.getName();
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(""+name);
        } else {
            holder.nameView.setText("");
        }
        String address = bean.getAddress();
        if (!TextUtils.isEmpty(address)) {
            holder.addressView.setText(""+address);
        } else {
            holder.addressView.setText("");
        }
        // Both branches give the count followed by its unit, e.g. 3 gives "3个" and 0 gives "0个";
        // the room count below follows the same pattern with "间".
        if (bean.getUnit_number()!=0) {
            holder.houseTypeView.setText(bean.getUnit_number()+"个");
        } else {
            holder.houseTypeView.setText("0个");
        }
        if (bean.getRents()!=0) {
            holder.roomCountView.setText(bean.getRents()+"间");
        } else {
            holder.roomCountView.setText("0间");
        }
        return convertView;
    }




    /**
     * Caches the row's child views so a recycled row needs no new findViewById lookups.
     */
    private final class CentrHouseHolder {
        SimpleDraweeView brandImage;
        SimpleDraweeView brandIcon;
        TextView rentStartView;
        TextView nameView;
        TextView addressView;
        TextView houseTypeView;
        TextView roomCountView;
    }
}
