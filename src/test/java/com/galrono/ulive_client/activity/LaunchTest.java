package com.galrono.ulive_client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.coolbanner.Banner;
import com.galrono.ulive_client.listener.OnConfirmListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 3 and 20: the start from the launcher, the first-run guide, the version check, the Home feed and the Me header.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void startBackend() {
        Backend.server();
    }

    @After
    public void close() {
        Backend.closeStarted();
    }

    /** Starts the manifest's launcher activity as Android does and runs the splash delay. */
    private static Activity launch() throws Exception {
        // Restricting the intent to the app's package makes resolveActivity pick this app's
        // launcher, so the test follows whatever the manifest declares.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
                intent).setup().get();
        // Once the 1500 ms have run, the splash must be finishing and must have shown no toast.
        Backend.advance(1500);
        assertTrue(splash.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        return splash;
    }

    /**
     * Drains every start the activity queued and returns their component names as one list string.
     * Afterwards the queue is empty, so a later Backend.started on the same activity finds
     * nothing.
     */
    private static String startedNames(Activity from) {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            names.add(String.valueOf(intent.getComponent()));
        }
        return names.toString();
    }

    private static void setInstalledVersion(String versionName) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = versionName;
    }

    @Test
    public void job01_launcherOpensTheTabsWithTheGuideAboveThemOnTheFirstRunOnly() throws Exception {
        Activity splash = launch();
        // Backend.started drops each non-matching start it passes over. Asking for the guide first
        // therefore works only when the splash queued it ahead of MainTabActivity.
        GuidePageActivity guide = Backend.started(splash, GuidePageActivity.class);
        MainTabActivity main = Backend.started(splash, MainTabActivity.class);
        assertTrue(Backend.texts(main.findViewById(R.id.tab_layout)).containsAll(Arrays.asList("首页", "心愿单", "我的")));

        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals(R.mipmap.dot_selected, shadowOf(((ImageView) guide.findViewById(R.id.second_image)).getDrawable())
                .getCreatedFromResId());

        // Skipping closes only the guide; the tabs beneath it stay open.
        guide.findViewById(R.id.iv_skip).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(main.isFinishing());

        // A second launch in the same test sees that the first run has already happened, so it
        // starts the tabs without the guide.
        String second = startedNames(launch());
        assertTrue(second, second.contains("MainTabActivity"));
        assertFalse(second.contains("GuidePageActivity"));
    }

    @Test
    public void job01_versionCheckOffersTheUpdateOnlyWhenTheStandInsVersionIsNewer() throws Exception {
        setInstalledVersion("0.9");
        MainTabActivity main = Backend.started(launch(), MainTabActivity.class);
        Backend.advance(1000);
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.join("", Backend.texts(dialog.getWindow().getDecorView())).contains("优化找房体验"));

        // With 1.0.0 installed, the test expects the check to end in onDismiss. The list records
        // whichever callback arrives first, since the answer comes asynchronously.
        setInstalledVersion("1.0.0");
        final List<String> outcome = new ArrayList<>();
        AccountManager.getInstance(main).checkAppVersion(main, new OnConfirmListener() {
            public void onAccept(String version, String url, String text) {
                outcome.add("accept");
            }

            public void onReject(String version, String url, String text) {
                outcome.add("reject");
            }

            public void onDismiss() {
                outcome.add("dismiss");
            }
        });
        Backend.waitUntil(() -> !outcome.isEmpty());
        assertEquals("dismiss", outcome.get(0));
    }

    @Test
    public void job03_homeTabShowsTheStandInsHousesAndBannersForTheCity() throws Exception {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8));
        JSONObject city = data.getJSONArray("cities").getJSONObject(0);
        MainTabActivity main = Backend.started(launch(), MainTabActivity.class);
        RecyclerView list = main.findViewById(R.id.lv_fee);
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 2);
        assertTrue(String.join("|", Backend.texts(list)).contains("阳光花园"));
        Banner banner = main.findViewById(R.id.banner);
        Backend.waitUntil(() -> banner.getImageViews().size() > 0);
        View before = banner.getImageViews().get(0);

        // The refresh listener is private in SwipeRefreshLayout. The test walks up to that layout,
        // reads mListener by reflection and calls onRefresh directly, as a pull gesture would.
        View refresh = list;
        while (!(refresh instanceof SwipeRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A refresh is detected when the first banner view is a new object rather than the one
        // captured before.
        Backend.waitUntil(() -> !banner.getImageViews().isEmpty() && banner.getImageViews().get(0) != before);
        int shown = banner.getImageViews().size();
        int expected = city.getJSONArray("banners").size();
        // Either the seed's banner count or two more passes; with 3 banners, both 3 and 5 views
        // are accepted.
        assertTrue(shown == expected || shown == expected + 2);
    }

    @Test
    public void job20_meTabShowsTheLoggedOutHeaderThenTheAccountAfterLogin() throws Exception {
        // Starts logged out, whatever earlier tests left behind.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        MainTabActivity main = Backend.started(launch(), MainTabActivity.class);
        // Index 2 is the third tab, 我的; the 100 ms advance lets the selection take effect.
        main.getTabNavigator().selectTab(2);
        Backend.advance(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_warp_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_name_warp_layout).getVisibility());

        // Logs in through the login screen with a seeded account. The already-open main screen
        // must update its header by itself, so waitUntil polls until the phone number shows.
        Backend.login("13800000001", "12345678", 1);
        Backend.waitUntil(() -> main.findViewById(R.id.ll_name_warp_layout).getVisibility() == View.VISIBLE
                && String.join("", Backend.texts(main.findViewById(R.id.ll_name_warp_layout))).contains("13800000001"));
        List<String> texts = Backend.texts(main.findViewById(R.id.ll_name_warp_layout));
        assertTrue(texts.contains(AccountManager.getInstance(main).getUserInfo().getName()));
        assertTrue(main.findViewById(R.id.menu_item_wallet).isShown());
        // Logging out at the end keeps the shared account state from carrying into other tests.
        AccountManager.getInstance(main).logout();
    }
}
