/*
 * Drives PayResultActivity and BankLimitNoticeActivity under Robolectric, building each one
 * directly from a hand-made intent. Each test calls Backend.server() before it builds a screen,
 * and the @After hook calls Backend.closeStarted() once the test is done. One pay result test
 * covers both outcomes. The payResultType extra picks the success layout, which is checked through
 * its recommendation rows and the web screen they start, or the failure layout, which is checked
 * through its tips text and a retry button that finishes the screen.
 */
package com.galrono.ulive_client.activity.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment screens nothing in the program opens, started from the intents their own start methods build:
 * the pay result with recommendations (/tg/lists) and the bank limits notice (/bank/notice).
 */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @After
    public void close() {
        Backend.closeStarted();
    }

    @Test
    public void payResult_showsSuccessWithRecommendationsOrFailureWithRetry() {
        Backend.server();
        // payResultType 0 gives the success layout. The money extra "450" is expected back with
        // two decimals and a currency sign as ￥450.00, and the payTypeString extra appears as the
        // pay type.
        Intent success = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("payResultType", 0).putExtra("money", "450").putExtra("payTypeString", "银行卡");
        PayResultActivity done = Robolectric.buildActivity(PayResultActivity.class, success).setup().get();
        ViewGroup recommends = done.findViewById(R.id.ll_recommend_warp_layout);
        // The recommendation rows are filled in after setup, so the test waits for exactly two
        // rows before it reads the texts.
        Backend.waitUntil(() -> recommends.getChildCount() == 2);
        List<String> shown = Backend.texts(done.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("支付成功", "￥450.00", "银行卡", "完成")));
        // Tapping the first row's image is expected to start WebViewActivity with the title extra
        // 推荐有礼. getNextStartedActivity reads the intent the shadow recorded; no web screen is
        // built.
        recommends.getChildAt(0).findViewById(R.id.iv_image).performClick();
        Intent web = shadowOf(done).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("推荐有礼", web.getStringExtra("title"));

        // payResultType 1 selects failure. Here tips is passed in place of payTypeString, and the
        // pay type row is expected to be GONE.
        Intent failure = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("payResultType", 1).putExtra("money", "450").putExtra("tips", "银行卡余额不足");
        PayResultActivity failed = Robolectric.buildActivity(PayResultActivity.class, failure).setup().get();
        shown = Backend.texts(failed.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("支付失败", "￥450.00", "银行卡余额不足", "重新支付")));
        assertEquals(View.GONE, failed.findViewById(R.id.ll_pay_type_layout).getVisibility());
        // On failure, bt_commit (重新支付) is expected to finish the screen. No started intent is
        // checked here.
        failed.findViewById(R.id.bt_commit).performClick();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void bankLimitNotice_showsTheNoticeFromTheServer() {
        Backend.server();
        BankLimitNoticeActivity notice = Robolectric.buildActivity(BankLimitNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankLimitNoticeActivity.class)).setup().get();
        WebView page = notice.findViewById(R.id.wv_content);
        // The notice body reaches the WebView through loadDataWithBaseURL, and the shadow records
        // the last such call. The wait ends once that record exists and the server's notice text
        // can be read from it.
        Backend.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("银行卡支付限额"));
        assertEquals("银行限额", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }
}
