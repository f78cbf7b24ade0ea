/*
 * Shows feedback records in a RecyclerView through BaseRecyclerViewAdapter. onCreateItemViewHolder
 * builds a NormalHolder from the record layout, and onBindViewHolder fills its four text views
 * from the record at that position and reports taps to an optional listener. Only NormalHolder
 * rows are filled; any other holder passed in is left as it is.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.FeedbackRecordEntity;

import java.util.List;

/**
 * 反馈记录列表：类型、内容、处理状态、时间；末尾为加载更多的 footer
 */
public class FeedbackRecordAdapter extends BaseRecyclerViewAdapter<FeedbackRecordEntity.ListsBean> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; when it is unset, taps on rows do nothing.
     */
    private OnItemClickListener itemClickListener;

    public FeedbackRecordAdapter(Activity activity, List<FeedbackRecordEntity.ListsBean> records) {
        super(activity, records);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(inflater.inflate(R.layout.view_feedback_record_item, parent, false));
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type check skips any holder that is not a record row, so no cast can fail.
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            FeedbackRecordEntity.ListsBean record = items.get(position);
            normalHolder.typeView.setText(record.getType());
            normalHolder.describeView.setText(record.getDescribe());
            normalHolder.logTypeView.setText(record.getLog_type());
            normalHolder.timeView.setText(record.getCreate_time());
            // A fresh listener is set on every bind, and it reports the position captured when the
            // row was bound.
            normalHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked on each tap, so a listener set after binding still takes effect.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * Looks up its four text views once, so later binds do not search the row again.
     */
    static class NormalHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView describeView;
        TextView logTypeView;
        TextView timeView;

        NormalHolder(View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            describeView = (TextView) itemView.findViewById(R.id.tv_describe);
            logTypeView = (TextView) itemView.findViewById(R.id.tv_log_type);
            timeView = (TextView) itemView.findViewById(R.id.tv_create_time);
        }
    }
}
