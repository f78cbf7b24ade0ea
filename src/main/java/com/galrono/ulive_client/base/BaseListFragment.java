/*
 * Maps the BaseFragment lifecycle hooks to list-page hooks. createView builds the root through
 * createContentView, and initData sets up the views and then starts the first load. loadData runs
 * only onLazyLoad, and visibility changes go to onVisibleChanged.
 */
package com.galrono.ulive_client.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表页fragment基类，沿用BaseFragment的懒加载：
 * initView在视图创建后调用，随后onLoad；onLazyLoad在首次可见时调用一次。
 */
public abstract class BaseListFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView(savedInstanceState);
        // onLoad comes after initView, so the views it fills already exist.
        onLoad();
    }

    @Override
    protected void loadData() {
        onLazyLoad();
    }

    @Override
    protected void onVisibilityChanged(Boolean visible) {
        onVisibleChanged(visible);
    }

    @Override
    protected void releaseData() {
    }

    //创建根布局
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    //初始化视图
    protected abstract void initView(Bundle savedInstanceState);

    //视图初始化后加载
    protected abstract void onLoad();

    //首次可见时加载
    protected abstract void onLazyLoad();

    //可见性变化
    protected abstract void onVisibleChanged(Boolean isVisible);
}
