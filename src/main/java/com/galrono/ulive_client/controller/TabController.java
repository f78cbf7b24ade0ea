/*
 * Drives a three-tab bottom bar over a CustomViewPager. Fixed arrays of titles, normal icons and
 * selected icons are indexed in parallel by tab position. The constructor finds each tab's
 * container, label and icon in the bar, and selectTab repaints every tab and switches the pager
 * page. setFragments must run before getFragment or any tab tap, because it attaches the adapter
 * and selects tab 0.
 */
package com.galrono.ulive_client.controller;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.adapter.FragmentTabAdapter;
import com.galrono.ulive_client.entity.TabEntity;
import com.galrono.ulive_client.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理tab界面
 */

public class TabController {

    public interface TabSelectListener{
        void onTabSelected(int position);
    }

    private MainTabActivity activity;
    private LinearLayout tabBar;
    private CustomViewPager viewPager;
    private TabSelectListener listener;

    /**
     * The titles and both icon arrays must keep the same length and order, because index i in each
     * describes the same tab.
     */
    private String[] titles = new String[]{"首页", "心愿单", "我的"};

    private int[] normalIcons = new int[]{
            R.mipmap.tab_icon_home_normal,
            R.mipmap.tab_icon_wish_normal,
            R.mipmap.tab_icon_me_normal};

    private int[] selectedIcons = new int[]{
            R.mipmap.tab_icon_home_select,
            R.mipmap.tab_icon_wish_select,
            R.mipmap.tab_icon_me_select};

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<TabEntity> tabEntities = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    private List<TextView> tabTexts = new ArrayList<>();
    private List<ImageView> tabIcons = new ArrayList<>();
    private int selectedIndex = 0;


    public TabController(MainTabActivity activity, LinearLayout tabBar, CustomViewPager viewPager) {
        this.activity = activity;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
        this.viewPager.setScanScroll(false);
        for (int i = 0; i < titles.length; i++) {
            // Each TabEntity pairs a title with its selected and normal icon at the same index.
            tabEntities.add(new TabEntity(titles[i],selectedIcons[i],normalIcons[i]));
        }
        bindTabViews();
    }

    private void bindTabViews(){
        // The order of these three ids fixes the position that each view stores in its tag.
        tabViews.add(tabBar.findViewById(R.id.rl_tab_first));
        tabViews.add(tabBar.findViewById(R.id.rl_tab_second));
        tabViews.add(tabBar.findViewById(R.id.rl_tab_three));
        for (int i = 0; i < tabViews.size(); i++) {
            View v = tabViews.get(i);
            if (i == 0) {
                tabTexts.add((TextView) v.findViewById(R.id.tv_tab_first));
                tabIcons.add((ImageView) v.findViewById(R.id.iv_tab_first));
            } else if (i == 1) {
                tabTexts.add((TextView) v.findViewById(R.id.tv_tab_second));
                tabIcons.add((ImageView) v.findViewById(R.id.iv_tab_second));
            } else if (i == 2) {
                tabTexts.add((TextView) v.findViewById(R.id.tv_tab_three));
                tabIcons.add((ImageView) v.findViewById(R.id.iv_tab_three));
            }
            v.setTag(i);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag set at bind time is the position. For example, tapping the second
                    // tab reads 1, paints that tab as selected, moves the pager to page 1, and
                    // then notifies the listener.
                    selectedIndex = (Integer) v.getTag();
                    selectTab(selectedIndex);
                    if (listener != null) {
                        listener.onTabSelected(selectedIndex);
                    }
                }
            });
        }
    }

    public void setOnTabSelectListener(TabSelectListener listener){
        this.listener = listener;
    }
    public void setFragments(ArrayList<Fragment> fragments) {
        // addAll appends, so a second call would hold six fragments against three titles.
        this.fragments.addAll(fragments);
        FragmentTabAdapter adapter = new FragmentTabAdapter(activity.getSupportFragmentManager(), this.fragments, titles);
        viewPager.setAdapter(adapter);
        // Selects tab 0 without updating selectedIndex or notifying the listener.
        selectTab(0);
    }

    public Fragment getFragment(int index){
        // Throws IndexOutOfBoundsException until setFragments has filled the list.
        return fragments.get(index);
    }

    public void selectTab(int position) {
        // Every tab is repainted so that only one shows the selected icon and color. A position
        // outside 0 to 2 leaves all tabs in the normal style.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == position) {
                tabIcons.get(i).setImageResource(selectedIcons[i]);
                tabTexts.get(i).setTextColor(activity.getResources().getColor(R.color.color_ff5c5c));
            } else {
                tabIcons.get(i).setImageResource(normalIcons[i]);
                tabTexts.get(i).setTextColor(activity.getResources().getColor(R.color.text_666666));
            }
        }
        viewPager.setCurrentItem(position);
    }



}
