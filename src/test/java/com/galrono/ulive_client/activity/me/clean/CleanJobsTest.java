/*
 * Drives the cleaning screens reached from the Me tab through Robolectric against the Backend test
 * server: the visit list grouped by month, a visit's detail, rescheduling and rating. Before each
 * test, openCleaning logs in and waits until the home screen shows the server's answer. The row
 * helper then switches to the month of a given day and polls the laid-out list until the visit
 * with a given title appears. The tests borrow fromMe, pick, shown and toast from RepairJobsTest.
 * After a reschedule or a rating, they poll the home list until it reflects the server's new
 * state.
 */
package com.galrono.ulive_client.activity.me.clean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import static com.galrono.ulive_client.activity.me.repair.RepairJobsTest.fromMe;
import static com.galrono.ulive_client.activity.me.repair.RepairJobsTest.pick;
import static com.galrono.ulive_client.activity.me.repair.RepairJobsTest.shown;
import static com.galrono.ulive_client.activity.me.repair.RepairJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 47–49 from the Me tab against the backend stand-in: the cleaning visits of the rented room by month, a visit
 * rescheduled to a free slot (not to one the cleaner has taken), a visit rated (and refused without stars).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a screen that shows a month's visits without scrolling
public class CleanJobsTest {

    /**
     * Built fresh by openCleaning before each test; row and all assertions read views from this
     * screen.
     */
    private CleanHomeActivity home;

    @Before
    public void openCleaning() {
        // Login comes before the main screen is built, so every screen the test opens afterwards
        // runs as this account.
        Backend.login("13800000001", "12345678", 1);
        home = fromMe(R.id.menu_clean_installment, CleanHomeActivity.class);
        // Waiting for a text that only the server's answer supplies ensures the list has loaded
        // before any test reads it.
        Backend.waitUntil(() -> shown(home).contains("王阿姨"));
    }

    /** Taps the month button of this day's month and returns the row of the visit with this title. */
    private View row(LocalDate day, String title) {
        // A button is clicked only if its tag equals the month number as an Integer, 1 to 12,
        // because getMonthValue is autoboxed for equals. If no button carries the month, nothing
        // is clicked and the month already shown stays.
        for (int id : new int[]{R.id.bt_month1, R.id.bt_month2, R.id.bt_month3, R.id.bt_month4, R.id.bt_month5}) {
            if (home.findViewById(id).getTag().equals(day.getMonthValue())) home.findViewById(id).performClick();
        }
        RecyclerView list = home.findViewById(R.id.lv_layout);
        // A one-element array lets the lambda given to waitUntil hand the row back, since a lambda
        // can only capture effectively final locals.
        View[] found = new View[1];
        Backend.waitUntil(() -> {
            Backend.advance(16); // a frame: the list lays out its rows
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
                // The null check skips children without a title view. contentEquals compares
                // against the CharSequence directly. If several rows match, the last one found
                // wins.
                if (text != null && title.contentEquals(text.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            // The poll ends as soon as a matching row exists; the same lambda keeps advancing the
            // clock until then.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Joins a row's texts with "|" so that a whole row can be compared as one string, title first,
     * as in job 47.
     */
    private static String texts(View view) {
        return String.join("|", Backend.texts(view));
    }

    @Test
    public void job47_listsVisitsByMonthAndShowsOne() {
        // The header of the home screen lists the room address, the cleaner and the visit count as
        // consecutive texts.
        assertTrue(shown(home), shown(home).contains("阳光花园 3栋2单元1001室|王阿姨|2次"));
        // The visit 40 days back is the first, already rated one; row uses this day's month to
        // pick the month button.
        LocalDate day = LocalDate.now().minusDays(40);
        View visit = row(day, "第1次保洁");
        // The date part comes from LocalDate.toString, so it reads yyyy-MM-dd. A rated visit has
        // no operation text, so the row ends at its status.
        assertEquals("第1次保洁|上门时间：" + day + " 09:00-11:00|保洁状态：已评价", texts(visit));
        // The empty-list placeholder stays hidden once the month has rows.
        assertEquals(View.GONE, home.findViewById(R.id.lf_empty).getVisibility());

        // Tapping the row body, not the operation button, opens the detail screen.
        visit.findViewById(R.id.ll_warp_layout).performClick();
        CleanDetailActivity detail = Backend.started(home, CleanDetailActivity.class);
        Backend.waitUntil(() -> shown(detail).contains("保洁编号：1"));
        String text = shown(detail);
        assertTrue(text, text.contains("已评价|西湖区文三路188号 阳光花园 3栋2单元1001室|王阿姨|"));
        assertTrue(text, text.contains("上门时间：" + day + " 09:00-11:00"));
        assertTrue(text, text.contains("已为您安排" + day + " 09:00-11:00的保洁服务"));
        // The rate button is hidden for a visit that has already been rated.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_evaluation).getVisibility());
    }

    @Test
    public void job48_reschedulesAVisitToAFreeSlot() {
        // The visit five days ahead is still to come, so its operation button offers a reschedule.
        View visit = row(LocalDate.now().plusDays(5), "第3次保洁");
        assertEquals("改约", ((TextView) visit.findViewById(R.id.bt_operation)).getText().toString());
        visit.findViewById(R.id.bt_operation).performClick();
        CleanChangeActivity change = Backend.started(home, CleanChangeActivity.class);
        // The change screen first shows the visit's current slot before any wheel is turned.
        Backend.waitUntil(() -> shown(change).contains(LocalDate.now().plusDays(5) + " 09:00-11:00"));
        assertTrue(shown(change), shown(change).contains("西湖区文三路188号 阳光花园 3栋2单元1001室|租客电话：13800000001"));

        // the cleaner has another visit on that day and slot
        LocalDate day = LocalDate.now().plusDays(9);
        // Wheel rows count from tomorrow, and slots count from 09:00-11:00. So wheel values 8 and
        // 3 give today plus 9 days at 16:00-18:00, as the next assertion checks.
        pick(change.findViewById(R.id.item_time_layout), 8, 3);
        assertTrue(shown(change), shown(change).contains(day + " 16:00-18:00"));
        change.findViewById(R.id.bt_commit).performClick();
        // The server refuses the slot because the cleaner is booked. The screen then stays open
        // rather than finishing.
        assertEquals("该时段保洁师已有预约，请选择其他时段", toast());
        assertFalse(change.isFinishing());

        // Same day, slot row 2 gives 14:00-16:00, which is free.
        pick(change.findViewById(R.id.item_time_layout), 8, 2);
        change.findViewById(R.id.bt_commit).performClick();
        // Finishing is the sign that the server accepted the change; the toast is read only after
        // that.
        Backend.waitUntil(change::isFinishing);
        assertEquals("改约成功", toast());

        String moved = "第3次保洁|上门时间：" + day + " 14:00-16:00|保洁状态：待服务|改约";
        // row is re-run on each poll because the home list refreshes after the change. The visit
        // may also move to another month, since today plus 9 days can cross into the next one.
        Backend.waitUntil(() -> texts(row(day, "第3次保洁")).equals(moved));
        row(day, "第3次保洁").findViewById(R.id.ll_warp_layout).performClick();
        CleanDetailActivity detail = Backend.started(home, CleanDetailActivity.class);
        Backend.waitUntil(() -> shown(detail).contains("已改约至" + day + " 14:00-16:00"));
    }

    @Test
    public void job49_ratesAVisitButNotWithoutStars() {
        // The visit 10 days back has not been rated yet, so its operation button offers rating.
        LocalDate day = LocalDate.now().minusDays(10);
        View visit = row(day, "第2次保洁");
        assertEquals("评价", ((TextView) visit.findViewById(R.id.bt_operation)).getText().toString());
        visit.findViewById(R.id.bt_operation).performClick();
        CleanAppraiseActivity rate = Backend.started(home, CleanAppraiseActivity.class);
        Backend.waitUntil(() -> shown(rate).contains("王阿姨"));
        assertTrue(shown(rate), shown(rate).contains("上门时间：" + day + " 14:00-16:00"));

        // Committing with no star selected is refused with a toast, and the screen stays open.
        rate.findViewById(R.id.bt_commit).performClick();
        assertEquals("请选择评价等级", toast());

        // The fourth star sets the rating label. The detail screen later reports this choice as 4
        // stars.
        rate.findViewById(R.id.iv_star4).performClick();
        assertEquals("满意", ((TextView) rate.findViewById(R.id.tv_appraise_status)).getText().toString());
        ((EditText) rate.findViewById(R.id.et_input)).setText("很准时");
        // The counter subtracts the typed length from a 120-character limit: 3 characters typed
        // leaves 117.
        assertEquals("剩余117个字", ((TextView) rate.findViewById(R.id.tv_count)).getText().toString());
        rate.findViewById(R.id.bt_commit).performClick();
        Backend.waitUntil(rate::isFinishing);
        assertEquals("评价成功!", toast());

        // The list refreshes after the rating, so the row is looked up again on each poll until
        // its status changes.
        Backend.waitUntil(() -> texts(row(day, "第2次保洁")).contains("已评价"));
        View rated = row(day, "第2次保洁");
        // Once a visit is rated, its operation button is hidden in the list as well.
        assertEquals(View.GONE, rated.findViewById(R.id.bt_operation).getVisibility());
        rated.findViewById(R.id.ll_warp_layout).performClick();
        CleanDetailActivity detail = Backend.started(home, CleanDetailActivity.class);
        Backend.waitUntil(() -> shown(detail).contains("已评价：4星，很准时"));
    }
}
