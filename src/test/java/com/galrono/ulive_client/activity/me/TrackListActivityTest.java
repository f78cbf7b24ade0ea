/*
 * Checks that the entrusted-houses screen lists only houses committed under the logged-in user's
 * mobile. The test commits two track applications for two fresh accounts through the API, logs in
 * as one, opens the screen from the main tab and reads the row texts; teardown reuses
 * HouseDetailJobsTest's close.
 */
package com.galrono.ulive_client.activity.me;

import android.support.v7.widget.RecyclerView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.home.HouseDetailJobsTest;
import com.galrono.ulive_client.api.HouseTrackApplyCommitRequest;
import com.galrono.ulive_client.controller.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** "我的委托" (a screen nothing opens), started as its own start() does: the houses entrusted under the user's mobile. */
@RunWith(RobolectricTestRunner.class)
public class TrackListActivityTest {

    @Before
    public void loggedOut() {
        Backend.server();
        // The account manager is one shared instance, so a login left by an earlier test would
        // otherwise carry over.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @After
    public void close() {
        new HouseDetailJobsTest().close();
    }

    @Test
    public void listsTheHousesEntrustedUnderTheUsersMobileOnly() {
        String mobile = Backend.newAccount();
        String other = Backend.newAccount();
        // The two commits use different mobiles, and only the first should be listed; its rent
        // goes in as the string 4200 and must come back formatted as ￥4200/月.
        Backend.call(l -> new HouseTrackApplyCommitRequest().request(1, 2, "滨江花园", "张先生", mobile, "5幢502", "4200", l));
        Backend.call(l -> new HouseTrackApplyCommitRequest().request(2, 3, "鼓楼新村", "赵女士", other, "1幢101", "2600", l));
        HouseDetailJobsTest.login(mobile);
        MainTabActivity main = HouseDetailJobsTest.mainTab();
        TrackListActivity.start(main);
        TrackListActivity tracks = Backend.started(main, TrackListActivity.class);
        RecyclerView list = tracks.findViewById(R.id.lv_list);
        List<String> texts = Backend.texts(HouseDetailJobsTest.row(list, "滨江花园"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("5幢502", "￥4200/月")));
        assertFalse(Backend.texts(list).toString().contains("鼓楼新村"));
    }
}
