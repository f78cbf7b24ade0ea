/*
 * Binds each TrackInfo to a row showing community name, house number, monthly rent and creation
 * time. Rows are inflated from R.layout.view_track_item with the inherited inflater, and their
 * data comes from the inherited items list. Holders are made through the base class hooks
 * onCreateItemViewHolder and onCreateTagViewHolder, and only item rows get a holder here.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.TrackInfo;

import java.util.List;

/**
 * 我的委托列表：小区、房号、租金、提交时间；末尾为加载更多的 footer
 */
public class TrackInfoAdapter extends BaseRecyclerViewAdapter<TrackInfo> {

    public TrackInfoAdapter(Activity activity, List<TrackInfo> tracks) {
        super(activity, tracks);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself, while
        // parent still supplies the layout params.
        return new NormalHolder(inflater.inflate(R.layout.view_track_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left as they are. For item rows, position is used unchanged
        // as an index into items, so it must line up with that list.
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            TrackInfo track = items.get(position);
            normalHolder.communityView.setText(track.getCommunity_name());
            normalHolder.houseNoView.setText(track.getHouse_no());
            // Rent is shown as received, with a yuan sign in front and a per-month suffix: rent
            // "2500" reads "￥2500/月".
            normalHolder.rentView.setText("￥" + track.getRent() + "/月");
            normalHolder.timeView.setText(track.getCreate_time());
        }
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding only has to set text.
     */
    static class NormalHolder extends RecyclerView.ViewHolder {
        TextView communityView;
        TextView houseNoView;
        TextView rentView;
        TextView timeView;

        NormalHolder(View itemView) {
            super(itemView);
            communityView = (TextView) itemView.findViewById(R.id.tv_community_name);
            houseNoView = (TextView) itemView.findViewById(R.id.tv_house_no);
            rentView = (TextView) itemView.findViewById(R.id.tv_rent);
            timeView = (TextView) itemView.findViewById(R.id.tv_create_time);
        }
    }
}
