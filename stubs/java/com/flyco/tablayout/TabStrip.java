// Part of the FlycoTabLayout stand-in (not served for the support library): the row of equally wide TextView tabs that
// SlidingTabLayout and CommonTabLayout share. The selected tab is marked with setSelected(true). No indicator line,
// no scrolling, no styling attributes, no badges.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

abstract class TabStrip extends LinearLayout {

    private int currentTab;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs by one per title; tapping one calls onTabClick with its index. */
    void buildTabs(List<CharSequence> titles, int selected) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(selected);
    }

    void selectTab(int index) {
        currentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    int currentTab() {
        return currentTab;
    }

    abstract void onTabClick(int index);
}
