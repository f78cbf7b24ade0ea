/*
 * Lays out a horizontally scrolling row of item views built by a BookingListAdapter and reports
 * item clicks with the item's position. initDatas first has clearItems empty a single LinearLayout
 * container, which is found or created on first use. It then adds each adapter view through
 * addItem, which attaches the click handler. addItem relies on clearItems having set the
 * container.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galrono.ulive_client.adapter.BookingListAdapter;

/**
 * 横向滚动的一排条目：条目视图由适配器生成，点击回调条目位置
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private LinearLayout container;
    private OnItemClickListener listener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is read at click time, so it may be set before or after initDatas.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the row on each call. Earlier items are removed, then getView is called for
     * positions 0 to getCount()-1 with no recycled view. An adapter with a count of 0 leaves an
     * empty row.
     */
    public void initDatas(BookingListAdapter adapter) {
        LinearLayout items = clearItems();
        for (int i = 0; i < adapter.getCount(); i++) {
            addItem(adapter.getView(i, null, items), i);
        }
    }

    /**
     * Uses a LinearLayout child from the layout when there is one, else adds a horizontal one.
     */
    protected LinearLayout clearItems() {
        // The container is resolved once and then reused, so later calls only empty it.
        if (container == null) {
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                container = (LinearLayout) getChildAt(0);
            } else {
                container = new LinearLayout(getContext());
                container.setOrientation(LinearLayout.HORIZONTAL);
                addView(container);
            }
        }
        container.removeAllViews();
        return container;
    }

    /**
     * The position is captured per view, so the third view added always reports 2. Calling this
     * before clearItems has set the container fails, because container is still null.
     */
    protected void addItem(View view, final int position) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, position);
                }
            }
        });
        container.addView(view);
    }
}
