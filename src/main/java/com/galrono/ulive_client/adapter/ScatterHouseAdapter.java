/*
 * Fills a ListView-style list with scattered house cards. Each card shows a cover image, name,
 * info line, station address, an optional site label, up to four feature tags and the rent.
 * setHouses must hand over a non-null list before the list asks for its count, because getCount
 * and getView read the houses field directly. Rows are reused through a holder kept in the view
 * tag, so every text, visibility and child view is reset on each bind.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.ApartmentDetailEntity;
import com.galrono.ulive_client.utils.ImageUtils;

import java.util.List;

public class ScatterHouseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list itself, and it stays null until setHouses receives a non-null list.
     */
    private List<ApartmentDetailEntity.ScatterHouseBean> houses;

    public ScatterHouseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setHouses(List<ApartmentDetailEntity.ScatterHouseBean> houses) {
        // A null argument is ignored and the previous list is kept.
        if (houses != null) {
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
        // The position doubles as the row id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The views are inflated and looked up only for a new row. A recycled row gets its
        // looked-up views back from the tag set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_list_item, parent, false);
            holder = new ViewHolder();
            holder.coverImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_left_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
            holder.featureLayout = (LinearLayout) convertView.findViewById(R.id.ll_feature);
            holder.rentView = (TextView) convertView.findViewById(R.id.tv_rent);
            holder.siteName = (TextView) convertView.findViewById(R.id.tv_wish_zheng_he);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApartmentDetailEntity.ScatterHouseBean bean = houses.get(position);
        String pic = bean.getImage();
        if (!TextUtils.isEmpty(pic)) {
            // A house with an image loads it resized with the arguments 60 and 40. Otherwise a
            // bundled placeholder is shown, so a reused row never keeps another house's picture.
            ImageUtils.loadResizedImage(holder.coverImage, pic, 60, 40);
        } else {
            int resId = R.mipmap.img_small;
            ImageLoader2.loadResourceResized(holder.coverImage, resId, null);
        }

        String name = bean.getName();
        if (!TextUtils.isEmpty(name)) {
            holder.nameView.setText(name);
        } else {
            holder.nameView.setText("");
        }

        String flatType = bean.getFlat_type();
        String roomType = bean.getHouse_type();

        String area = bean.getArea();
        String direction = bean.getDirection();
        // The info text is blank only when house type, area and direction are all empty. Otherwise
        // it joins flat type, house type, "|" and area, with null parts treated as "". For
        // example, null, "2B", area "80" gives "2B|80", and a house with only a direction gives
        // "|".
        if (TextUtils.isEmpty(roomType) && TextUtils.isEmpty(area) && TextUtils.isEmpty(direction)) {
            holder.infoView.setText("");
        } else {
            holder.infoView.setText((flatType == null ? "" : flatType) + (roomType == null ? "" : roomType) + "|" + (area == null ? "" : area));
        }

        String address = bean.getStation_info();

        if (!TextUtils.isEmpty(address)) {
            holder.addressView.setText(address);
        } else {
            holder.addressView.setText("");
        }

        String siteName = bean.getSite_name();
        // Type 1 shows the site name with no icon. The drawables are cleared because a recycled
        // row may still carry the icon from the other branch.
        if (bean.getType_id() == 1) {
            if (!TextUtils.isEmpty(siteName)) {
                holder.siteName.setVisibility(View.VISIBLE);
                holder.siteName.setText(siteName);
                holder.siteName.setCompoundDrawables(null, null, null, null);
            } else {
                holder.siteName.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(siteName)) {
                holder.siteName.setVisibility(View.VISIBLE);
                holder.siteName.setText("" + siteName);
                Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.home_icon_dudong);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                holder.siteName.setCompoundDrawables(drawableLeft, null, null, null);
            } else {
                holder.siteName.setVisibility(View.GONE);
            }
        }
        // Old tags are removed first, or a recycled row would pile up the tags of earlier houses.
        holder.featureLayout.removeAllViews();
        List<String> selected = bean.getFeature_lists();

        if (selected != null) {
            holder.featureLayout.setVisibility(View.VISIBLE);
            int actionCount;
            int size = selected.size();
            // At most four tags are shown. Six features give four tags, and two give two.
            if (size >= 4) {
                actionCount = 4;
            } else {
                actionCount = size;
            }
            for (int i = 0; i < actionCount; i++) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.room_feature_text, holder.featureLayout, false);
                TextView featureText = (TextView) view.findViewById(R.id.tv_feature_text);
                featureText.setText(selected.get(i));
                holder.featureLayout.addView(featureText);
            }
        }
        String rent = bean.getRent();
        if (!TextUtils.isEmpty(rent)) {
            // An empty rent shows "￥-" instead of a bare currency sign.
            holder.rentView.setText("￥" + rent);
        } else {
            holder.rentView.setText("￥-");
        }

        return convertView;
    }

    /**
     * Stored in the row's tag when the row is first created, and read back for recycled rows.
     */
    private final class ViewHolder {
        SimpleDraweeView coverImage;
        TextView nameView;
        TextView infoView;
        TextView addressView;
        LinearLayout featureLayout;
        TextView rentView;
        TextView siteName;
    }
}
