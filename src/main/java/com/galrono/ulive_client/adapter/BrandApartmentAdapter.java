/*
 * Shows apartment communities in a RecyclerView, optionally framed by a header view at position 0
 * and a footer view at the last position. The footer shows a loading, no-more-data or
 * network-error status. When a header is present, data positions are offset by one. Item clicks go
 * through the adapter's own onClick, which reads the position stored in the view tag during
 * binding.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BrandApartmentEntity;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandApartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Never null, because the constructor and setData ignore a null list.
     */
    private List<BrandApartmentEntity.CommunityListBean> communities = new ArrayList<>();
    private Activity activity;

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_ITEM = 2;  //普通数据项

    private View headerView;
    private View footerView;
    /**
     * Holds the most recently created footer holder, so setFooterState can update the visible
     * footer immediately.
     */
    protected FooterHolder footerHolder;
    // 底部刷新状态
    protected FooterState footerState = FooterState.Normal;
    private OnItemClickListener itemClickListener = null;


    public BrandApartmentAdapter(List<BrandApartmentEntity.CommunityListBean> communities, Activity activity) {
        this.activity = activity;
        // A null argument keeps the empty list created at the field.
        if (communities != null) {
            this.communities = communities;
        }
    }

    /**
     * Only swaps the list reference and sends no change notification.
     */
    public void setData(List<BrandApartmentEntity.CommunityListBean> communities) {
        if (communities != null) {
            this.communities = communities;
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Tells RecyclerView that the header now occupies position 0.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // getItemCount already counts the new footer, so count minus one is its position. For
        // example, a header plus 5 communities gives a count of 7 and inserts the footer at 6.
        notifyItemInserted(getItemCount() - 1);
    }

    public FooterState getFooterState() {
        return this.footerState;
    }

    /**
     * The state is stored for footers created later and applied at once to an existing footer
     * holder.
     */
    public void setFooterState(FooterState loadState) {
        this.footerState = loadState;
        if (footerHolder != null)
            footerHolder.setState(loadState);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 3 communities, the count is 5: position 0 is the header, 4
        // is the footer, and 1 to 3 are items.
        if (headerView == null && footerView == null) {
            return TYPE_ITEM;
        } else {
            if (headerView != null && position == 0) {
                //第一个item应该加载Header
                return TYPE_HEADER;
            }
            if (footerView != null && position == getItemCount() - 1) {
                //最后一个,应该加载Footer
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header reuses ItemHolder. Its constructor skips view lookups for it, so its fields
        // stay null.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new ItemHolder(headerView);
        }
        // The shared footer view is wrapped in a new holder, which becomes the holder
        // setFooterState updates and receives the adapter's current state.
        if (footerView != null && viewType == TYPE_FOOTER) {
            footerHolder = new FooterHolder(footerView);
            footerHolder.setState(footerState);
            return footerHolder;
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_brand_apartment_item, parent, false);
        // Only data rows get the adapter as their click listener, so header and footer clicks
        // never reach onItemClick.
        layout.setOnClickListener(this);

        return new ItemHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the adapter position, including the header offset. With a header, the first
        // community reports position 1 to the listener.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder instanceof ItemHolder) {
                // Position 1 maps to communities index 0 when a header is present.
                BrandApartmentEntity.CommunityListBean communityListBean = communities.get(headerView != null ? position - 1 : position);
                Uri uri = Uri.parse(communityListBean.getImage());
                ((ItemHolder) holder).image.setImageURI(uri);
                ((ItemHolder) holder).name.setText("" + communityListBean.getName());
                ((ItemHolder) holder).address.setText("" + communityListBean.getAddress());
                ((ItemHolder) holder).houseType.setText(communityListBean.getUnit_number() + "个");
                ((ItemHolder) holder).roomCount.setText(communityListBean.getRents() + "间");

            }

        } else if (getItemViewType(position) == TYPE_HEADER) {
            // Header holders have null fields, so nothing is bound. The footer also binds nothing
            // here, because its state is set through setState.
            return;
        }
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag set in onBindViewHolder is unboxed back to an int position.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }

    }

    @Override
    public int getItemCount() {
        // One extra row is added for each of header and footer that is present.
        if (headerView == null && footerView == null) {
            //header 和footer 都不存在
            return communities.size();
        } else if (headerView == null && footerView != null) {
            //header不存在 footer存在性
            return communities.size() + 1;
        } else if (headerView != null && footerView == null) {
            return communities.size() + 1;
        } else {
            return communities.size() + 2;
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * An inner class, so it can compare its view against the adapter's header and footer views.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;
        TextView address;
        TextView houseType;
        TextView roomCount;

        public ItemHolder(View itemView) {
            super(itemView);
            // The header and footer views are skipped because they need not contain these ids.
            // Their fields stay null.
            if (itemView != headerView && itemView != footerView) {
                image = (SimpleDraweeView) itemView.findViewById(R.id.iv_brand_img);
                name = (TextView) itemView.findViewById(R.id.tv_name);
                address = (TextView) itemView.findViewById(R.id.tv_address);
                houseType = (TextView) itemView.findViewById(R.id.tv_house_type);
                roomCount = (TextView) itemView.findViewById(R.id.tv_room_count);
            }


        }
    }

    public enum FooterState {
        Normal,
        Loading,
        NoMoreData,
        NetWorkError
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        private LinearLayout loadingLayout;
        private ProgressBar loadingProgress;
        private TextView loadingText;
        private View view;

        public FooterHolder(View itemView) {

            super(itemView);
            view = itemView;
            loadingLayout = (LinearLayout) view.findViewById(R.id.sng_foot_loading_layout);
            loadingProgress = (ProgressBar) view.findViewById(R.id.sng_foot_loading_progress1);
            // Sets scaled 25-unit top and bottom padding and replaces any left and right padding
            // with 0.
            view.setPadding(0, (int) UiScaleUtils.scaleByHeight(activity, 25), 0,
                    (int) UiScaleUtils.scaleByHeight(activity, 25));
            loadingText = (TextView) view.findViewById(R.id.sng_foot_loading_tv1);
            // Starts in Normal. onCreateViewHolder then applies the adapter's current state.
            setState(FooterState.Normal);
        }

        /**
         * 设置尾部刷新的状态
         */
        public void setState(FooterState status) {
            // Normal hides both text and spinner. Loading shows both. NoMoreData and NetWorkError
            // show only the text.
            if (status == FooterState.Normal) {
                loadingText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
            } else if (status == FooterState.Loading) {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText("加载中...");
                loadingProgress.setVisibility(View.VISIBLE);
            } else if (status == FooterState.NoMoreData) {
                loadingText.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                loadingText.setText("无更多数据!");
            } else if (status == FooterState.NetWorkError) {//网络连接错误的情况
                loadingText.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                loadingText.setText("网络错误!");
            }
        }
    }

}
