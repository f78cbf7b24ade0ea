package com.galrono.ulive_client.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 接收通知的fragment基类：getNotifyFlags列出的通知由BaseFragment注册，收到后回调onFlagNotify。
 * initViews在视图创建后调用；首次可见时先onLazyLoad，再reload加载数据。
 */
public abstract class BaseEventFragment extends BaseFragment {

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
        onLazyLoad();
        reload();
    }

    @Override
    protected void releaseData() {
    }

    @Override
    protected String[] getNotifyKeys() {
        return getNotifyFlags();
    }

    @Override
    protected void onNotify(String key, Bundle value) {
        onFlagNotify(key, value);
    }

    //创建根布局
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    //初始化视图
    protected abstract void initViews(Bundle savedInstanceState);

    //首次可见时调用
    protected abstract void onLazyLoad();

    //(重新)加载数据
    protected abstract void reload();

    //关注的通知
    protected abstract String[] getNotifyFlags();

    //收到通知
    protected abstract void onFlagNotify(String flag, Bundle bundle);
}
