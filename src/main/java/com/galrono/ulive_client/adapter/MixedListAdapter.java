/*
 * Shows either house rows or brand product rows in one list, chosen by listType: 1 selects the
 * house list, and any other value makes getCount and getItem use the product list. getView works
 * in three passes over listType: it inflates a row and fills the matching holder, stores that
 * holder under a type-specific tag key, reads it back and then binds the item at the given
 * position. Both lists are used as given without null checks, so the list picked by the current
 * type must be non-null.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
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
import com.galrono.ulive_client.entity.BookingInfoEntity.ProductListBean;
import com.galrono.ulive_client.entity.HomeInfoEntity.HouseListsBean;
import com.galrono.ulive_client.utils.ImageUtils;

import java.util.List;

public class MixedListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater houseInflater;
    private LayoutInflater productInflater;
    private int listType;
    private List<HouseListsBean> houses;
    private List<ProductListBean> products;

    public MixedListAdapter(Activity activity, int type, List<HouseListsBean> houses, List<ProductListBean> products) {
        this.activity = activity;
        this.houseInflater = LayoutInflater.from(activity);
        this.productInflater = LayoutInflater.from(activity);
        this.listType = type;
        this.houses = houses;
        this.products = products;
    }

    /**
     * The type is only stored; the list shows the other data set once the adapter is told its data
     * changed, e.g. through notifyDataSetChanged.
     */
    public void setListType(int type) {
        this.listType = type;
    }

    @Override
    public int getCount() {
        // Any type other than 1 counts products, while getView binds data only for types 1 and 2.
        return listType == 1 ? houses.size() : products.size();
    }

    @Override
    public Object getItem(int position) {
        return listType == 1 ? houses.get(position) : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Both holders are created on each call and only the one for the current type gets filled.
        HouseItemHolder houseHolder = new HouseItemHolder();
        ProductItemHolder productHolder = new ProductItemHolder();
        switch (listType) {
            case 1:
                // A new row is inflated on every call, so convertView is not reused and each row
                // gets its own holder.
                view = houseInflater.inflate(R.layout.view_list_item, parent, false);
                houseHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_left_img);
                houseHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                houseHolder.infoView = (TextView) view.findViewById(R.id.tv_info);
                houseHolder.addressView = (TextView) view.findViewById(R.id.tv_address);
                houseHolder.featureLayout = (LinearLayout) view.findViewById(R.id.ll_feature);
                houseHolder.rentView = (TextView) view.findViewById(R.id.tv_rent);
                houseHolder.wishTagView = (TextView) view.findViewById(R.id.tv_wish_zheng_he);
                // Each type uses its own tag key, so a house holder and a product holder are never
                // read back under the other's cast.
                view.setTag(R.id.tag_first, houseHolder);
                break;
            case 2:
                view = productInflater.inflate(R.layout.view_map_brand_item, parent, false);
                productHolder.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_left_img);
                productHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                productHolder.areaView = (TextView) view.findViewById(R.id.tv_area_min_max);
                productHolder.featureLayout = (LinearLayout) view.findViewById(R.id.ll_feature);
                productHolder.rentView = (TextView) view.findViewById(R.id.tv_rent);
                view.setTag(R.id.tag_second, productHolder);
                break;
        }
        // Reads back the holder just stored in the tag; for types 1 and 2 this is the same object
        // filled above.
        switch (listType) {
            case 1 :
                houseHolder = (HouseItemHolder) view.getTag(R.id.tag_first);
                break;
            case 2 :
                productHolder = (ProductItemHolder) view.getTag(R.id.tag_second);
                break;
        }
        switch (listType) {
            case 1:
                HouseListsBean houseBean = houses.get(position);
                String houseUrl = houseBean.getImage();
                if (!TextUtils.isEmpty(houseUrl)) {
                    ImageUtils.loadResizedImage(houseHolder.imageView, houseUrl, 60, 40);
                } else {
                    ImageLoader2.loadResourceResized(houseHolder.imageView, R.mipmap.img_small, null);
                }
                String houseName = houseBean.getName();
                if (!TextUtils.isEmpty(houseName)) {
                    houseHolder.nameView.setText(houseName);
                } else {
                    houseHolder.nameView.setText("");
                }
                String flatType = houseBean.getFlat_type();
                String houseType = houseBean.getHouse_type();
                String area = houseBean.getArea();
                String direction = houseBean.getDirection();
                // Blank only when house type and area are both empty; otherwise flat type, house
                // type and area are joined as "AB|C", with any null part left out.
                if (TextUtils.isEmpty(houseType) && TextUtils.isEmpty(area)) {
                    houseHolder.infoView.setText("");
                } else {
                    houseHolder.infoView.setText((flatType == null ? "" : flatType) + (houseType == null ? "" : houseType) + "|" + (area == null ? "" : area));
                }
                String stationInfo = houseBean.getStation_info();
                if (!TextUtils.isEmpty(stationInfo)) {
                    houseHolder.addressView.setText(stationInfo);
                } else {
                    houseHolder.addressView.setText("");
                }
                String siteType = houseBean.getSite_type();
                int typeId = houseBean.getType_id();
                // type_id 1 shows the site type with no icon; other types add the icon on the
                // left, sized to its minimum width and height because setCompoundDrawables draws
                // only with bounds set.
                if (typeId == 1) {
                    houseHolder.wishTagView.setText(""+siteType);
                    houseHolder.wishTagView.setCompoundDrawables(null, null, null, null);
                } else {
                    houseHolder.wishTagView.setText(""+siteType);
                    Drawable drawable = activity.getResources().getDrawable(R.mipmap.home_icon_dudong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    houseHolder.wishTagView.setCompoundDrawables(drawable, null, null, null);
                }
                // Cleared first so a row keeps no earlier tags, then at most four features are
                // added, e.g. seven features show the first four.
                houseHolder.featureLayout.removeAllViews();
                List<String> features = houseBean.getFeature_lists();
                if (features != null) {
                    houseHolder.featureLayout.setVisibility(View.VISIBLE);
                    int featureSize = features.size();
                    if (featureSize >= 4)
                        featureSize = 4;
                    for (int i = 0; i < featureSize; i++) {
                        LayoutInflater featureInflater = LayoutInflater.from(activity);
                        View featureView = featureInflater.inflate(R.layout.room_feature_text, houseHolder.featureLayout, false);
                        TextView textView = (TextView) featureView.findViewById(R.id.tv_feature_text);
                        textView.setText(features.get(i));
                        houseHolder.featureLayout.addView(textView);
                    }
                }
                String rent = houseBean.getRent();
                if (!TextUtils.isEmpty(rent)) {
                    houseHolder.rentView.setText("￥" + rent);
                } else {
                    houseHolder.rentView.setText("￥-" );
                }
                break;

            case 2:
                ProductListBean productBean = products.get(position);
                String productUrl = productBean.getImage();
                if (!TextUtils.isEmpty(productUrl)) {
                    ImageUtils.loadResizedImage(productHolder.imageView, productUrl, 60, 40);
                } else {
                    ImageLoader2.loadResourceResized(productHolder.imageView, R.mipmap.img_small, null);
                }
                String productName = productBean.getName();
                if (!TextUtils.isEmpty(productName)) {
                    productHolder.nameView.setText(productName);
                } else {
                    productHolder.nameView.setText("-");
                }
                int areaMin = productBean.getArea_min();
                int areaMax = productBean.getArea_max();
                // Both bounds are always shown, e.g. 20 and 45 give "20-45㎡", and zero values are
                // printed as they are.
                productHolder.areaView.setText(areaMin + "-" + areaMax + "㎡");
                String priceMin = productBean.getPrice_min();
                // "1500" shows "￥1500/月起"; an empty or null price keeps the suffix as "￥-/月起".
                if (!TextUtils.isEmpty(priceMin)) {
                    productHolder.rentView.setText("￥"+priceMin+"/月起");
                } else {
                    productHolder.rentView.setText("￥-/月起");
                }
                break;
        }
        return view;
    }

    /**
     * Child views of a house row, stored under tag_first.
     */
    class HouseItemHolder {
        SimpleDraweeView imageView;
        TextView nameView;
        TextView infoView;
        TextView addressView;
        LinearLayout featureLayout;
        TextView rentView;
        TextView wishTagView;
    }

    /**
     * Child views of a product row, stored under tag_second; featureLayout is looked up but not
     * filled by getView.
     */
    class ProductItemHolder {
        SimpleDraweeView imageView;
        TextView nameView;
        TextView areaView;
        LinearLayout featureLayout;
        TextView rentView;
    }
}
