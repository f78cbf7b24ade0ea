/*
 * Shows messages as rows, each bound from a MessageInfo item at the same position in the base
 * adapter's items list, with its type name as title, content and formatted creation time.
 */
package com.galrono.ulive_client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.MessageInfo;
import com.galrono.ulive_client.utils.DateUtils;

public class MessageAdapter extends BaseRecyclerViewAdapter {

    public MessageAdapter(Context context) {
        super(context);
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) TextView mTvTitle;
        @BindView(R.id.tv_time) TextView mTvTime;
        @BindView(R.id.tv_content) TextView mTvContent;

        public NormalHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public Animation createAnimation() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself.
        return new NormalHolder(inflater.inflate(R.layout.view_message_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders other than NormalHolder are not bound.
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            MessageInfo info = (MessageInfo) items.get(position);
            normalHolder.mTvTitle.setText(info.getType_name());
            normalHolder.mTvContent.setText(info.getContent());
            // create_time is passed to DateUtils.formatTimestamp as a string and shown as
            // year-month-day hour:minute.
            String time = info.getCreate_time();
            String date = DateUtils.formatTimestamp(time, "yyyy-MM-dd HH:mm");
            normalHolder.mTvTime.setText(date);
        }
    }
}
