/*
 * Opens FeedbackRecordActivity directly for two seeded accounts. The first has feedback: its first
 * row must show category, status and text, and tapping it must open FeedbackDetailActivity with
 * its progress log. The second has none, and its screen must show the empty-state text. Each test
 * starts from Backend.server() and a logged-out account, then logs in with the account type its
 * login expects.
 */
package com.galrono.ulive_client.activity.other;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The feedback records and their detail (no screen opens them; /waiter/lists, /waiter/details), with the seeded
 * feedback of 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreensTest {

    /**
     * Runs before each test; logging out clears any token the account manager kept from an earlier
     * test.
     */
    @Before
    public void loggedOut() {
        Backend.server();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @Test
    public void feedbackRecords_openTheirDetail() {
        Backend.login("13800000001", "12345678", 1);
        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.lv_fee);
        // Rows load asynchronously, so the first row is read only after the list has any child.
        Backend.waitUntil(() -> list.getChildCount() > 0);
        List<String> row = Backend.texts(list.getChildAt(0));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("维修保洁", "已处理")));
        assertTrue(row.contains("卫生间水龙头漏水，报修三天了还没有师傅上门处理，请尽快安排"));

        list.getChildAt(0).performClick();
        FeedbackDetailActivity detail = Backend.started(records, FeedbackDetailActivity.class);
        ViewGroup progress = detail.findViewById(R.id.ll_progress_layout);
        // The progress entries are added after the detail request returns, so the test waits for
        // the first one.
        Backend.waitUntil(() -> progress.getChildCount() > 0);
        List<String> shown = Backend.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("已处理", "维修保洁", "卫生间水龙头漏水，报修三天了还没有师傅上门处理，请尽快安排")));
        List<String> logs = Backend.texts(progress);
        // The newest entry comes first: the completion note is at index 0, and the submission note
        // is elsewhere in the list.
        assertEquals("已安排维修师傅上门，水龙头已更换", logs.get(0));
        assertTrue(logs.contains("您的反馈已提交，客服将尽快处理"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_phone).getVisibility());
    }

    @Test
    public void feedbackRecords_showEmptyStateWithoutFeedback() {
        // This account logs in with type 2 and has no feedback, so the list stays empty and the
        // empty-state text shows.
        Backend.login("13800000002", "12345678", 2);
        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackRecordActivity.class)).setup().get();
        Backend.waitUntil(() -> Backend.texts(records.getWindow().getDecorView()).contains("暂无反馈记录!"));
    }
}
