/*
 * Passes the base class's notification hooks on to subclass methods with other names. The keys
 * that getNotifyFlags returns are what getNotifyKeys reports, and each delivered key and bundle
 * reach onFlagNotify unchanged.
 */
package com.galrono.ulive_client.base;

import android.os.Bundle;

/**
 * 接收通知的fragment基类：getNotifyFlags列出的通知由BaseFragment注册，收到后回调onFlagNotify。
 * 视图与加载沿用BaseLoadFragment。
 */
public abstract class BaseEventFragment extends BaseLoadFragment {

    @Override
    protected String[] getNotifyKeys() {
        return getNotifyFlags();
    }

    @Override
    protected void onNotify(String key, Bundle value) {
        onFlagNotify(key, value);
    }

    //关注的通知
    protected abstract String[] getNotifyFlags();

    //收到通知
    protected abstract void onFlagNotify(String flag, Bundle bundle);
}
