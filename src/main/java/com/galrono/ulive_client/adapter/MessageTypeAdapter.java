/*
 * Shows message types as selectable cells, one MessageInfo item each, with the selection held in
 * each item's select flag. Tapping an unselected cell passes its index to the
 * OnTypeSelectListener. selectItem then marks that item alone as selected and redraws every cell,
 * which recolors the old and new choices. Every fourth cell hides its vertical divider.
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

public class MessageTypeAdapter extends BaseRecyclerViewAdapter {

    /**
     * Called on each tap of an unselected cell, read at tap time.
     */
    private OnTypeSelectListener typeSelectListener;

    public MessageTypeAdapter(Context context) {
        super(context);
    }

    public static class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_name) TextView mTvTypeName;
        @BindView(R.id.view_line_v) View mViewLineV;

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
        return new NormalHolder(inflater.inflate(R.layout.view_message_type_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateTagViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        // One cell per item, with no extra rows.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            MessageInfo info = (MessageInfo) items.get(position);

            normalHolder.mTvTypeName.setText(info.getType_name());

            // Positions 3, 7, 11 and so on (the 4th, 8th and 12th cells) hide the divider.
            // INVISIBLE keeps the divider's space in the layout.
            if ((position+1)%4 == 0){ // 每第4项隐藏竖线
                normalHolder.mViewLineV.setVisibility(View.INVISIBLE);
            } else {
                normalHolder.mViewLineV.setVisibility(View.VISIBLE);
            }

            // 选中状态
            if (info.getSelect()) {
                normalHolder.mTvTypeName.setTextColor(context.getResources().getColor(R.color.color_ff5c5c));
            } else {
                normalHolder.mTvTypeName.setTextColor(context.getResources().getColor(R.color.text_666666));
            }

            // Stores the position as a tag so the click handler reads the index from the view. The
            // tag is rewritten on every bind, so a recycled view reports its current position.
            normalHolder.mTvTypeName.setTag(position);
            normalHolder.mTvTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Tapping the cell that is already selected does nothing.
                    if (!((MessageInfo) items.get(index)).getSelect()) {
                        // The listener is called before selectItem runs, so during the callback
                        // the items still hold the previous selection.
                        typeSelectListener.onTypeSelected(index);
                        selectItem(index);
                    }
                }
            });
        }
    }

    // 设置选中item
    private void selectItem(int indexs) {
        // Visits every item and gives true only to the matching index. With index 2 of 5 items,
        // exactly item 2 ends selected.
        for (int i = 0; i < items.size(); i++) {
            MessageInfo entity = (MessageInfo) items.get(i);
            if (indexs == i) {
                entity.setSelect(true);
            } else {
                entity.setSelect(false);
            }
        }
        // Redraws all cells so both the newly selected and the previously selected cell get their
        // colors updated.
        notifyDataSetChanged();
    }


    // 接口
    public interface OnTypeSelectListener {
        /**
         * Receives the zero-based position of the tapped cell.
         */
        void onTypeSelected(int index);
    }

    // set接口
    public void setListener(OnTypeSelectListener listener) {
        // Replaces any earlier listener.
        this.typeSelectListener = listener;
    }


}
