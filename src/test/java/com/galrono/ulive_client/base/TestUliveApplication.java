package com.galrono.ulive_client.base;

import com.facebook.soloader.SoLoader;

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
        super.onCreate();
    }
}
