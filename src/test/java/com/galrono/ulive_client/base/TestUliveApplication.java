package com.galrono.ulive_client.base;

import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: Fresco's native loader runs in test mode, then the real Application starts.
 */
public class TestUliveApplication extends UliveApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
