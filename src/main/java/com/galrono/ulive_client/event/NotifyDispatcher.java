/*
 * Sends events and messages to every registered MainThreadListener across the whole process.
 * onItemUpdate registers a listener and onItemRemove unregisters it. onEvent and onMessage copy
 * the registry under its lock and call each listener, which then re-posts the call to the main
 * thread.
 */
package com.galrono.ulive_client.event;

import android.os.Bundle;

import com.galrono.ulive_client.listener.OnDataEventListener;

import java.util.ArrayList;
import java.util.List;

public class NotifyDispatcher implements OnDataEventListener {

    private static volatile NotifyDispatcher instance;
    private List<MainThreadListener> listeners = new ArrayList<>();

    private NotifyDispatcher() {
    }

    /**
     * The whole method is synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static NotifyDispatcher getInstance() {
        if (instance == null) {
            instance = new NotifyDispatcher();
        }
        return instance;
    }

    @Override
    public void onItemUpdate(MainThreadListener listener) {
        synchronized (listeners) {
            // Null listeners and ones already registered are ignored, so each listener appears at
            // most once.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void onItemRemove(MainThreadListener listener) {
        synchronized (listeners) {
            if (listeners.indexOf(listener) >= 0) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * 分发通知
     *
     * @param eventName 使用NotifyFlags选中的类型,或者自定义(需要自己写个类单独处理,放到对应的处理中,或者需要放到哪些地方去消费)
     * @param bundle    相关参数,比如支持添加id或name标识某个对象,再到对应的地方做处理
     */
    @Override
    public void onEvent(String eventName, Bundle bundle) {
        // A null eventName, or an empty registry, means nothing is sent.
        if (listeners != null && listeners.size() > 0 && eventName != null) {
            List<MainThreadListener> snapshot;
            synchronized (listeners) {
                // Iterating a copy outside the lock lets a listener register or unregister during
                // dispatch without a ConcurrentModificationException, and without holding the lock
                // while listeners run.
                snapshot = new ArrayList<>(listeners);
            }
            for (MainThreadListener listener : snapshot) {
                listener.onEvent(eventName, bundle);
            }
        }
    }

    @Override
    public void onMessage(String message) {
        // Same copy-then-call pattern as onEvent; a null message is dropped.
        if (listeners != null && listeners.size() > 0 && message != null) {
            List<MainThreadListener> snapshot;
            synchronized (listeners) {
                snapshot = new ArrayList<>(listeners);
            }
            for (MainThreadListener listener : snapshot) {
                listener.onMessage(message);
            }
        }
    }

}
