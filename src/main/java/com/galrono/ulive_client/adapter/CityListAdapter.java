/*
 * Shows city names in a RecyclerView, with an optional header view and footer view around the data
 * rows. getItemCount adds one slot for each view that is attached. getItemViewType uses the
 * position to choose header, footer or data row. When a header exists, onBindViewHolder subtracts
 * one from the position to index cityList. Each data row keeps its adapter position in its view
 * tag. The adapter itself handles row clicks: it reads that tag back and reports the tapped row to
 * the listener.
 */
package com.galrono.ulive_client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.HomeSearchInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Starts as an empty list so the counts work before any data arrives. The constructor and
     * setCityList replace it only with non-null lists, and they keep the caller's list rather than
     * a copy.
     */
    private List<HomeSearchInfoEntity.CityListsBean> cityList = new ArrayList<>();
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_ITEM = 2;  //说明是正常item
    private View headerView;
    private View footerView;
    private OnCityClickListener itemClickListener = null;

    public CityListAdapter(List<HomeSearchInfoEntity.CityListsBean> cityList) {
        if (cityList != null) {
            this.cityList = cityList;
        }
    }

    /**
     * Only the list reference is swapped here; no notify call is made, so redrawing is left to the
     * caller.
     */
    public void setCityList(List<HomeSearchInfoEntity.CityListsBean> cityList) {
        if (cityList != null) {
            this.cityList = cityList;
        }
    }

    //接口回调,建立自己的点击监听事件
    public interface OnCityClickListener {
        void onItemClick(View view, int postion);
    }

    //对外提供方法使得外界可以获取到Header的View
    public View getHeaderView() {
        return headerView;
    }

    //对外提供方法使得外界可以向Adapter中添加Header的
    public void setHeaderView(View headView) {
        headerView = headView;
        // Position 0 is where getItemViewType places the header.
        notifyItemInserted(0); //头部改变，刷新adapter
    }

    //对外提供方法使得外界可以获取到Footer的view
    public View getFooterView() {
        return footerView;
    }

    //对外提供方法使得外界可以向Adapter中添加Footer的
    public void setFooterView(View footView) {
        footerView = footView;
        // getItemCount already counts the new footer at this point, so the last index is the
        // footer slot. For example, 5 cities and no header give a count of 6, and index 5 is
        // notified.
        notifyItemInserted(getItemCount() - 1); //尾部改变，刷新adapter
    }

    @Override  //判断什么情况下是什么类型的item
    public int getItemViewType(int position) {
        // With neither extra view attached, every position is a data row.
        if (headerView == null && footerView == null) {
            return TYPE_ITEM;
        }
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override  //创建viewHolder
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's own views as they are. Only data rows get a
        // newly inflated layout, with this adapter as the click handler.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new CityViewHolder(headerView);
        }
        if (footerView != null && viewType == TYPE_FOOTER) {
            return new CityViewHolder(footerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_change_city_item, parent, false);
        view.setOnClickListener(this);
        return new CityViewHolder(view);
    }


    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView cityNameView;

        public CityViewHolder(View view) {
            super(view);
            //找到控件id，如果是header和footer就不用写了
            if (view == headerView) {
                return;
            }
            if (view == footerView) {
                return;
            }
            cityNameView = view.findViewById(R.id.tv_change_city);
        }
    }

    @Override  //设置好holder后对应position的数据和绑定以及点击监听事件就可以发挥作用了
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        //然后对holde中的对应位置中填入数据
        if (getItemViewType(position) == TYPE_ITEM) {    //如果是headview或者footview，就直接返回不需要写绑定了
            if (holder instanceof CityViewHolder) {
                // With a header, adapter position 1 maps to list index 0. For example, a header
                // plus 3 cities gives positions 1 to 3, which read indices 0 to 2.
                HomeSearchInfoEntity.CityListsBean city = cityList.get(headerView != null ? position - 1 : position);
                CityViewHolder cityViewHolder = (CityViewHolder) holder;
                cityViewHolder.cityNameView.setText(city.getName() + "");
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
    }

    @Override   //监听的实现
    public void onClick(View view) {
        if (itemClickListener != null) {
            // The tag holds the bound position as an Integer and is unboxed here. Clicks are
            // ignored until a listener has been set.
            itemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override  //这里就是数据的长度了，如果同时存在头部和底部就需要+2了
    public int getItemCount() {
        // For example, 10 cities with only a header returns 11.
        if (headerView == null && footerView == null) {
            return cityList.size();
        } else if (headerView == null && footerView != null) {
            return cityList.size() + 1;
        } else if (headerView != null && footerView == null) {
            return cityList.size() + 1;
        } else {
            return cityList.size() + 2;
        }

    }

    //设置回调监听
    public void setOnCityClickListener(OnCityClickListener listener) {
        this.itemClickListener = listener;
    }
}
