/*
 * Serves a fixed set of fragments to a view pager, one page per fragment, and takes each page's
 * tab title from the titles array at the same index. The constructor copies the fragment
 * references into its own list, so later changes to the caller's list do not alter the pages.
 * titles must hold at least as many entries as there are fragments.
 */
package com.galrono.ulive_client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
