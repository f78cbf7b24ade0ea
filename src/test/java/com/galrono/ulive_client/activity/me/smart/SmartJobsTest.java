/*
 * Robolectric tests that drive the smart-home screen opened from the Me tab, with one test per job
 * plus two edge cases. Each test logs in, opens SmartHomeActivity and waits for its meter page to
 * fill. It then taps views, types into fields, turns picker wheels and confirms dialogs, and
 * checks the texts, toasts and started intents that result. The meter and lock pages are fragments
 * looked up by the tags "0" and "1", and a page counts only while it is shown. Screens started by
 * a tap are found by draining the activity's started-intent queue, and slow server results are
 * polled with Backend.waitUntil.
 */
package com.galrono.ulive_client.activity.me.smart;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.activity.common.VerifyPwdActivity;
import com.galrono.ulive_client.activity.me.MeListsJobsTest;
import com.galrono.ulive_client.activity.me.contract.ContractSignActivity;
import com.galrono.ulive_client.api.SmartMeterPayCommitRequest;
import com.galrono.ulive_client.api.SmartRoomDetailRequest;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.MeterInfo;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.widget.SmartMeterView;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import static com.galrono.ulive_client.Backend.call;
import static com.galrono.ulive_client.Backend.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Jobs 50–57 (smart home: the meter and lock of a rented room) from the Me tab's "智居", and the meter's usage records
 * (MeterUsedRecordActivity, opened from widget/SmartMeterView), against the backend stand-in. Seeded tenant
 * 13800000001: room 1011 (lease signed; meter online, lock active) and room 1012 (lease to sign; meter offline, lock).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartJobsTest {
    /**
     * Login of the seeded tenant that most tests use; home() takes any mobile, so
     * noRoomShowsNoDevices can pass a fresh account instead.
     */
    private static final String USER = "13800000001";
    /**
     * Login password of that tenant, which is also what VerifyPwdActivity must accept before a
     * lock action goes on.
     */
    private static final String PWD = "12345678";
    /**
     * Title expected for the tenant's first room, both in the tab title and on the lock password
     * screen.
     */
    private static final String ROOM = "阳光花园 3栋2单元1001室";
    /**
     * Every SmartHomeActivity that home() built, in order; home() reads its own screen back as the
     * last entry.
     */
    private final List<ActivityController<SmartHomeActivity>> opened = new ArrayList<>();

    /** Closes the screens, so they no longer take the app's events (the dispatcher outlives a test). */
    @After
    public void close() {
        // Goes back through the lifecycle in order (pause, then stop, then destroy), because
        // ActivityController expects each state to be left before the next.
        for (ActivityController<SmartHomeActivity> screen : opened) screen.pause().stop().destroy();
    }

    /**
     * The meter page must show the room online, without the low-balance text, and with a balance
     * of two decimals; the lock tab must list its name, state, battery and a masked password.
     */
    @Test
    public void job50_smartHomeShowsTheRoomsMeterAndLock() {
        SmartHomeActivity home = home(USER);
        assertEquals(ROOM, text(home.findViewById(R.id.ll_tab_title), R.id.tv_tab_title));
        List<String> meter = Backend.texts(meterPage(home));
        assertTrue(meter.toString(), meter.contains("通信状态：在线") && !meter.contains("电量不足"));
        // The pattern needs digits, a dot and exactly two digits, so "35.60" passes while "35.6",
        // "-" or a no-device text fail.
        assertTrue(meter.toString(), text(meterPage(home), R.id.tv_current_electricity).matches("\\d+\\.\\d\\d"));

        lockTab(home);
        List<String> lock = Backend.texts(lockPage(home));
        assertTrue(lock.toString(), lock.containsAll(Arrays.asList("智能密码锁", "状态：在线", "78%", "******")));
    }

    /**
     * A wrong password leaves the check screen open, shows an error toast and leaves getLoggedIn
     * false; the right one closes the screen and sets the flag.
     */
    @Test
    public void job51_lockActionsAskForTheLoginPasswordFirst() {
        SmartHomeActivity home = lockTab(home(USER));
        tap(lockPage(home).findViewById(R.id.ll_pwd_warp_layout));
        VerifyPwdActivity verify = Backend.started(home, VerifyPwdActivity.class);
        type(verify, R.id.et_pwd, "87654321");
        tap(verify.findViewById(R.id.tv_sure));
        // The toast only appears once the server has answered, so it is polled rather than read at
        // once.
        Backend.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertFalse(AccountManager.getInstance(home).getLoggedIn());

        type(verify, R.id.et_pwd, PWD);
        tap(verify.findViewById(R.id.tv_sure));
        Backend.waitUntil(verify::isFinishing);
        // the action waiting for the check (show the password) runs once it passed
        Backend.waitUntil(() -> text(lockPage(home), R.id.tv_pwd).matches("\\d{6}"));
        assertTrue(AccountManager.getInstance(home).getLoggedIn());
    }

    /**
     * Mismatched entries are rejected before any request, since the toast is read straight after
     * the tap with no wait; matching entries close the screen and the page then shows the new
     * value.
     */
    @Test
    public void job52_lockPasswordChanged() {
        SmartHomeActivity home = lockTab(home(USER));
        LockUpdatePwdActivity update = verified(home, R.id.bt_update_pwd, LockUpdatePwdActivity.class);
        assertEquals(ROOM, text(update.getWindow().getDecorView(), R.id.tv_room_name));
        type(update, R.id.et_pwd, "123456");
        type(update, R.id.et_new_pwd, "123465");
        tap(update.findViewById(R.id.tv_sure));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());

        // A random six-digit value makes each run set a new password; %06d keeps leading zeros, so
        // 4213 becomes "004213".
        String pwd = String.format("%06d", new Random().nextInt(1000000));
        type(update, R.id.et_pwd, pwd);
        type(update, R.id.et_new_pwd, pwd);
        tap(update.findViewById(R.id.tv_sure));
        Backend.waitUntil(update::isFinishing);
        // the room is reloaded; the eye (no second check while logged in) shows the new password
        Backend.waitUntil(() -> {
            // The eye is tapped again on every poll, because the page reloads after the change and
            // a tap before the reload would show the old value.
            tap(lockPage(home).findViewById(R.id.ll_pwd_warp_layout));
            return pwd.equals(text(lockPage(home), R.id.tv_pwd));
        });
    }

    @Test
    public void job53_temporaryPasswordGivenWithinTheLease() {
        SmartHomeActivity home = lockTab(home(USER));
        LockAuthPwdActivity auth = verified(home, R.id.bt_auth_pwd, LockAuthPwdActivity.class);
        // "139" plus eight zero-padded digits gives an 11-digit number; a draw of 42 gives
        // "13900000042".
        String visitor = "139" + String.format("%08d", new Random().nextInt(100000000));
        type(auth, R.id.et_name, "王师傅");
        type(auth, R.id.et_phone, visitor);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 1);
        pickTime(auth, R.id.tv_start_time, start);
        tap(auth.findViewById(R.id.tv_sure));
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 2);
        pickTime(auth, R.id.tv_end_time, end);
        tap(auth.findViewById(R.id.tv_sure));
        Backend.waitUntil(auth::isFinishing);
        assertEquals("授权密码成功!", ShadowToast.getTextOfLatestToast());
        assertNotNull(Backend.server().smsCode(visitor));

        RecyclerView list = authRecords(auth);
        Backend.waitUntil(() -> Backend.texts(list).contains("王师傅"));
        View row = row(list, "王师傅");
        String period = text(row, R.id.tv_time);
        // %tF prints the date as yyyy-MM-dd and %<tR reuses the same argument for HH:mm, so each
        // end reads as date, space, time, with the two ends joined by the separator text.
        assertTrue(period, period.equals(String.format("%tF %<tR  至  %tF %<tR", start, end)));
        // The status cell holds the action the record offers (job54 taps it to freeze), so a new
        // active record shows the freeze label.
        assertEquals("冻结", text(row, R.id.tv_status));
    }

    /**
     * The loop runs two rounds, each checking the label, tapping it, confirming the dialog with
     * that question and waiting for the opposite label. The second round undoes the first, so the
     * seeded record ends as it began.
     */
    @Test
    public void job54_authorisationFrozenAndUnfrozen() {
        SmartHomeActivity home = lockTab(home(USER));
        RecyclerView list = authRecords(verified(home, R.id.bt_auth_pwd, LockAuthPwdActivity.class));
        Backend.waitUntil(() -> Backend.texts(list).contains("李阿姨"));
        // An expired record shows a plain status in that cell, not an action.
        assertEquals("已过期", text(row(list, "小张"), R.id.tv_status));   // an expired one offers nothing

        for (String[] step : new String[][]{{"冻结", "确定冻结密码", "解冻"}, {"解冻", "确定解冻密码", "冻结"}}) {
            assertEquals(step[0], text(row(list, "李阿姨"), R.id.tv_status));
            tap(row(list, "李阿姨").findViewById(R.id.tv_status));
            confirm(step[1]);
            Backend.waitUntil(() -> step[2].equals(text(row(list, "李阿姨"), R.id.tv_status)));
        }
    }

    @Test
    public void job55_openRecordsInADateRange() {
        SmartHomeActivity home = lockTab(home(USER));
        LockOpenRecordActivity open = verified(home, R.id.bt_lock_record, LockOpenRecordActivity.class);
        RecyclerView list = open.findViewById(R.id.lv_list);
        // rows() leaves out the footer, so 3 means three records.
        Backend.waitUntil(() -> rows(list) == 3);
        List<String> all = Backend.texts(list);
        // Each row gives two texts, name first, so indices 0, 2 and 4 are the names of rows one to
        // three.
        assertEquals(all.toString(), Arrays.asList("张三", "李阿姨", "张三"), Arrays.asList(all.get(0), all.get(2), all.get(4)));

        Calendar dayAgo = Calendar.getInstance();
        dayAgo.add(Calendar.DAY_OF_MONTH, -1);
        pickTime(open, R.id.tv_start_time, dayAgo);
        pickTime(open, R.id.tv_end_time, Calendar.getInstance());
        tap(open.findViewById(R.id.bt_query));
        Backend.waitUntil(() -> rows(list) == 1);
        // The filtered list must equal the first row's two texts exactly, which also shows that
        // the newest record comes first.
        assertEquals(all.subList(0, 2), Backend.texts(list));
    }

    @Test
    public void job56_topUpOrderHandedToPayment() {
        SmartHomeActivity home = home(USER);
        tap(meterPage(home).findViewById(R.id.bt_go_pay));
        MeterPayActivity pay = Backend.started(home, MeterPayActivity.class);
        View screen = pay.getWindow().getDecorView();
        // The serial number is filled from a server answer, so the checks below wait for it first.
        Backend.waitUntil(() -> text(screen, R.id.tv_serial_no).length() > 0);
        assertEquals("电表序列号：EM20190123", text(screen, R.id.tv_serial_no));
        assertEquals("阳光花园-3栋-2单元-1001", text(screen, R.id.tv_room_name));
        assertEquals("张三", text(screen, R.id.tv_name));

        type(pay, R.id.et_input, ".");
        tap(pay.findViewById(R.id.bt_commit));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        type(pay, R.id.et_input, "199.5");
        tap(pay.findViewById(R.id.bt_commit));
        assertEquals("充值起冲200元", ShadowToast.getTextOfLatestToast());

        type(pay, R.id.et_input, "200");
        tap(pay.findViewById(R.id.bt_commit));
        Intent[] handed = new Intent[1];
        // started() consumes the intents it reads, so the one found by the successful poll is kept
        // in an array the lambda can write to; a second call would return null.
        Backend.waitUntil(() -> (handed[0] = handed(pay)) != null);
        assertEquals("200", handed[0].getStringExtra("total_amount"));
        // The order number must be "DF" followed by 18 digits.
        assertTrue(handed[0].getStringExtra("order"), handed[0].getStringExtra("order").matches("DF\\d{18}"));
    }

    @Test
    public void job57_topUpRecordsByMonth() {
        SmartHomeActivity home = home(USER);
        String token = AccountManager.getInstance(home).getToken();
        // The response's orders_no is the key the records list later prints after its order-number
        // label.
        String paid = call(l -> new SmartMeterPayCommitRequest().request(token, 1011, "300", l)).getStringDataByKey("orders_no");
        assertTrue(Backend.server().markOrderPaid(paid));
        String unpaid = call(l -> new SmartMeterPayCommitRequest().request(token, 1011, "250", l)).getStringDataByKey("orders_no");

        tap(meterPage(home).findViewById(R.id.bt_pay_record));
        MeterRecordActivity records = Backend.started(home, MeterRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.lv_list);
        Backend.waitUntil(() -> Backend.texts(list).contains("订单号：" + paid));
        List<String> texts = Backend.texts(list);
        // Month header as a four-digit year and two-digit month, each followed by its unit
        // character.
        String month = String.format("%tY年%<tm月", Calendar.getInstance());
        assertEquals(month, texts.get(0));
        // Both orders fall in the current month, so the header must appear exactly once.
        assertEquals(texts.toString(), 1, texts.stream().filter(month::equals).count());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("等待支付", "已支付", "250.00", "300.00")));

        tap(row(list, "订单号：" + unpaid).findViewById(R.id.rl_warp_layout));
        // No wait is needed here, because handed() idles the main looper before reading the queue.
        Intent handed = handed(records);
        assertEquals(unpaid, handed.getStringExtra("order"));
        assertEquals("250.00", handed.getStringExtra("total_amount"));
    }

    /**
     * SmartMeterView is built directly and fed the room detail's meter info for room 1011, which
     * reaches its record button outside the activity. The first row must be yesterday's date,
     * followed by usage with two decimals.
     */
    @Test
    public void meterUsedRecordsFromTheMeterPage() {
        SmartHomeActivity home = home(USER);
        String token = AccountManager.getInstance(home).getToken();
        MeterInfo info = call(l -> new SmartRoomDetailRequest().request(token, 1011, l)).getSingleBean(MeterInfo.class, "elemeter_info");
        SmartMeterView page = new SmartMeterView();
        View view = page.createImageView(home);
        page.displayImage(home, info, view);
        assertEquals("房间电表-单相电表", text(view, R.id.tv_meter_type));
        tap(view.findViewById(R.id.bt_meter_record));
        MeterUsedRecordActivity used = Backend.started(home, MeterUsedRecordActivity.class);
        RecyclerView list = used.findViewById(R.id.lv_list);
        Backend.waitUntil(() -> rows(list) > 0);
        List<String> texts = Backend.texts(list);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The first text of the list is yesterday's date in yyyy-MM-dd.
        assertEquals(String.format("%tF", yesterday), texts.get(0));
        assertTrue(texts.toString(), texts.get(1).matches("用电量：\\d+\\.\\d\\d度"));
    }

    @Test
    public void noRoomShowsNoDevices() {
        SmartHomeActivity home = home(Backend.newAccount());
        assertEquals("无签约房间", ShadowToast.getTextOfLatestToast());
        assertEquals("智居", text(home.findViewById(R.id.ll_tab_title), R.id.tv_tab_title));
        assertEquals("当前无电表设备", text(meterPage(home), R.id.tv_current_electricity));
        tap(meterPage(home).findViewById(R.id.bt_go_pay));
        assertEquals("当前无电表设备", message());

        tap(home.findViewById(R.id.ll_lock_layout));
        Backend.waitUntil(() -> lockPage(home) != null);
        assertEquals("当前无门锁设备", text(lockPage(home), R.id.tv_current_electricity));
        tap(lockPage(home).findViewById(R.id.bt_update_pwd));
        assertEquals("未开通智能门锁，无法进行操作", message());
        // The lock action must refuse before any password check starts.
        assertNull(started(home, VerifyPwdActivity.class));
    }

    @Test
    public void unsignedLeaseLeadsToSigningAndAnOfflineMeterIsNotToppedUp() {
        SmartHomeActivity home = home(USER);
        tap(home.findViewById(R.id.ll_tab_title));
        Dialog rooms = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheels(rooms).get(0);
        // The wheel is turned to the index of that room among its displayed values.
        turn(wheel, Arrays.asList(wheel.getDisplayedValues()).indexOf("翠苑一区 12幢1单元301室"));
        click(rooms.getWindow().getDecorView(), "确定");
        Backend.waitUntil(() -> Backend.texts(meterPage(home)).contains("通信状态：离线"));
        assertEquals("翠苑一区 12幢1单元301室", text(home.findViewById(R.id.ll_tab_title), R.id.tv_tab_title));
        assertEquals("-", text(meterPage(home), R.id.tv_current_electricity));
        assertTrue(Backend.texts(meterPage(home)).contains("电量不足"));

        tap(meterPage(home).findViewById(R.id.bt_go_pay));
        assertEquals("该电表已离线，暂不可充值", message());
        assertNull(started(home, MeterPayActivity.class));

        tap(meterPage(home).findViewById(R.id.bt_pay_record));
        confirm("请先签署合同");
        Intent sign = started(home, ContractSignActivity.class);
        // The signing intent only has to carry some extra whose printed value is 2.
        assertTrue(sign.getExtras().toString(), sign.getExtras().toString().contains("=2"));

        lockTab(home);
        // The second room's lock shows an initial state text instead of being ready for use.
        assertTrue(Backend.texts(lockPage(home)).contains("初始化"));
        tap(lockPage(home).findViewById(R.id.bt_update_pwd));
        confirm("请先签署合同");
        assertNotNull(started(home, ContractSignActivity.class));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in afresh (which also drops the in-memory password check) and opens 智居 from the Me tab. */
    private SmartHomeActivity home(String mobile) {
        // MeListsJobsTest.meTab logs in with this mobile and returns the main screen on its Me
        // tab.
        MainTabActivity main = MeListsJobsTest.meTab(mobile);
        tap(main.findViewById(R.id.menu_item_smart));
        // The intent from the Smart menu item is turned into a real activity with setup(), so the
        // new screen is created, started, resumed and visible.
        opened.add(Robolectric.buildActivity(SmartHomeActivity.class, started(main, SmartHomeActivity.class)).setup());
        SmartHomeActivity home = opened.get(opened.size() - 1).get();
        // The balance field is filled either with a number or with the no-device text, so this
        // wait returns whether or not the account has a room.
        Backend.waitUntil(() -> meterPage(home) != null && text(meterPage(home), R.id.tv_current_electricity).length() > 0);
        return home;
    }

    private static SmartHomeActivity lockTab(SmartHomeActivity home) {
        tap(home.findViewById(R.id.ll_lock_layout));
        // The lock page counts as ready only once its password label is there; an empty lock page
        // would never pass this wait.
        Backend.waitUntil(() -> lockPage(home) != null && Backend.texts(lockPage(home)).contains("门锁密码"));
        return home;
    }

    private static View meterPage(SmartHomeActivity home) {
        return page(home, "0");
    }

    private static View lockPage(SmartHomeActivity home) {
        return page(home, "1");
    }

    /**
     * A hidden fragment gives null, so callers treat a tab that is not shown like one not yet
     * created.
     */
    private static View page(SmartHomeActivity home, String tag) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null || f.isHidden() ? null : f.getView();
    }

    /** Taps a lock action, gives the login password asked for, and builds the screen the action then opens. */
    private static <T extends Activity> T verified(SmartHomeActivity home, int action, Class<T> type) {
        tap(lockPage(home).findViewById(action));
        VerifyPwdActivity verify = Backend.started(home, VerifyPwdActivity.class);
        type(verify, R.id.et_pwd, PWD);
        tap(verify.findViewById(R.id.tv_sure));
        // The action waiting for the check runs only after the check screen finishes, so the
        // target screen is read afterwards.
        Backend.waitUntil(verify::isFinishing);
        return Backend.started(home, type);
    }

    /** The authorisation records, from the title bar of the authorising screen. */
    private static RecyclerView authRecords(LockAuthPwdActivity auth) {
        // The records are opened from the right-hand title-bar view.
        tap(auth.findViewById(R.id.ll_right));
        return Backend.started(auth, LockAuthRecordActivity.class).findViewById(R.id.lv_list);
    }

    /** Opens a time picker from its field, turns its wheels (year … minute) to the time and confirms. */
    private static void pickTime(Activity screen, int field, Calendar time) {
        tap(screen.findViewById(field));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based and is passed as-is, in the order the wheels appear. With
        // fewer than five wheels only the first ones are set; with more, the index would run past
        // the array.
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        List<NumberPicker> wheels = wheels(picker);
        for (int i = 0; i < wheels.size(); i++) turn(wheels.get(i), values[i]);
        click(picker.getWindow().getDecorView(), "确定");
    }

    private static List<NumberPicker> wheels(Dialog dialog) {
        List<NumberPicker> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, out);
        // Hidden wheels are dropped so that the index of each shown wheel matches its place in
        // values.
        out.removeIf(w -> w.getVisibility() != View.VISIBLE);
        return out;
    }

    /**
     * setValue does not notify the listener, so the listener the shadow recorded is called by hand
     * with the old and new values.
     */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /**
     * Depth-first, each parent before its children, so results follow the view tree's order.
     */
    private static <V extends View> void collect(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    private static void click(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView v : views) {
            // contentEquals compares with any CharSequence, styled text included; the first match
            // in tree order is tapped.
            if (text.contentEquals(v.getText())) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + Backend.texts(root));
    }

    /** A click after the main looper ran (ButterKnife's click handlers take one click per frame). */
    private static void tap(View view) {
        idleMainLooper();
        view.performClick();
    }

    /** The message of the dialog shown last. */
    private static String message() {
        // String.valueOf turns a null message into "null" rather than throwing, so a dialog
        // without a message fails the assertion.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Confirms the dialog shown last, which must ask this. */
    private static void confirm(String question) {
        assertEquals(question, message());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The intent of the screen of this type that `from` started (others, e.g. permission requests, are skipped), or null. */
    private static Intent started(Activity from, Class<? extends Activity> type) {
        // Idling first lets posted work start its screens. Every intent before the match is
        // consumed and lost to later calls, and without a match the queue ends empty.
        idleMainLooper();
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return intent;
        }
        return null;
    }

    /** The payment screen the order was handed to. */
    private static Intent handed(Activity from) {
        return started(from, PayActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The id must exist under root and be a TextView, otherwise this throws instead of returning
     * empty text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a list (without the footer), laid out. */
    private static int rows(RecyclerView list) {
        // Measure and layout make the RecyclerView create its child views; the 100000-pixel height
        // lets every row be laid out at once for row() to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        // One item is subtracted for the footer, so a list with only the footer counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    private static View row(RecyclerView list, String text) {
        // Called for its layout step, so the children searched below exist.
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + Backend.texts(list));
    }
}
