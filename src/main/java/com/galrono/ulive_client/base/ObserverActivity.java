/*
 * Adds event delivery to BaseActivity. onCreate wraps the activity in a weakly referenced listener
 * and registers it with NotifyDispatcher, which calls onEvent on each message, and onDestroy
 * removes it. Both steps depend on getEventNames returning a non-empty array.
 */
package com.galrono.ulive_client.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.galrono.ulive_client.event.MainThreadListener;
import com.galrono.ulive_client.event.NotifyDispatcher;

import java.lang.ref.WeakReference;

public abstract class ObserverActivity extends BaseActivity {

    /**
     * 弱引用activity的事件监听
     */
    private static class WeakActivityObserver extends MainThreadListener {
        private final WeakReference<ObserverActivity> activityRef;

        public WeakActivityObserver(ObserverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onMessage(String eventName, Bundle bundle) {
            ObserverActivity activity = activityRef.get();
            if (activity != null)
                activity.onEvent(eventName, bundle);
        }
    }

    private WeakActivityObserver observer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observer = new WeakActivityObserver(this);
        registerObserver(observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterObserver(observer);
    }


    //当事件发生时回调
    protected abstract void onEvent(String eventName, Bundle bundle);

    //被关注的事件列表
    protected abstract String[] getEventNames();


    //注册监听
    public void registerObserver(MainThreadListener observer) {
        String[] eventNames = getEventNames();
        // getEventNames must return a non-empty array both here and at unregister time. Otherwise
        // the listener stays registered, or a removal is made for a listener that was never added.
        if (eventNames != null && eventNames.length > 0) {
            NotifyDispatcher.getInstance().onItemUpdate(observer);
        }
    }

    //取消注册事件
    public void unregisterObserver(MainThreadListener observer) {
        String[] eventNames = getEventNames();
        if (eventNames != null && eventNames.length > 0) {
            NotifyDispatcher.getInstance().onItemRemove(observer);
        }
    }
}
