/*
 * Fills the inherited item row from a HouseInfoAdapter, clearing any previous items first.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galrono.ulive_client.adapter.HouseInfoAdapter;

/**
 * 小区页的横向房源列表，行为同 MyHorizontalScrollView
 */
public class CommunityHorizontalScrollView extends MyHorizontalScrollView {

    public CommunityHorizontalScrollView(Context context) {
        super(context);
    }

    public CommunityHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDatas(HouseInfoAdapter adapter) {
        LinearLayout items = clearItems();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The null convertView gives the adapter nothing to reuse, so it creates a view for
            // each position, with the cleared container as its parent.
            addItem(adapter.getView(i, null, items), i);
        }
    }
}
