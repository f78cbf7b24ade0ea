/*
 * Feeds a RecyclerView with house rows, with an optional header view above the house list and an
 * optional footer view below it. getItemCount, getItemViewType and onBindViewHolder share one
 * position layout: a header takes position 0 and shifts every house down by one, and a footer
 * takes the last position. onCreateViewHolder wraps the header or footer view as given and
 * inflates a new view_list_item row for each house item, with clicks routed to this adapter.
 * onBindViewHolder stores each row's adapter position in its tag, and onClick reads that tag back
 * to report clicks through the OnItemClickListener.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.ImageLoader2;
import com.galrono.ulive_client.entity.HomeInfoEntity.HouseListsBean;
import com.galrono.ulive_client.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction; setHouses ignores a null list and keeps the current one, and
     * sends no change notification of its own.
     */
    private List<HouseListsBean> houses;
    public static final int TYPE_HEADER = 0;   // 头部
    public static final int TYPE_FOOTER = 1;   // 尾部
    public static final int TYPE_ITEM = 2;     // 内容
    /**
     * Header and footer are used as item views as they are, not inflated, and HouseHolder compares
     * against them by identity to skip the child-view lookup.
     */
    private View header;
    private View footer;
    private OnItemClickListener listener = null;
    /**
     * Load-more state kept for the caller's paging; this adapter draws no footer for it.
     */
    private BaseRecyclerViewAdapter.FooterState footerState = BaseRecyclerViewAdapter.FooterState.Normal;

    public HomeListAdapter(List<HouseListsBean> houses, Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
        // A null list is replaced by an empty list until a non-null list is given.
        if (houses != null) {
            this.houses = houses;
        } else {
            this.houses = new ArrayList<>();
        }
    }

    public BaseRecyclerViewAdapter.FooterState getFooterState() {
        return footerState;
    }

    public void setFooterState(BaseRecyclerViewAdapter.FooterState footerState) {
        this.footerState = footerState;
    }

    public void setHouses(List<HouseListsBean> houses) {
        if (houses != null)
            this.houses = houses;
    }

    public View getHeader() {
        return header;
    }

    /**
     * The new header is announced as an insertion at position 0, matching the count growing by one
     * when no header was set before.
     */
    public void setHeader(View header) {
        this.header = header;
        notifyItemInserted(0);
    }

    public View getFooter() {
        return footer;
    }

    /**
     * The footer is stored first so getItemCount already includes it; the notified index is then
     * the new last position, e.g. 5 houses with a header give a count of 7 and index 6.
     */
    public void setFooter(View footer) {
        this.footer = footer;
        notifyItemInserted(getItemCount() - 1);
    }



    @Override
    public int getItemViewType(int position) {
        if (header == null && footer == null) {
            return TYPE_ITEM;
        }
        // Position 0 is reported as the header when one is set, and the last position as the
        // footer when one is set.
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footer != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type from getItemViewType decides; header and footer holders get no click
        // listener, so only house rows report clicks.
        if (header != null && viewType == TYPE_HEADER) {
            viewHolder = new HouseHolder(header);
        } else if (footer != null && viewType == TYPE_FOOTER) {
            viewHolder = new HouseHolder(footer);
        } else {
            View layout = inflater.inflate(R.layout.view_list_item, parent, false);
            layout.setOnClickListener(this);
            viewHolder = new HouseHolder(layout);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the adapter position, not the house index, so with a header a click on the
        // first house reports 1.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder instanceof HouseHolder) {
                // With a header the house index is one less than the adapter position, e.g.
                // position 1 binds houses[0]; without one they are the same.
                HouseListsBean bean = houses.get(header == null ? position : position - 1);
                String imageUrl = bean.getImage();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageUtils.loadResizedImage(((HouseHolder) holder).imageView, imageUrl, 60, 40);
                } else {
                    ImageLoader2.loadResourceResized(((HouseHolder) holder).imageView , R.mipmap.img_small, null);
                }
                String name = bean.getName();
                if (!TextUtils.isEmpty(name)) {
                    ((HouseHolder) holder).nameView.setText(name);
                } else {
                    ((HouseHolder) holder).nameView.setText("");
                }
                int type = bean.getType_id();
                String bedroom = bean.getFlat_type();
                String sofa = bean.getHouse_type();
                String squaremeter = bean.getArea();
                String heading = bean.getDirection();
                // For type_id 1, flat type, house type and area are joined as "A"+"B"+"|"+"C" into
                // "AB|C", with any null part dropped, and the text is blank only when house type
                // and area are both empty. Other types show only the area followed by 起, e.g. "X"
                // becomes "X起".
                if (type == 1) {
                    if (TextUtils.isEmpty(sofa) && TextUtils.isEmpty(squaremeter)) {
                        ((HouseHolder) holder).infoView.setText("");
                    } else {
                        ((HouseHolder) holder).infoView.setText((bedroom == null ? "" : bedroom) + (sofa == null ? "" : sofa) + "|" + (squaremeter == null ? "" : squaremeter));
                    }
                } else {
                    if (!TextUtils.isEmpty(squaremeter)) {
                        ((HouseHolder) holder).infoView.setText(squaremeter + "起");
                    } else {
                        ((HouseHolder) holder).infoView.setText("");
                    }
                }
                String address = bean.getStation_info();
                if (!TextUtils.isEmpty(address)) {
                    ((HouseHolder) holder).addressView.setText(address);
                } else {
                    ((HouseHolder) holder).addressView.setText("");
                }
                String wishZhengHe = bean.getSite_type();
                // For type_id 1 the tag is plain text and any compound drawable left on a recycled
                // row is cleared; other types get a leading space and an icon on the left. The tag
                // is hidden whenever the site type is empty.
                if (type == 1) {
                    if (!TextUtils.isEmpty(wishZhengHe)) {
                        ((HouseHolder) holder).wishTagView.setVisibility(View.VISIBLE);
                        ((HouseHolder) holder).wishTagView.setText(wishZhengHe);
                        ((HouseHolder) holder).wishTagView.setCompoundDrawables(null, null, null, null);
                    } else {
                        ((HouseHolder) holder).wishTagView.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(wishZhengHe)) {
                        ((HouseHolder) holder).wishTagView.setVisibility(View.VISIBLE);
                        ((HouseHolder) holder).wishTagView.setText(" " + wishZhengHe);
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.home_icon_dudong);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set here to its minimum width and height.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ((HouseHolder) holder).wishTagView.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        ((HouseHolder) holder).wishTagView.setVisibility(View.GONE);
                    }
                }
                ((HouseHolder) holder).featureLayout.removeAllViews();
                // The feature row was emptied just above so a recycled holder drops the previous
                // house's tags; at most the first four features are then added, e.g. six features
                // show four.
                List<String> features = bean.getFeature_lists();
                if (features != null) {
                    ((HouseHolder) holder).featureLayout.setVisibility(View.VISIBLE);
                    int featureSize = features.size();
                    if (featureSize >= 4)
                        featureSize = 4;
                    for (int i = 0; i < featureSize; i++) {
                        LayoutInflater featureInflater = LayoutInflater.from(activity);
                        // Inflated against the feature layout for its layout params; only the
                        // TextView found inside is added to the row.
                        View featureView = featureInflater.inflate(R.layout.room_feature_text, ((HouseHolder) holder).featureLayout, false);
                        TextView textView = (TextView) featureView.findViewById(R.id.tv_feature_text);
                        textView.setText(features.get(i));
                        ((HouseHolder) holder).featureLayout.addView(textView);
                    }
                }
                String rent = bean.getRent();
                // An empty or null rent shows "￥-".
                if (!TextUtils.isEmpty(rent)) {
                    ((HouseHolder) holder).rentView.setText("￥" + rent);
                } else {
                    ((HouseHolder) holder).rentView.setText("￥-" );
                }
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {

        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer position stored while binding; header and footer never get
            // this listener, so every click here comes from a house row.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemCount() {

        // Counts the houses plus one for each of header and footer that is set, e.g. 10 houses
        // give 12 with both set and 11 with only one.
        return header == null && footer == null ? houses.size() :
                (header == null && footer != null ? houses.size() + 1 :
                        (header != null && footer == null ? houses.size() + 1 : houses.size() + 2));
    }

    class HouseHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        TextView nameView;

        TextView infoView;

        TextView addressView;

        LinearLayout featureLayout;

        TextView rentView;

        TextView wishTagView;

        public HouseHolder(View view) {
            super(view);
            // Header and footer are recognised by identity and get no child lookup, so their view
            // fields stay null and only house rows are bound through those fields.
            if (view != header && view != footer) {
                imageView = (SimpleDraweeView) view.findViewById(R.id.iv_left_img);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                infoView = (TextView) view.findViewById(R.id.tv_info);
                addressView = (TextView) view.findViewById(R.id.tv_address);
                featureLayout = (LinearLayout) view.findViewById(R.id.ll_feature);
                rentView = (TextView) view.findViewById(R.id.tv_rent);
                wishTagView = (TextView) view.findViewById(R.id.tv_wish_zheng_he);
            }
        }


    }

    /**
     * Receives the clicked row view and its adapter position, which includes the header offset.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;

    }
}
