package com.galrono.ulive_client;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the README's start command (not a test: surefire runs it only when named): starts the backend
 * stand-in, starts the manifest's launcher activity, runs the splash delay and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        Backend.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("[start] " + type.getSimpleName() + ": " + Backend.texts(splash.getWindow().getDecorView()));
        Backend.advance(1500);
        Activity main = Backend.started(splash, com.galrono.ulive_client.activity.MainTabActivity.class);
        Backend.advance(1000);
        android.support.v7.widget.RecyclerView houses = main.findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> houses.getAdapter().getItemCount() > 2);
        System.out.println("[start] " + main.getClass().getSimpleName() + ": " + Backend.texts(main.getWindow().getDecorView()));
        Backend.server().stop();
    }
}
