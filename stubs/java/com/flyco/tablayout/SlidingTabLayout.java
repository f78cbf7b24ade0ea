// Stand-in for FlycoTabLayout's SlidingTabLayout (not served for the support library): one tab per page of the
// ViewPager, titled by the adapter's page titles. Tapping a tab shows its page; a page change selects its tab.
// No indicator, no scrolling strip, no styling attributes, no tab listener.
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabLayout extends TabStrip {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pager must have its adapter already; its pages at this moment become the tabs. */
    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        PagerAdapter adapter = vp.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i));
        }
        buildTabs(titles, vp.getCurrentItem());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    void onTabClick(int index) {
        viewPager.setCurrentItem(index);
    }
}
