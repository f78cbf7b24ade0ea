/*
 * Sets up the swipe-refresh spinner once, from either constructor, with a white background and a
 * color scheme that cycles two colors.
 */
package com.galrono.ulive_client.widget.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.galrono.ulive_client.R;

/**
 * 自定义下拉刷新控件
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        inits();
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits();
    }

    private void inits() {
        setProgressBackgroundColorSchemeResource(android.R.color.white);
        setColorSchemeResources(R.color.color_ff5c5c, R.color.color_ff5c5c, R.color.colorAccent, R.color.colorAccent);

        // The spinner scales while it moves from offset 0 to 50 pixels, and a pull of 300 pixels
        // is needed before a refresh starts.
        setProgressViewOffset(true, 0, 50);
        setDistanceToTriggerSync(300);
    }
}
