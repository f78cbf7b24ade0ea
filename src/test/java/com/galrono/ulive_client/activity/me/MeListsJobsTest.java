/*
 * Drives the Me tab's lists through Robolectric against Backend: message types, to-dos, viewing
 * appointments, and deposit screens reached only by starting them directly. Each test begins with
 * meTab, which takes the server, logs out, logs in with the given mobile and opens the Me tab.
 * token then reads the session from the shared AccountManager for direct requests. Lists are
 * measured and laid out by hand so every row is bound before rows are found by their texts. Taps
 * are checked through the intent the screen started, read by next, which skips intents without a
 * component.
 */
package com.galrono.ulive_client.activity.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.activity.home.BookingProductActivity;
import com.galrono.ulive_client.activity.home.HouseDetailActivity;
import com.galrono.ulive_client.activity.me.appoint.BookDetailActivity;
import com.galrono.ulive_client.activity.me.appoint.MyAppointListActivity;
import com.galrono.ulive_client.activity.me.appoint.MyBookListActivity;
import com.galrono.ulive_client.activity.me.bill.TodoBillActivity;
import com.galrono.ulive_client.activity.me.contract.ContractListActivity;
import com.galrono.ulive_client.activity.me.repair.RepairDetailActivity;
import com.galrono.ulive_client.activity.user.CertificateInfoActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.api.SmartMeterPayCommitRequest;
import com.galrono.ulive_client.api.YuyueLookRequest;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import static com.galrono.ulive_client.Backend.call;
import static com.galrono.ulive_client.Backend.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 29-31 (messages, to-dos, viewing appointments) from the Me tab, and the deposit screens nothing navigates to,
 * against the backend stand-in in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class MeListsJobsTest {
    /**
     * Account whose messages, to-dos, appointments and deposits the expected texts below come
     * from.
     */
    public static final String USER = "13800000001";
    /**
     * Password meTab logs in with.
     */
    public static final String PWD = "12345678";

    @Test
    public void job29_messageCenterShowsTypesAndMessagesOfTheTappedType() {
        MessageActivity messages = tap(meTab(USER), R.id.menu_item_message, MessageActivity.class);
        RecyclerView types = list(messages, R.id.lv_type_list);
        RecyclerView list = list(messages, R.id.lv_list);
        // The four message types load asynchronously. The list first shows the first type's
        // messages, including the welcome.
        Backend.waitUntil(() -> Backend.texts(types).size() == 4);
        assertEquals(Arrays.asList("系统消息", "账单消息", "合同消息", "服务消息"), Backend.texts(types));
        assertTrue(Backend.texts(list).contains("欢迎使用优居租房！"));

        // A type is chosen by tapping its name text, and the list is then replaced by that type's
        // messages.
        clickText(types, "合同消息");
        Backend.waitUntil(() -> Backend.texts(list).contains("您有一份新的租约待签署：翠苑一区 12幢1单元301室。"));
        assertFalse(Backend.texts(list).contains("欢迎使用优居租房！"));
    }

    @Test
    public void messagesOfATypeWithNoneLeaveTheListEmpty() {
        MessageActivity messages = tap(meTab(newAccount()), R.id.menu_item_message, MessageActivity.class);
        RecyclerView types = list(messages, R.id.lv_type_list);
        RecyclerView list = list(messages, R.id.lv_list);
        // Waits for the first type's messages, so the switch below starts from a loaded list.
        Backend.waitUntil(() -> Backend.texts(list).contains("欢迎使用优居租房！"));
        clickText(types, "账单消息");
        // the welcome message goes, and the new account has no bill messages to show in its place
        Backend.waitUntil(() -> rowCount(list) == 0);
        assertFalse(Backend.texts(list).contains("欢迎使用优居租房！"));
    }

    @Test
    public void job30_todosListedAndEachTypeOpensItsScreen() {
        MainTabActivity main = meTab(USER);
        // Creates an unpaid electricity order by direct request, so a pay to-do is sure to exist.
        // An err_no of 0 means it succeeded.
        RequestWrapEntity order = call(l -> new SmartMeterPayCommitRequest().request(token(), 1011, "200", l));
        assertEquals(0, order.getErr_no());
        UndoActivity todo = tap(main, R.id.menu_item_undo, UndoActivity.class);
        RecyclerView list = list(todo, R.id.lv_list);
        // At least four rows, since other tests may add more orders.
        Backend.waitUntil(() -> rowCount(list) >= 4);
        List<String> texts = Backend.texts(list);
        assertTrue(texts.toString(), texts.contains("您有一份租约待签署"));
        assertTrue(texts.contains("您的报修正在处理中"));
        assertTrue(texts.contains("您有一笔电费充值订单待支付"));

        // Each to-do type opens its own screen. Bills carry signing_id 1, and the repair carries
        // id 1.
        assertEquals(ContractListActivity.class.getName(), clickRow(todo, list, "您有一份租约待签署").getComponent().getClassName());
        Intent bills = clickRow(todo, list, "您有待缴账单");
        assertEquals(TodoBillActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(1, bills.getIntExtra("signing_id", 0));
        Intent repair = clickRow(todo, list, "您的报修正在处理中");
        assertEquals(RepairDetailActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals(1, repair.getIntExtra("id", 0));
        Intent pay = clickRow(todo, list, "您有一笔电费充值订单待支付");
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Other tests of the run may leave unpaid meter orders of this account before this one.
        assertTrue(pay.getStringExtra("order").startsWith("DF"));

        // A new account has no documents yet, so its to-do asks for certificate details and opens
        // that screen.
        UndoActivity fresh = tap(meTab(newAccount()), R.id.menu_item_undo, UndoActivity.class);
        RecyclerView certificate = list(fresh, R.id.lv_list);
        Backend.waitUntil(() -> Backend.texts(certificate).contains("请完善证件信息"));
        assertEquals(CertificateInfoActivity.class.getName(), clickRow(fresh, certificate, "请完善证件信息").getComponent().getClassName());
    }

    @Test
    public void todosWithAnExpiredTokenLogOutAndOpenLogin() {
        MainTabActivity main = meTab(USER);
        // The token is expired on the server while the client still holds it.
        Backend.server().expireToken(token());
        UndoActivity todo = tap(main, R.id.menu_item_undo, UndoActivity.class);
        // The to-do screen finishes, clears the token and opens login.
        Backend.waitUntil(todo::isFinishing);
        assertFalse(AccountManager.getInstance(todo).hasToken());
        assertNotNull(Backend.started(todo, LoginActivity.class));
    }

    @Test
    public void job31_appointmentTabsListTheViewingsOfEachState() {
        MyAppointListActivity appoint = tap(meTab(USER), R.id.menu_item_appoint, MyAppointListActivity.class);
        // Expected states per tab. The all tab holds all three, and each other tab holds one.
        String[][] expected = {{"已看房", "未看房", "已取消"}, {"未看房"}, {"已看房"}, {"已取消"}};
        for (int tab = 0; tab < 4; tab++) {
            ((ViewGroup) appoint.findViewById(R.id.tab_layouts)).getChildAt(tab).performClick();
            RecyclerView list = pageList(appoint, tab);
            // Effectively final copy for the polling lambda.
            final int count = expected[tab].length;
            Backend.waitUntil(() -> rowCount(list) == count);
            List<String> texts = Backend.texts(list);
            for (String state : expected[tab]) assertTrue(tab + ": " + texts, texts.contains(state));
        }
        ((ViewGroup) appoint.findViewById(R.id.tab_layouts)).getChildAt(0).performClick();
        RecyclerView all = pageList(appoint, 0);
        // A room-type appointment opens the room-type screen with product 304, booking 2 and
        // from_type 1.
        Intent product = clickRow(appoint, all, "未看房");
        assertEquals(BookingProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1, product.getIntExtra("from_type", 0));
        assertEquals(304, product.getIntExtra("product_id", 0));
        assertEquals(2, product.getIntExtra("booking_id", 0));
    }

    @Test
    public void appointmentsPageToTheLastPageAndCancelAndDeleteChangeTheList() {
        String mobile = newAccount();
        MainTabActivity main = meTab(mobile);
        int[] houses = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011};
        // Three days ahead: 3 × 86,400,000 ms = 259,200,000 ms added to now.
        long lookTime = System.currentTimeMillis() + 3 * 86400000L;
        for (int house : houses) {
            // Each booking is made by direct request, and err_no 0 means it was accepted.
            assertEquals(0, call(l -> new YuyueLookRequest().yuyueLook(token(), 1, "" + lookTime, mobile, "王五", house, 0, 101, l)).getErr_no());
        }
        MyAppointListActivity appoint = tap(main, R.id.menu_item_appoint, MyAppointListActivity.class);
        RecyclerView list = pageList(appoint, 0);
        BaseRecyclerViewAdapter<?> adapter = (BaseRecyclerViewAdapter<?>) list.getAdapter();
        // The first page holds 10 of the 11 bookings.
        Backend.waitUntil(() -> rowCount(list) == 10);
        // page 2 holds the 11th; then, on the last page, the list reports the end
        for (int scroll = 0; scroll < 3; scroll++) {
            // The first scroll loads page two with the 11th booking. Later scrolls reach the end,
            // and the footer settles at NoMoreData.
            scrollToEnd(list);
            Backend.advance(500);
            // Waits for each load to settle before the next scroll.
            Backend.waitUntil(() -> adapter.getFooterState() != BaseRecyclerViewAdapter.FooterState.Loading);
        }
        assertEquals(11, rowCount(list));
        assertEquals(BaseRecyclerViewAdapter.FooterState.NoMoreData, adapter.getFooterState());

        // cancelling the newest (first row) turns it cancelled with a delete action; deleting drops it
        clickIn(list, 0, R.id.bt_action);
        confirm();
        Backend.waitUntil(() -> Backend.texts(row(list, 0)).contains("已取消"));
        assertTrue(Backend.texts(row(list, 0)).contains("删除"));
        clickIn(list, 0, R.id.bt_action);
        confirm();
        Backend.waitUntil(() -> !Backend.texts(list).contains("已取消"));
        // After the delete, 10 rows remain.
        assertEquals(10, rowCount(list));

        // A house appointment opens the house detail, also with from_type 1.
        Intent house = clickRow(appoint, list, "未看房");
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(1, house.getIntExtra("from_type", 0));
    }

    @Test
    public void myBookListShowsDepositsByStatus() {
        meTab(USER);
        // Started with a plain intent, since no screen navigates to the deposit list.
        MyBookListActivity books = Robolectric.buildActivity(MyBookListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBookListActivity.class)).setup().get();
        String[][] expected = {{"已预定", "已过期"}, {"已预定"}, {"已过期"}};
        // Three tabs: all, booked and expired.
        for (int tab = 0; tab < 3; tab++) {
            ((ViewGroup) books.findViewById(R.id.tab_layouts)).getChildAt(tab).performClick();
            RecyclerView list = pageList(books, tab);
            final int count = expected[tab].length;
            Backend.waitUntil(() -> rowCount(list) == count);
            List<String> texts = Backend.texts(list);
            for (String state : expected[tab]) assertTrue(tab + ": " + texts, texts.contains(state));
        }
        // The booked tab shows the deposit amount with two decimals.
        assertTrue(Backend.texts(pageList(books, 1)).contains("订金：￥500.00"));
    }

    @Test
    public void bookDetailShowsTheDepositAndPaysIt() {
        MainTabActivity main = meTab(USER);
        // Opens the detail of booking 2 directly.
        BookDetailActivity.start(main, 2);
        BookDetailActivity detail = Backend.started(main, BookDetailActivity.class);
        View root = detail.findViewById(android.R.id.content);
        // 未支付 shows once the deposit record has loaded.
        Backend.waitUntil(() -> Backend.texts(root).contains("未支付"));
        List<String> texts = Backend.texts(root);
        assertTrue(texts.toString(), texts.contains("¥500.00") && texts.contains("翠苑一区-12幢-1单元-3层-301"));
        assertTrue(texts.contains("立即支付"));
        detail.findViewById(R.id.bt_commit).performClick();
        Intent pay = next(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the deposit as a two-decimal string and an order starting with DF.
        assertEquals("500.00", pay.getStringExtra("total_amount"));
        assertTrue(pay.getStringExtra("order").startsWith("DF"));
        // Lets the main loop run its due tasks between the two taps.
        Backend.advance(0);
        detail.findViewById(R.id.tv_contract).performClick();
        // The contract row opens contract 2.
        assertEquals(2, next(detail).getIntExtra("contract_id", 0));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in afresh (the account singleton outlives Robolectric's reset of preferences) and shows the Me tab. */
    public static MainTabActivity meTab(String mobile) {
        Backend.server();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        Backend.login(mobile, PWD, 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_three).performClick();
        // Waits until the Me tab has loaded the user's profile into the account manager.
        Backend.waitUntil(() -> AccountManager.getInstance(main).getUserInfo() != null);
        return main;
    }

    public static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return Backend.started(from, type);
    }

    public static String token() {
        // Token of the current login, for direct requests.
        return AccountManager.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }

    public static RecyclerView list(Activity activity, int id) {
        // Laid out at once, so its rows exist before they are searched.
        return layout((RecyclerView) activity.findViewById(id));
    }

    /** The list of the view pager's page `index` (a fragment of the screen's tabs), once that page exists. */
    public static RecyclerView pageList(Activity activity, int index) {
        Fragment[] page = new Fragment[1];
        Backend.waitUntil(() -> {
            View decor = activity.getWindow().getDecorView();
            // Measuring and laying out the whole window on each poll makes the pager create and
            // attach its page fragments.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Pager fragments carry tags ending in a colon and their position, and a page
                // counts only once its view exists.
                if (f.getTag() != null && f.getTag().endsWith(":" + index) && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        });
        return layout((RecyclerView) page[0].getView().findViewById(R.id.lv_list));
    }

    /** The next activity the screen started (permission requests skipped). */
    public static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertNotNull(intent);
        return intent;
    }

    /** Lays the list out tall enough to hold every row. */
    public static RecyclerView layout(RecyclerView list) {
        // 20000 px tall, so every row of these lists is bound at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Rows bound to data (the footer row not counted). */
    public static int rowCount(RecyclerView list) {
        layout(list);
        int size = ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getItems().size();
        int n = 0;
        // Children whose adapter position is at least the data size are the footer, so they are
        // not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) < size) n++;
        }
        return n;
    }

    public static View row(RecyclerView list, int position) {
        layout(list);
        // Laid out first, since findViewHolderForAdapterPosition finds only bound rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row showing the text and returns the intent it started. */
    public static Intent clickRow(Activity activity, RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose texts contain the text is tapped. If none does, the assertion
            // error below lists what was shown.
            if (Backend.texts(list.getChildAt(i)).toString().contains(text)) {
                list.getChildAt(i).performClick();
                return next(activity);
            }
        }
        throw new AssertionError("no row " + text + " in " + Backend.texts(list));
    }

    public static void clickIn(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    static void clickText(ViewGroup root, String text) {
        // Message types are matched exactly on their name text, and that text view is tapped, not
        // the row.
        layout((RecyclerView) root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View tv = root.getChildAt(i).findViewById(R.id.tv_type_name);
            if (tv != null && text.equals(((TextView) tv).getText().toString())) {
                tv.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** Presses the positive button of the newest dialog. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that holds at once, so the wait returns after its first check.
        Backend.waitUntil(() -> true);
    }

    /** Lets the list report a scroll to its end at rest, as a finished fling does. */
    public static void scrollToEnd(RecyclerView list) {
        layout(list);
        // Scrolls to the last adapter position, footer included, and lays out again so the new
        // positions take effect.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        // Calls RecyclerView's internal dispatch by reflection: a downward move of one pixel, then
        // state 0 (idle). Scroll listeners see this as a scroll that came to rest at the end.
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrolled", ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(int.class, 1));
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged", ReflectionHelpers.ClassParameter.from(int.class, 0));
    }
}
