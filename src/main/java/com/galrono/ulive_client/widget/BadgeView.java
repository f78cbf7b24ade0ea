/*
 * Shows an unread count as a white 10 sp label. Its background and size depend on the count, and
 * the sizes come from UiScaleUtils factors, so UiScaleUtils.init must have run first.
 */
package com.galrono.ulive_client.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.utils.UiScaleUtils;

/**
 * 红点View，用于各种提示
 */

public class BadgeView extends AppCompatTextView {
    private int view_width;
    private int view_height;

    public BadgeView(Context context) {
        super(context);
        initViews();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setTextColor(Color.WHITE);
        setTextSize(10);
    }

    /**
     * The view must already have layout params, because setViewSize edits them in place.
     */
    public void setTextBadge(int count) {

        // Zero hides the badge and leaves its text and size as they were.
        if (count == 0) {
            setVisibility(GONE);
        } else if (count > 9) {
            setVisibility(VISIBLE);
            setText(String.valueOf(count));
            setBackgroundResource(R.drawable.unread_dot_rect);
            view_width = (int) UiScaleUtils.scaleByWidth(getContext(), 38);
            view_height = (int) UiScaleUtils.scaleByHeight(getContext(), 28);
            setViewSize();
        } else {
            // Counts from 1 to 9, and any negative count, use the circle background, with both
            // sides scaled by the width factor.
            setVisibility(VISIBLE);
            setText(String.valueOf(count));
            setBackgroundResource(R.drawable.unread_dot_circle);
            view_width = (int) UiScaleUtils.scaleByWidth(getContext(), 28);
            view_height = (int) UiScaleUtils.scaleByWidth(getContext(), 30);
            setViewSize();
        }
    }

    private void setViewSize() {
        // Changes the current layout params object directly rather than setting a new one.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = view_width;
        params.height = view_height;
        setGravity(Gravity.CENTER);
    }
}
