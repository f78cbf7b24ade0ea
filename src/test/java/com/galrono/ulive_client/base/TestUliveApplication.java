package com.galrono.ulive_client.base;

import com.facebook.soloader.SoLoader;
import com.galrono.ulive_client.event.NotifyDispatcher;

import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The host's part under Robolectric: Fresco's native loader runs in test mode, then the real Application starts.
 */
public class TestUliveApplication extends UliveApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        // ButterKnife ignores clicks until a runnable it posts has run; Robolectric drops what a test left queued,
        // so each test starts with clicks enabled again.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Robolectric does not destroy a test's activities, so they would still hear the next test's notifications.
        ReflectionHelpers.setStaticField(NotifyDispatcher.class, "instance", null);
        super.onCreate();
    }
}
