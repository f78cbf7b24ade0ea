/*
 * Lists cleaning appointments. Each row's icon and action button follow its status code: status 2
 * offers an evaluation, status 1 offers a reschedule, and others hide the button. Tapping the
 * button or the row opens the matching screen with the appointment id. The context passed in must
 * be an Activity, because the click handlers cast it.
 */
package com.galrono.ulive_client.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.me.clean.CleanAppraiseActivity;
import com.galrono.ulive_client.activity.me.clean.CleanChangeActivity;
import com.galrono.ulive_client.activity.me.clean.CleanDetailActivity;
import com.galrono.ulive_client.entity.CleanInfo;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class CleanListAdapter extends BaseRecyclerViewAdapter<CleanInfo> {

    public CleanListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_clean_item, parent, false);
        return new NormalHolder(view);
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
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            final CleanInfo cleanInfo = items.get(position);
            // Captured as final so that the click handler acts on the status the row was bound
            // with.
            final int status = cleanInfo.getStatus();

            // Each branch sets the icon and button visibility again, because a recycled holder
            // still shows the previous row's state.
            if (status == 2) {
                // 去评价
                normalHolder.mIvIcon.setImageResource(R.mipmap.baojie_grey);
                normalHolder.mBtOperation.setVisibility(View.VISIBLE);
                normalHolder.mBtOperation.setBackgroundColor(context.getResources().getColor(R.color.white));
                normalHolder.mBtOperation.setTextColor(context.getResources().getColor(R.color.color_ff5c5c));
                normalHolder.mBtOperation.setText("评价");
            } else if (status == 1) {
                // 可改约
                normalHolder.mIvIcon.setImageResource(R.mipmap.baojie_red);
                normalHolder.mBtOperation.setVisibility(View.VISIBLE);
                normalHolder.mBtOperation.setBackgroundColor(context.getResources().getColor(R.color.color_ff5c5c));
                normalHolder.mBtOperation.setTextColor(context.getResources().getColor(R.color.white));
                normalHolder.mBtOperation.setText("改约");
            } else {
                // 其他状态
                normalHolder.mIvIcon.setImageResource(R.mipmap.baojie_grey);
                // Only visibility is reset here. The hidden button keeps whatever colors and text
                // it had before.
                normalHolder.mBtOperation.setVisibility(View.GONE);
            }

            // The divider is hidden under the last row only. With 4 items, position 3 hides it.
            // INVISIBLE keeps its space.
            if (position == items.size() - 1) {
                normalHolder.mLineBottom.setVisibility(View.INVISIBLE);
            } else {
                normalHolder.mLineBottom.setVisibility(View.VISIBLE);
            }

            normalHolder.mTvTitle.setText(cleanInfo.getTitle());
            // Joins the visit date and time section with a single space after the 上门时间 label.
            normalHolder.mTvTime.setText("上门时间：" + cleanInfo.getVisit_date() + " " + cleanInfo.getTime_section());
            normalHolder.mTvStatus.setText("保洁状态：" + cleanInfo.getStatus_title());

            // 操作按钮的点击事件
            normalHolder.mBtOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Other statuses hide the button, and this handler does nothing for them.
                    if (status == 2) {
                        // Casting the context throws ClassCastException if the adapter was built
                        // with a non-Activity context.
                        CleanAppraiseActivity.start((Activity) context, cleanInfo.getId());
                    } else if (status == 1) {
                        CleanChangeActivity.start((Activity) context, cleanInfo.getId());
                    }
                }
            });

            // 整个布局项点击事件
            normalHolder.mLLWarpLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row click opens the detail screen for every status.
                    CleanDetailActivity.start((Activity) context, cleanInfo.getId());
                }
            });
        }
    }

    /**
     * The package-private fields are filled by ButterKnife.bind through the binding class in this
     * package.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.bt_operation)
        LayoutButton mBtOperation;
        @BindView(R.id.line_bottom)
        View mLineBottom;
        @BindView(R.id.ll_warp_layout)
        RelativeLayout mLLWarpLayout;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
