/*
 * Moves each incoming event or message onto the main thread and hands both kinds to the single
 * abstract onMessage(String, Bundle).
 */
package com.galrono.ulive_client.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galrono.ulive_client.listener.OnMessageListener;

/**
 * 当前listener的方法都属于主线程
 */
public abstract class MainThreadListener implements OnMessageListener {
    private Handler handler;

    public MainThreadListener() {
        // The Handler is bound to the main Looper, so the listener may be created on any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onEvent(String eventName, Bundle bundle) {
        // The event name is delivered as the message argument.
        handler.post(new PostedMessage(eventName, bundle));
    }

    @Override
    public void onMessage(String message) {
        // Plain messages arrive with a null Bundle, which implementers must allow for.
        handler.post(new PostedMessage(message, null));
    }

    public abstract void onMessage(String message, Bundle bundle);

    private final class PostedMessage implements Runnable {

        private String message;
        private Bundle bundle;

        public PostedMessage(String message, Bundle bundle) {
            this.message = message;
            this.bundle = bundle;
        }

        @Override
        public void run() {
            onMessage(message, bundle);
        }
    }

}
