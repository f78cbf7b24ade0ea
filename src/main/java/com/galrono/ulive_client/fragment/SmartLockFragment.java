/*
 * Shows lock entries in a banner that neither auto-plays nor scrolls, with each page drawn by a
 * SmartLockView loader. setLocks refills lockList and rebuilds the banner when the fragment is
 * added. getCurrentLock indexes the same list by the banner's current item, and switchAllEyes
 * passes each banner view to the loader's switchOpenEye.
 */
package com.galrono.ulive_client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.base.BaseFragment;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.entity.LockInfo;
import com.galrono.ulive_client.widget.SmartLockView;

import java.util.ArrayList;
import java.util.List;

public class SmartLockFragment extends BaseFragment {
    @BindView(R.id.page_layout)
    Banner mPageLayout;

    /**
     * Handed to the banner through setImages and indexed by getCurrentLock, so both read the same
     * entries.
     */
    private List<LockInfo> lockList = new ArrayList<>();


    public static final SmartLockFragment newInstance() {
        SmartLockFragment fragment = new SmartLockFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_smart_lock, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupBanner();
    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {
        if (visible) {
        }
    }

    private void setupBanner() {
        // Rebuilds the banner from lockList on each call and then moves it back to item 0.
        mPageLayout.setImageLoader(new SmartLockView());
        mPageLayout.setImages(lockList);
        mPageLayout.isAutoPlay(false);
        mPageLayout.setIndicatorGravity(Banner.CENTER);
        mPageLayout.setIndicatorMargins(0, 0, 0, 100);
        mPageLayout.setScrollable(false);
        mPageLayout.start();
        mPageLayout.setCurrentItem(0);
    }

    public void setLocks(List<LockInfo> list) {
        lockList.clear();
        // An empty input gets one blank LockInfo, so the banner always has a page. The blank entry
        // is added to the caller's list itself before it is copied.
        if (list.size() == 0) {
            list.add(new LockInfo());
        }
        lockList.addAll(list);
        // When the fragment is not added, only lockList is updated and the banner is left as it
        // is.
        if (isAdded()) {
            setupBanner();
        }
    }

    public void switchAllEyes() {
        List<View> imageViews = mPageLayout.getImageViews();
        for (int i = 0; i < imageViews.size(); i++) {
            // The loader is cast to SmartLockView, matching the loader set in setupBanner; views
            // are toggled only while the fragment is visible.
            if (isVisible()) {
                SmartLockView loader = (SmartLockView)(mPageLayout.getImageLoader());
                loader.switchOpenEye(imageViews.get(i));
            }
        }
    }

    public LockInfo getCurrentLock() {
        return lockList.get(mPageLayout.getCurrentItem());
    }

    @Override
    protected void loadData() {

    }
}
