/*
 * Exposes MyListView under another name for use inside a scrolling parent; it adds only its two
 * constructors and no behaviour of its own.
 */
package com.galrono.ulive_client.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import com.galrono.ulive_client.widget.MyListView;

/**
 * 放在 ScrollView 中的 ListView：按全部条目的高度测量（见 MyListView）
 */
public class ListViewForScrollView extends MyListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
