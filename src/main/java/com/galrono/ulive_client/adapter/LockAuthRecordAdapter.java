/*
 * Lists lock authorization records in one of two display modes fixed at construction. Mode 0 shows
 * the user name and a single time and hides the status button. Any other mode shows a start-to-end
 * time range and a status button whose colors, text and click action depend on waiting_status and
 * status. Freeze and unfreeze taps go to an OnLockRecordClickListener set through setListener.
 */
package com.galrono.ulive_client.adapter;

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
import com.galrono.ulive_client.entity.LockRecordInfo;
import com.galrono.ulive_client.utils.DateUtils;
import com.galrono.ulive_client.widget.common.LayoutButton;

public class LockAuthRecordAdapter extends BaseRecyclerViewAdapter {

    /**
     * Receiver of freeze and unfreeze taps. It may be null, and both click handlers check for that
     * before calling it.
     */
    private OnLockRecordClickListener recordClickListener;
    /**
     * 0 selects the single-time row. Any other value selects the time range with a status button.
     * It is set only by the constructor.
     */
    private int mode = 0;

    public LockAuthRecordAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_time) TextView mTvTime;
        @BindView(R.id.tv_status) LayoutButton mTvStatus;
        @BindView(R.id.view_line_h) View mViewLineH;
        @BindView(R.id.rl_warp_layout) RelativeLayout mRlWarpLayout;
        @BindView(R.id.iv_icon) ImageView mIvIcon;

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
        return new NormalHolder(inflater.inflate(R.layout.view_lock_auth_record_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            final LockRecordInfo info = (LockRecordInfo) items.get(position);
            NormalHolder normalHolder = (NormalHolder) holder;
            // Resets the label and click action on every bind. A recycled row that last showed a
            // freeze or unfreeze record therefore keeps no stale action; the branches below
            // override both where they apply.
            normalHolder.mTvStatus.setText(info.getStatus_name());
            normalHolder.mTvStatus.setOnClickListener(null);
            if (mode == 0){
                normalHolder.mTvStatus.setVisibility(View.GONE);
                // Mode 0 formats getTime through formatMillis. The other mode formats start and
                // end through formatTimestamp.
                normalHolder.mTvTime.setText(DateUtils.formatMillis(info.getTime(), "yyyy-MM-dd HH:mm"));
            } else {
                String stime = DateUtils.formatTimestamp(info.getStart_time(), "yyyy-MM-dd HH:mm");
                String etime = DateUtils.formatTimestamp(info.getEnd_time(), "yyyy-MM-dd HH:mm");
                normalHolder.mTvTime.setText(stime + "  至  " + etime);

                normalHolder.mTvStatus.setVisibility(View.VISIBLE);
                // waiting_status 1 is checked first, so it wins over status. A waiting record with
                // status 2 still gets the grey look and no click action.
                if (info.getWaiting_status() == 1){ // 灰色按钮
                    normalHolder.mTvStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
                    normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.text_999999));
                    normalHolder.mTvStatus.setBorderColor(context.getResources().getColor(R.color.white));
                    normalHolder.mIvIcon.setImageResource(R.mipmap.icon_lock_auth_record_grey);
                } else if(info.getStatus() == 2) {  // 冻结 红色
                    normalHolder.mTvStatus.setBackgroundColor(context.getResources().getColor(R.color.color_ff5c5c));
                    normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.white));
                    normalHolder.mTvStatus.setBorderColor(context.getResources().getColor(R.color.color_ff5c5c));
                    normalHolder.mIvIcon.setImageResource(R.mipmap.icon_lock_auth_record_normal);
                    normalHolder.mTvStatus.setText("冻结");
                    // The handler captures this row's info and reads recordClickListener at tap
                    // time, so a listener set after binding is still used.
                    normalHolder.mTvStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recordClickListener != null)
                                recordClickListener.onFreeze(info);
                        }
                    });
                } else if(info.getStatus() == 5) {// 解冻 红色边框
                    normalHolder.mTvStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
                    normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_ff5c5c));
                    normalHolder.mTvStatus.setBorderColor(context.getResources().getColor(R.color.color_ff5c5c));
                    normalHolder.mIvIcon.setImageResource(R.mipmap.icon_lock_auth_record_normal);
                    normalHolder.mTvStatus.setText("解冻");
                    normalHolder.mTvStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (recordClickListener != null)
                                recordClickListener.onUnfreeze(info);
                        }
                    });
                } else { // 其他 灰色
                    normalHolder.mTvStatus.setBackgroundColor(context.getResources().getColor(R.color.white));
                    normalHolder.mTvStatus.setTextColor(context.getResources().getColor(R.color.text_999999));
                    normalHolder.mTvStatus.setBorderColor(context.getResources().getColor(R.color.white));
                    normalHolder.mIvIcon.setImageResource(R.mipmap.icon_lock_auth_record_grey);
                }
            }
            // The user name is set in both modes.
            normalHolder.mTvName.setText(info.getUser_name());
        }
    }

    // 接口
    public interface OnLockRecordClickListener {
        /**
         * Receives the record of a tapped button when status is 2 and waiting_status is not 1.
         */
        void onFreeze(LockRecordInfo info);
        /**
         * Receives the record of a tapped button when status is 5 and waiting_status is not 1.
         */
        void onUnfreeze(LockRecordInfo info);
    }

    // set接口
    public void setListener(OnLockRecordClickListener listener) {
        // Replaces any earlier listener. Passing null makes the status buttons do nothing when
        // tapped.
        this.recordClickListener = listener;
    }


}
