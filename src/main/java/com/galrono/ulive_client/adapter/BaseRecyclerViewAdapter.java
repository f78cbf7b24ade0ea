/*
 * Base adapter for a RecyclerView list that keeps a list of items followed by one footer row that
 * shows a loading, no-more-data or network-error status. Subclasses supply the holders for normal
 * and tag rows and an optional entry animation. The view type comes from each item's item_type,
 * read through BaseRecyclerInfo, and the footer takes the slot just past the last item. Every
 * mutation method changes the list under a private lock and then calls notifyDataSetChanged.
 * Footer state is stored on the adapter and pushed to the most recently created footer holder.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BaseRecyclerInfo;
import com.galrono.ulive_client.utils.UiScaleUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_TAG = 3;

    protected Context context;
    protected LayoutInflater inflater;
    protected FooterState footerState = FooterState.Normal;
    /**
     * Guards structural changes to items in the mutation methods. notifyDataSetChanged runs after
     * the lock is released, and reads such as getItemCount and getItemViewType do not take it.
     */
    private final Object lock = new Object();
    protected List<T> items;
    protected OnItemClickListener listener;
    protected Animation itemAnimation;
    protected FooterViewHolder footerHolder;
    /**
     * Highest adapter position animated so far. Starting at -1 lets position 0 be the first to
     * animate.
     */
    private int lastAnimatedPosition = -1;

    public BaseRecyclerViewAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The given list becomes the backing list as is, so changes made through the adapter show up
     * in the caller's list and the reverse.
     */
    public BaseRecyclerViewAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // ---------------- Basic stuff.----
    public Context getContext() {
        return this.context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Swaps the backing list without notifying, so the caller must refresh the view. A null list
     * is ignored and the old one is kept.
     */
    public void setItems(List<T> items) {
        if (items != null) this.items = items;
    }

    public void addItem(T item) {
        if (item != null) {
            synchronized (lock) {
                items.add(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * location must lie in 0..size(). Otherwise List.addAll throws IndexOutOfBoundsException and
     * no notification is sent.
     */
    public void addItemsAt(int location, Collection<? extends T> contacts) {
        if (contacts != null) {
            synchronized (lock) {
                items.addAll(location, contacts);
            }
            notifyDataSetChanged();
        }
    }

    public void addItems(Collection<? extends T> contacts) {
        if (contacts != null) {
            synchronized (lock) {
                items.addAll(contacts);
            }
            notifyDataSetChanged();
        }
    }

    public void addItemsVarargs(T... items) {
        if (items != null) {
            synchronized (lock) {
                Collections.addAll(this.items, items);
            }
            notifyDataSetChanged();
        }
    }

    public void insertItem(T item, int position) {
        if (item != null) {
            synchronized (lock) {
                items.add(position, item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element that is equal to item by equals. If there is no match the list is
     * unchanged, but the view is still notified.
     */
    public void removeItem(T item) {
        if (item != null) {
            synchronized (lock) {
                items.remove(item);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * There is no range check here, so an invalid index throws from List.remove before notifying.
     */
    public void removeItemAt(int location) {
        synchronized (lock) {
            items.remove(location);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        synchronized (lock) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Collections.sort is stable, so items that compare equal keep their relative order.
     */
    public void sortItems(Comparator<? super T> comparator) {
        synchronized (lock) {
            Collections.sort(items, comparator);
        }
        notifyDataSetChanged();
    }

    // ----------------- View related stuff -----------------
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // TYPE_FOOTER is reported by getItemViewType only for position == items.size().
        if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.foot_loadding, parent, false);
            // The newest footer holder is stored so setFooterState can reach it.
            footerHolder = new FooterViewHolder(view);
            // The holder's constructor resets it to Normal. This line then applies the adapter's
            // current state, so a state set before the footer existed is still shown.
            footerHolder.updateState(footerState);
            holder = footerHolder;
        } else if (viewType == TYPE_NORMAL) {//Normal item
            holder = onCreateItemViewHolder(parent, viewType);
        } else if (viewType == TYPE_TAG) {//Tag
            holder = onCreateTagViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // Reserves one extra position for the footer. An empty list gives a count of 1, which is
        // the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = TYPE_NORMAL;
        // With 5 items, positions 0–4 read their item's type and position 5 is the footer.
        if (items.size() == position) {
            itemType = TYPE_FOOTER;
        } else {
            // Every element must be a BaseRecyclerInfo, or this cast throws ClassCastException.
            // Its item_type then selects between a normal row and a tag row.
            BaseRecyclerInfo info = (BaseRecyclerInfo) items.get(position);
            itemType = info.getItem_type();
        }
        return itemType;
    }

    //创建Viewholder
    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    //创建Tag Viewholder
    public abstract RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType);

    public abstract Animation createAnimation();

    /**
     * Animates a row only the first time the list moves past it. After positions 0–4 have run,
     * lastAnimatedPosition is 4, so binding position 3 again does nothing and position 5 animates.
     */
    protected void animateItem(View view, int position) {
        if (position > lastAnimatedPosition) {
            // The animation is created once and reused for all rows. If createAnimation returns
            // null, nothing animates, lastAnimatedPosition stays put, and creation is tried again
            // on the next call.
            if (itemAnimation == null)
                itemAnimation = createAnimation();

            if (itemAnimation != null) {
                // Stops any animation still running on a recycled view before starting the shared
                // one.
                view.clearAnimation();
                view.startAnimation(itemAnimation);
                lastAnimatedPosition = position;
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private View itemView;//整个Footer
        private LinearLayout layoutFoot;
        private ProgressBar progressBar;
        private TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            this.itemView = view;
            layoutFoot = (LinearLayout) itemView.findViewById(R.id.sng_foot_loading_layout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.sng_foot_loading_progress1);
            // Gives the footer top and bottom padding of 25 units, scaled by screen height through
            // UiScaleUtils.
            itemView.setPadding(0, (int) UiScaleUtils.scaleByHeight(context, 25), 0, (int)UiScaleUtils.scaleByHeight(context, 25));
            textView = (TextView) itemView.findViewById(R.id.sng_foot_loading_tv1);
            updateState(FooterState.Normal);
        }

        //更新footerviewholder
        public void updateState(FooterState footerState) {
            // Normal hides both the text and the spinner. Loading shows both. NoMoreData and
            // NetWorkError show only the text with its message.
            if (footerState == FooterState.Normal) {
                textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else if (footerState == FooterState.Loading) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("加载中...");
                progressBar.setVisibility(View.VISIBLE);
            } else if (footerState == FooterState.NoMoreData) {
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("无更多数据!");
            } else if (footerState == FooterState.NetWorkError) {
                textView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setText("网络错误!");
            }
        }
    }

    public void setFooterState(FooterState footerState) {
        // The state is stored even when no footer holder exists yet; the holder applies it when
        // it is created.
        this.footerState = footerState;
        if (footerHolder != null)
            footerHolder.updateState(footerState);
    }

    public FooterState getFooterState(){
        return footerState;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a custom lookup; other layout managers keep their
        // defaults. The lookup calls getItemViewType at layout time, so it follows later list
        // changes.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Tag and footer rows return gridLayoutManager.getSpanCount(); all other rows return 1.
                    int itemType = getItemViewType(position);
                    return (TYPE_TAG == itemType || TYPE_FOOTER == itemType)
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    //列表项监听
    public interface OnItemClickListener {
        /**
         * Receives the clicked view and its position.
         */
        void onItemClick(View view, int loaction);
    }

    public enum FooterState {
        /**
         * The footer display states that updateState maps to text and spinner visibility.
         */
        Normal, Loading, NoMoreData,NetWorkError,
    }
}
