/*
 * Builds row views for the houses of a community, each showing a picture, a building-floor-house
 * label, the monthly rent and a row of feature tags. The class has the method shapes of a ListView
 * adapter but extends no adapter type, so a caller has to call getCount and getView itself to
 * place the rows. getView reuses a passed-in view through the holder in its tag and rebuilds the
 * feature tags on every call.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.CommunityInfoEntity;

import java.util.List;

public class HouseInfoAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference and read directly by getCount, getItem and getView, so the list must not
     * be null.
     */
    private List<CommunityInfoEntity.HouseListsBean> houses;

    public HouseInfoAdapter(Context context, List<CommunityInfoEntity.HouseListsBean> communities) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        houses = communities;
    }

    public int getCount() {
        return houses.size();
    }

    public Object getItem(int position) {
        return houses.get(position);
    }

    /**
     * The row position also serves as the id.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        HouseViewHolder holder;
        if (view == null) {
            holder = new HouseViewHolder();
            // Inflated with the parent but not attached to it, so the layout params come from the
            // parent while the view is returned unattached.
            view = inflater.inflate(R.layout.item_community_info, parent,
                    false);
            holder.communityLayout = (LinearLayout) view.findViewById(R.id.ll_community);
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_community_img);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.rentView = view.findViewById(R.id.tv_rent);
            holder.featureLayout = (LinearLayout) view.findViewById(R.id.ll_feature);
            view.setTag(holder);
        } else {
            holder = (HouseViewHolder) view.getTag();
        }
        String house_image = houses.get(position).getHouse_image();
        // A picture URL is passed to the Fresco view as a Uri. An empty or null URL shows the
        // bundled default icon.
        if (!TextUtils.isEmpty(house_image)) {
            Uri uri = Uri.parse(house_image);
            holder.imageView.setImageURI(uri);
        } else {
            ImageLoader2.loadResourceResized(holder.imageView, R.mipmap.default_icon, null);
        }
        String building_name = houses.get(position).getBuilding_name();
        String floor_name = houses.get(position).getFloor_name();
        String house_no = houses.get(position).getHouse_no();
        // Only the building name decides the branch. For example, "A", "3" and "302" give
        // "A-3-302", and a missing building name shows a single dash.
        if (!TextUtils.isEmpty(building_name)) {
            holder.nameView.setText(building_name + "-" + floor_name + "-" + house_no);
        } else {
            holder.nameView.setText("-");
        }
        String rent = houses.get(position).getRent();
        if (!TextUtils.isEmpty(rent)) {
            // For example, a rent of "1800" shows "￥1800/月"; a missing rent shows a dash.
            holder.rentView.setText("￥" + rent + "/月");
        } else {
            holder.rentView.setText("-");
        }
        List<String> feature_lists = houses.get(position).getFeature_lists();
        // Old tags are removed first, because a reused row still holds the previous house's tags.
        holder.featureLayout.removeAllViews();
        if (feature_lists != null) {
            for (int i = 0; i < feature_lists.size(); i++) {
                // Each tag layout is inflated with the feature layout for its params, and the
                // TextView found in it is added. Two features therefore add two text views.
                View layout = LayoutInflater.from(context).inflate(R.layout.room_feature_text, holder.featureLayout, false);
                TextView featureView = (TextView) layout.findViewById(R.id.tv_feature_text);
                featureView.setText(feature_lists.get(i));
                holder.featureLayout.addView(featureView);
            }
        }

        return view;
    }

    /**
     * The cached child views of one row, stored in the row's tag.
     */
    private class HouseViewHolder {
        private LinearLayout communityLayout;
        private SimpleDraweeView imageView;
        private TextView nameView;
        private TextView rentView;
        private LinearLayout featureLayout;
    }
}
