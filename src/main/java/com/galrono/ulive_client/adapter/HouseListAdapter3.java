/*
 * Adapts a list of houses to a ListView: each row shows a picture, the community name, the monthly
 * rent and feature tags. Tapping a row's content opens the house detail screen. getView reuses
 * rows through a holder kept in the view tag and rebuilds the feature tags each time. It also
 * attaches a click handler that, at tap time, reads the house id and the current access token and
 * puts them, with fixed extras, into an Intent for HouseDetailActivity.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.home.HouseDetailActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.CommunityInfoEntity;

import java.util.List;

public class HouseListAdapter3 extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference and read directly by getCount, getItem, getView and the click handler, so
     * the list must not be null.
     */
    private List<CommunityInfoEntity.HouseListsBean> houses;

    public HouseListAdapter3(Context context, List<CommunityInfoEntity.HouseListsBean> communities) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        houses = communities;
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
    public View getView(final int position, View view, ViewGroup parent) {
        final ListViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            view = inflater.inflate(R.layout.item_community_info, null);
            holder = new ListViewHolder();
            holder.communityLayout = view.findViewById(R.id.ll_community);
            holder.imageView = view.findViewById(R.id.iv_community_img);
            holder.nameView = view.findViewById(R.id.tv_name);
            holder.rentView = view.findViewById(R.id.tv_rent);
            holder.featureLayout = (LinearLayout) view.findViewById(R.id.ll_feature);
            view.setTag(holder);
        } else {
            holder = (ListViewHolder) view.getTag();
        }
        String house_image = houses.get(position).getHouse_image();
        if (!TextUtils.isEmpty(house_image)) {
            Uri uri = Uri.parse(house_image);
            holder.imageView.setImageURI(uri);
        } else {
            ImageLoader2.loadResourceResized(holder.imageView, R.mipmap.default_icon, null);
        }
        String community_name = houses.get(position).getCommunity_name();
        // Here the row is named by the community, not by a building label. An empty or null name
        // shows a dash.
        if (!TextUtils.isEmpty(community_name)) {
            holder.nameView.setText(community_name);
        } else {
            holder.nameView.setText("-");
        }
        String rent = houses.get(position).getRent();
        // For example, a rent of "1800" shows "￥1800/月".
        if (!TextUtils.isEmpty(rent)) {
            holder.rentView.setText("￥" + rent + "/月");
        } else {
            holder.rentView.setText("-");
        }
        List<String> feature_lists = houses.get(position).getFeature_lists();
        // Old tags are cleared, because a recycled row still holds the previous house's tags.
        holder.featureLayout.removeAllViews();
        if (feature_lists != null) {
            for (int i = 0; i < feature_lists.size(); i++) {
                View layout = LayoutInflater.from(context).inflate(R.layout.room_feature_text, holder.featureLayout, false);
                TextView featureView = (TextView) layout.findViewById(R.id.tv_feature_text);
                featureView.setText(feature_lists.get(i));
                holder.featureLayout.addView(featureView);
            }
        }
        // Set on every call so that a reused row's handler refers to its new position.
        holder.communityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is fetched when the row is tapped, not when it is bound, so it
                // reflects the account at that moment.
                String access_token = AccountManager.getInstance(context).getToken();
                // The house is looked up by the captured final position in the list as it is at
                // tap time.
                int house_id = houses.get(position).getHouse_id();
                Intent intent = new Intent(context, HouseDetailActivity.class);
                // Apart from the house id and the token, the extras are fixed: type_id 1, an empty
                // mobile, from_type 0 and booking_id 0.
                intent.putExtra("type_id", 1);
                intent.putExtra("house_id", house_id);
                intent.putExtra("mobile", "");
                intent.putExtra("from_type", 0);
                intent.putExtra("booking_id", 0);
                intent.putExtra("access_token", access_token);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * The cached child views of one row, stored in the row's tag; communityLayout takes the
     * detail-screen click.
     */
    public final class ListViewHolder {
        private LinearLayout communityLayout;
        private SimpleDraweeView imageView;
        private TextView nameView;
        private TextView rentView;
        private LinearLayout featureLayout;
    }
}
