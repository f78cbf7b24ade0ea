/*
 * Shows a user's favorite houses in a RecyclerView, with an optional header at position 0 and an
 * optional loading footer at the last position. getItemCount, getItemViewType and onBindViewHolder
 * must agree on that layout: adapter positions are shifted by one when a header is present. Each
 * row's adapter position is stored in its tag, and the item click and long click listeners read it
 * back. The footer's text and progress follow footerState, which is kept on the adapter so a
 * footer created later starts in the current state.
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
import com.galrono.ulive_client.entity.FavoriteListEntity;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.List;

public class WishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The view types returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;
    private View headerView;
    private View footerView;
    /**
     * Kept here as well as in the holder, so a footer holder created after setFooterState still
     * gets the latest state.
     */
    protected FooterState footerState = FooterState.Normal;
    protected FooterHolder footerHolder;
    private OnItemClickListener onItemClickListener = null;
    private OnItemLongClickListener onItemLongClickListener = null;
    /**
     * Stays null if the constructor gets a null list. getItemCount would then throw, so a non-null
     * list is needed before the first layout.
     */
    private List<FavoriteListEntity.FavoritesListBean> dataList;
    private Activity activity;

    public WishAdapter(List<FavoriteListEntity.FavoritesListBean> list, Activity activity) {
        this.activity = activity;
        if (list != null)
            dataList = list;
    }

    public void setData(List<FavoriteListEntity.FavoritesListBean> list) {
        // A null list is ignored. The caller still has to notify the adapter of the change.
        if (list != null)
            dataList = list;
    }

    /*添加头布局*/
    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        // The header takes position 0, so every data row moves down by one.
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /*添加底布局*/
    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        // The field is set first, so getItemCount already includes the footer. For example, 5
        // items and no header give a count of 6, and the insert is reported at 5.
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    //设置底部footer的信息
    public void setFooterState(FooterState footerState) {
        // The new state is stored even when no footer holder exists yet, and is applied at once
        // when one does.
        this.footerState = footerState;
        if (footerHolder != null) {
            footerHolder.setState(footerState);
        }
    }

    public FooterState getFooterState() {
        return this.footerState;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null && footerView == null) {
            return TYPE_ITEM;
        } else {
            // With a header, a footer and 3 items, the count is 5: position 0 is the header, 4 is
            // the footer, and 1 to 3 are items.
            if (headerView != null && position == 0) {
                return TYPE_HEADER;
            }
            if (footerView != null && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (headerView != null && viewType == TYPE_HEADER) {
            // The caller's header view itself becomes the row, with no inflation.
            holder = new WishAdapter.WishHolder(headerView);
        } else if (footerView != null && viewType == TYPE_FOOTER) {
            // The footer is inflated from foot_loadding. The view passed to setFooterView only
            // switches the footer on and is not shown itself.
            View foot = LayoutInflater.from(activity).inflate(R.layout.foot_loadding, parent, false);
            // The newest FooterHolder is kept, so setFooterState can reach it.
            footerHolder = new FooterHolder(foot);
            footerHolder.setState(footerState);
            holder = footerHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wish_item, parent, false);
            //将创建的View注册点击事件
            view.setOnClickListener(this);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Same Integer position tag as onClick. Without a listener the long press is
                    // left unhandled.
                    if (onItemLongClickListener == null) {
                        return false;
                    }
                    onItemLongClickListener.onItemLongClick((int) v.getTag());
                    return true;
                }
            });
            holder = new WishAdapter.WishHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the adapter position, header included. With a header, the first favorite
        // is tagged 1, and listeners get that value rather than the list index.
        holder.itemView.setTag(position);

        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder instanceof WishAdapter.WishHolder) {
                // One is subtracted when a header is present, to turn the adapter position into a
                // list index.
                FavoriteListEntity.FavoritesListBean info = dataList.get(headerView != null ? position - 1 : position);
                // The image string is parsed as given, so the favorite needs an image value for
                // Uri.parse.
                Uri uri = Uri.parse(info.getImage());
                ((WishAdapter.WishHolder) holder).coverImage.setImageURI(uri);
                ((WishAdapter.WishHolder) holder).nameView.setText("" + info.getCommunity_name());
                ((WishAdapter.WishHolder) holder).infoView.setText((info.getHouse_type() == null ? "" : info.getHouse_type()) + "|" + (info.getArea() == null ? "" : info.getArea()) + "|" + (info.getDirection() == null ? "" : info.getDirection()));
                ((WishAdapter.WishHolder) holder).addressView.setText(info.getAddress());
                ((WishAdapter.WishHolder) holder).featureLayout.removeAllViews();
                // Unlike the info text, every feature is added with no limit. The layout was
                // emptied just before, so recycled rows do not pile up tags.
                List<String> selected = info.getFeature_lists();
                if (selected != null) {
                    for (int i = 0; i < selected.size(); i++) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View view = inflater.inflate(R.layout.room_feature_text, ((WishHolder) holder).featureLayout, false);
                        TextView featureText = view.findViewById(R.id.tv_feature_text);
                        featureText.setText(selected.get(i));
                        ((WishAdapter.WishHolder) holder).featureLayout.addView(featureText);
                    }
                }
                ((WishAdapter.WishHolder) holder).rentView.setText("￥" + info.getRent());
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {

        }
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed as an int, so only rows bound by onBindViewHolder should reach this
        // listener.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(v, (int) v.getTag());
    }

    //返回item的个数
    @Override
    public int getItemCount() {
        // The count is the favorites plus one for each of header and footer that is set. For
        // example, 4 favorites with both give 6.
        if (headerView == null && footerView == null) {
            return dataList.size();
        } else if (headerView == null && footerView != null) {
            return dataList.size() + 1;
        } else if (headerView != null && footerView == null) {
            return dataList.size() + 1;
        } else {
            return dataList.size() + 2;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An inner class, so it can compare its view with the adapter's header and footer views.
     */
    class WishHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView coverImage;
        TextView nameView;
        TextView infoView;
        TextView addressView;
        LinearLayout featureLayout;
        TextView rentView;

        public WishHolder(View view) {
            super(view);
            // A header holder skips the lookups and leaves all its view fields null.
            if (view == headerView || view == footerView) {
                return;
            }
            coverImage = view.findViewById(R.id.iv_left_img);
            nameView = view.findViewById(R.id.tv_name);
            infoView = view.findViewById(R.id.tv_info);
            addressView = view.findViewById(R.id.tv_address);
            featureLayout = view.findViewById(R.id.ll_feature);
            rentView = view.findViewById(R.id.tv_rent);
        }
    }

    /**
     * Normal hides the footer's text and progress, Loading shows both, and the other two states
     * show only a message.
     */
    public enum FooterState {
        Normal,//隐藏footer
        Loading,//正在加载更多
        NoMoreData,//没有更多了
        NetWorkError//加载错误
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Created in onCreateViewHolder and stored in footerHolder, so setFooterState can update it in
     * place.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        /**
         * 底部正在刷新进度条
         */
        private ProgressBar progressBar;
        /**
         * 底部正在刷新的文字提示
         */
        private TextView messageView;
        /**
         * 底部布局
         */
        private LinearLayout loadingLayout;
        private View rootView;

        public FooterHolder(View view) {
            super(view);
            rootView = view;
            loadingLayout = (LinearLayout) rootView.findViewById(R.id.sng_foot_loading_layout);

            progressBar = (ProgressBar) rootView.findViewById(R.id.sng_foot_loading_progress1);
            // The top and bottom padding are the value 25 scaled by screen height through
            // UiScaleUtils.
            rootView.setPadding(0, (int) UiScaleUtils.scaleByHeight(activity, 25), 0, (int) UiScaleUtils.scaleByHeight(activity, 25));

            messageView = (TextView) rootView.findViewById(R.id.sng_foot_loading_tv1);
            // The holder starts in Normal. onCreateViewHolder then applies the adapter's current
            // state right after construction.
            setState(FooterState.Normal);
        }

        public void setState(FooterState state) {
            // Normal hides only the message and progress bar, so the footer row and its padding
            // still take up space.
            if (state == FooterState.Normal) {//为了隐藏底部刷新
                messageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else if (state == FooterState.Loading) {
                messageView.setVisibility(View.VISIBLE);
                // The loading message reads "loading...", NoMoreData shows "no more data!", and
                // NetWorkError shows "network error!".
                messageView.setText("加载中...");
                progressBar.setVisibility(View.VISIBLE);
            } else if (state == FooterState.NoMoreData) {
                messageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText("无更多数据!");
            } else if (state == FooterState.NetWorkError) {
                messageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageView.setText("网络错误!");
            }
        }
    }
}
