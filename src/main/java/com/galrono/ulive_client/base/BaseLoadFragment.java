/*
 * Maps the BaseFragment hooks to load-page hooks. createView returns the subclass's root view,
 * initData only sets up views, and loadData does the loading.
 */
package com.galrono.ulive_client.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载页fragment基类，沿用BaseFragment的懒加载：
 * initViews在视图创建后调用；首次可见时先onLazyLoad，再reload加载数据。
 */
public abstract class BaseLoadFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return onCreateView(inflater, container);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // onLazyLoad runs before reload, so any setup done there is in place when the data request
        // starts.
        onLazyLoad();
        reload();
    }

    @Override
    protected void releaseData() {
    }

    //创建根布局
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    //初始化视图
    protected abstract void initViews(Bundle savedInstanceState);

    //首次可见时调用
    protected abstract void onLazyLoad();

    //(重新)加载数据
    protected abstract void reload();
}
