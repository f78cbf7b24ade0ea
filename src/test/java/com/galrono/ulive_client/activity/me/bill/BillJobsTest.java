/*
 * Drives the bill, order and payment flows reached from the Me tab under Robolectric and checks
 * each screen's texts against what the Backend server holds. Every test logs in through fromMeTab,
 * which keeps the MainTabActivity controller in a field so close can tear it down together with
 * every activity Backend saw started. Screens fill from asynchronous requests, so the helpers tap
 * a view and then let the looper run, and they wait for a matching row, dialog or text before
 * reading it. Tests pass data between screens by reading it off one screen, such as an amount,
 * order number or period, and comparing it on the next.
 */
package com.galrono.ulive_client.activity.me.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.activity.me.wallet.PaymentListActivity;
import com.galrono.ulive_client.activity.me.wallet.WalletHomeActivity;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.api.BankListRequest;
import com.galrono.ulive_client.api.BindBankRequest;
import com.galrono.ulive_client.api.UnBindBankRequest;
import com.galrono.ulive_client.entity.BankInfo;
import com.galrono.ulive_client.widget.common.PaySelectBankDialog;
import com.alibaba.fastjson.JSON;
import com.galrono.ulive_client.widget.CouponsChooseDialog;
import com.galrono.ulive_client.widget.common.SmsVerifyDialog;
import com.galrono.ulive_client.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.galrono.ulive_client.Backend.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 37–39 and 44 (bills, orders and payment) from the Me tab against the backend stand-in. Payment is billing:
 * an order stays unpaid unless the test marks it paid in the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    /**
     * Two existing accounts share one password: PERSON logs in as user type 1 and COMPANY as user
     * type 2.
     */
    private static final String PERSON = "13800000001";
    private static final String COMPANY = "13800000002";
    private static final String PWD = "12345678";

    /**
     * Set by fromMeTab and read by close; it stays null if a test fails before logging in, which
     * is why close checks for null.
     */
    private ActivityController<MainTabActivity> main;

    @After
    public void close() {
        // Started activities close first, and then the main tab goes through pause, stop and
        // destroy in lifecycle order.
        Backend.closeStarted();
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void job37_listsFeesAndOrdersTheChosenOnesWithACoupon() {
        TodoBillActivity bills = billsOf(PERSON);
        List<String> shown = Backend.texts(bills.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("阳光花园-3栋-2单元-1001 • 张三") && shown.contains("待缴账单"));
        tap(bills.findViewById(R.id.bt_pay));
        // Paying with nothing ticked only raises a toast and opens no coupon dialog.
        assertEquals("请选择要支付费用!", ShadowToast.getTextOfLatestToast());

        View rent = feeRow(bills, "租金");
        // substring(1) drops the currency sign, so a fee shown as ￥3000.00 parses to 3000.0.
        double amount = Double.parseDouble(text(rent, R.id.tv_fee_money).substring(1));
        tap(rent.findViewById(R.id.cb_select));
        // With only one fee ticked, the total must equal that fee's shown amount.
        assertEquals(text(rent, R.id.tv_fee_money), text(bills, R.id.tv_total_money));
        tap(bills.findViewById(R.id.bt_pay));
        CouponsChooseDialog coupons = shown(CouponsChooseDialog.class);
        RecyclerView list = coupons.findViewById(R.id.lv_list);
        // The coupon list loads after the dialog shows, so the first child is tapped only once a
        // row exists.
        Backend.waitUntil(() -> list.getChildCount() > 0);
        assertTrue(Backend.texts(list).contains("新人专享券"));
        tap(list.getChildAt(0));

        PayActivity pay = payScreen(bills);
        // The picked coupon takes 200 off the fee, so a fee of 3000.00 must show as ￥2800.00,
        // formatted with two decimals to match the screen.
        assertEquals(String.format("￥%.2f", amount - 200), text(pay, R.id.tv_money));
        assertEquals("已优惠￥200.00", text(pay, R.id.tv_discount_amount));
        assertTrue(text(pay, R.id.tv_order).startsWith("账单编号：ZD"));

        // Back on the bills, a fee no coupon applies to is ordered without the coupon picked before.
        tap(rent.findViewById(R.id.cb_select));
        // Rent is unticked first, so only this fee is ordered, and the pay screen must show its
        // full amount with no discount.
        View fee = feeRow(bills, "物业费");
        tap(fee.findViewById(R.id.cb_select));
        tap(bills.findViewById(R.id.bt_pay));
        PayActivity feePay = payScreen(bills);
        assertEquals(text(fee, R.id.tv_fee_money), text(feePay, R.id.tv_money));
        assertEquals("无", text(feePay, R.id.tv_discount_amount));
    }

    @Test
    public void job37_swipingTheRoomsShowsTheSecondRoomsBills() {
        TodoBillActivity bills = billsOf(PERSON);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        // The first bill's period is recorded so the wait below can tell when the list has
        // switched rooms.
        String first = text(undo.getChildAt(0), R.id.tv_period);
        // A finger drags the room carousel from right to left.
        View banner = bills.findViewById(R.id.ll_banner);
        long down = SystemClock.uptimeMillis();
        // Nine events, 20 ms apart, run the finger from 90% of the banner's width down to 10% at
        // half its height: a DOWN at i=0, MOVEs for i=1..7 and an UP at i=8.
        float y = banner.getHeight() / 2f;
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            banner.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, action, banner.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        // The swipe has worked once the first bill's period differs from the one recorded before
        // it.
        Backend.waitUntil(() -> undo.getChildCount() > 0 && !first.equals(text(undo.getChildAt(0), R.id.tv_period)));
        assertEquals("￥3000.00", text(feeRow(bills, "租金"), R.id.tv_fee_money));
    }

    @Test
    public void job37_unsignedLeaseAsksToSignFirst() {
        String mobile = newAccount();
        // The fresh account is given a lease that it has not signed, so paying its bill must first
        // ask it to sign.
        Backend.server().offerLease(mobile, 1012);
        TodoBillActivity bills = billsOf(mobile);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        tap(undo.getChildAt(0).findViewById(R.id.cb_select));
        tap(bills.findViewById(R.id.bt_pay));
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先签署合同", shadowOf(ask).getMessage().toString());
        // Confirming the dialog must open the e-signature screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.awaitStarted(bills, EsignAuthActivity.class);
    }

    @Test
    public void job38_companyBillsSearchRoomsAndOpenTheirBills() {
        CompanyBillActivity company = fromMeTab(COMPANY, 2, R.id.menu_item_bill, CompanyBillActivity.class);
        RecyclerView rooms = company.findViewById(R.id.lv_list);
        // The company account starts with two rooms, which the count field must also show.
        Backend.waitUntil(() -> rooms.getChildCount() == 2);
        assertEquals("杭州云帆科技有限公司", text(company, R.id.tv_name));
        assertEquals("2", text(company, R.id.tv_room_count));

        EditText search = company.findViewById(R.id.et_search_name);
        // The search text is padded with spaces, yet the count still drops to one, so the padding
        // does not block the match.
        search.setText(" 王五 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitUntil(() -> "1".equals(text(company, R.id.tv_room_count)));
        // The count label and the list update separately, so the test waits for each before
        // reading the remaining row.
        Backend.waitUntil(() -> rooms.getChildCount() == 1);
        String room = text(rooms.getChildAt(0), R.id.tv_name);
        tap(rooms.getChildAt(0).findViewById(R.id.rl_warp_layout));
        TodoBillActivity bills = Backend.awaitStarted(company, TodoBillActivity.class);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        Backend.waitUntil(() -> undo.getChildCount() > 0);
        // The room's name read from the company list must appear on the bills screen it opens.
        assertTrue(Backend.texts(bills.getWindow().getDecorView()).contains(room));
    }

    @Test
    public void job39_paysByCardWithSmsAndStaysUnpaid() {
        TodoBillActivity bills = billsOf(PERSON);
        tap(feeRow(bills, "租金").findViewById(R.id.cb_select));
        tap(bills.findViewById(R.id.bt_pay));
        // Tapping the dialog's bottom area goes on without a coupon, which the pay screen confirms
        // with no discount.
        tap(shown(CouponsChooseDialog.class).findViewById(R.id.rl_bottom_layout));
        PayActivity pay = payScreen(bills);
        assertEquals("无", text(pay, R.id.tv_discount_amount));
        // The card bound to PERSON by default is the one preselected.
        assertEquals("中国工商银行", text(pay, R.id.tv_bank_name));

        // Card payment is chosen before paying, so the SMS check follows.
        tap(pay.findViewById(R.id.item_bank_layout));
        tap(pay.findViewById(R.id.bt_pay));
        SmsVerifyDialog sms = shown(SmsVerifyDialog.class);
        String code = Backend.server().smsCode(PERSON);
        ((EditText) sms.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(sms.findViewById(R.id.bt_commit));
        Backend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the dialog open for another try.
        assertTrue(sms.isShowing());

        ((EditText) sms.findViewById(R.id.et_code)).setText(code);
        tap(sms.findViewById(R.id.bt_commit));
        // Each check advances the clock 50 ms so the pay screen's order polling can run until it
        // gives up and finishes.
        Backend.waitUntil(() -> {
            Backend.advance(50);
            return pay.isFinishing();
        });
        // The order was never marked paid, so polling ends in the timeout toast.
        assertEquals("查询订单超时,请稍后再试", ShadowToast.getTextOfLatestToast());
        Backend.waitUntil(() -> text(bills, R.id.tv_total_money).equals("￥0.00"));
        // feeRow waits until the rent row is listed again, so the fee is still unpaid after the
        // reload.
        feeRow(bills, "租金");
    }

    @Test
    public void job39_paidWhenTheOrderIsMarkedPaidAndTheFeeShowsAsPaid() {
        TodoBillActivity bills = billsOf(PERSON);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        String period = text(undo.getChildAt(0), R.id.tv_period);
        View fee = feeRow(bills, "物业费");
        String amount = text(fee, R.id.tv_fee_money);
        tap(fee.findViewById(R.id.cb_select));
        tap(bills.findViewById(R.id.bt_pay));
        PayActivity pay = payScreen(bills);
        // The order number is whatever follows the label prefix, for example ZD followed by its
        // digits.
        String orderNo = text(pay, R.id.tv_order).substring("账单编号：".length());
        tap(pay.findViewById(R.id.item_bank_layout));
        tap(pay.findViewById(R.id.bt_pay));
        SmsVerifyDialog sms = shown(SmsVerifyDialog.class);
        ((EditText) sms.findViewById(R.id.et_code)).setText(Backend.server().smsCode(PERSON));
        tap(sms.findViewById(R.id.bt_commit));
        // The order is marked paid only after the SMS step has closed the dialog, and
        // markOrderPaid must report that it found the order.
        Backend.waitUntil(() -> !sms.isShowing());
        assertTrue(Backend.server().markOrderPaid(orderNo));
        Backend.waitUntil(() -> {
            Backend.advance(50);
            return pay.isFinishing();
        });
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The bills reload the unpaid tab on the success; its answer resets the total.
        Backend.waitUntil(() -> text(bills, R.id.tv_total_money).equals("￥0.00"));

        tap(bills.findViewById(R.id.bt_has_pay));
        RecyclerView paid = bills.findViewById(R.id.lv_has_list);
        // On the paid tab, a row's name joins the bill period and the fee name with two spaces.
        View row = row(paid, R.id.tv_fee_name, period + "  物业费");
        assertEquals(amount, text(row, R.id.tv_fee_money));
        tap(row);
        BillDetailActivity detail = Backend.awaitStarted(bills, BillDetailActivity.class);
        Backend.waitUntil(() -> text(detail, R.id.tv_pay_status).length() > 0);
        assertEquals("已支付", text(detail, R.id.tv_pay_status));
        // The detail must carry the same order number, card channel and amount that the earlier
        // screens showed.
        assertEquals(orderNo, text(detail, R.id.tv_bill_no));
        assertEquals("银行卡", text(detail, R.id.tv_pay_type));
        assertEquals(amount, text(detail, R.id.tv_money));
    }

    @Test
    public void job39_theCardRowChangesTheCard() {
        TodoBillActivity bills = billsOf(PERSON);
        // The logged-in token lets the test bind a second card directly through the API, outside
        // the UI.
        String token = AccountManager.getInstance(bills).getToken();
        BankInfo card = new BankInfo();
        card.setCard_user("张三");
        card.setUser_idno("330106199001011234");
        card.setCard_no("6217000000000000002");
        card.setCard_type(1);
        card.setMobile(PERSON);
        // err_no 0 means the bind succeeded, so the card picker then lists the default card plus
        // this one.
        assertEquals(0, Backend.call(l -> new BindBankRequest().request(token, card, l)).getErr_no());
        try {
            tap(feeRow(bills, "租金").findViewById(R.id.cb_select));
            tap(bills.findViewById(R.id.bt_pay));
            tap(shown(CouponsChooseDialog.class).findViewById(R.id.rl_bottom_layout));
            PayActivity pay = payScreen(bills);
            assertEquals("中国工商银行", text(pay, R.id.tv_bank_name));
            tap(pay.findViewById(R.id.bank_layout));
            PaySelectBankDialog cards = shown(PaySelectBankDialog.class);
            // Child 1 is the second card row, the one just bound; picking it must change the bank
            // shown on the pay screen.
            tap(((ViewGroup) cards.findViewById(R.id.ll_bank_warp_layout)).getChildAt(1).findViewById(R.id.item_layout));
            assertEquals("中国建设银行", text(pay, R.id.tv_bank_name));
        } finally {
            // The finally block unbinds every listed card whose number ends in 0002, so the extra
            // card does not stay on PERSON even when an assertion fails.
            for (BankInfo b : JSON.parseArray(Backend.call(l -> new BankListRequest().request(token, l)).getData(), BankInfo.class)) {
                if (b.getCard_no().endsWith("0002")) Backend.call(l -> new UnBindBankRequest().request(token, b.getCard_id(), l));
            }
        }
    }

    @Test
    public void job39_weChatAndAlipayGiveTheirOwnOutcome() {
        TodoBillActivity bills = billsOf(PERSON);
        tap(feeRow(bills, "租金").findViewById(R.id.cb_select));
        tap(bills.findViewById(R.id.bt_pay));
        tap(shown(CouponsChooseDialog.class).findViewById(R.id.rl_bottom_layout));
        PayActivity pay = payScreen(bills);

        // WeChat answers through the app's WXPayEntryActivity that it did not pay; the screen says so and stays.
        tap(pay.findViewById(R.id.item_wx_layout));
        tap(pay.findViewById(R.id.bt_pay));
        WXPayEntryActivity answer = Backend.awaitStarted(pay, WXPayEntryActivity.class);
        // The WeChat entry activity finishes as soon as it has relayed its answer.
        assertTrue(answer.isFinishing());
        Backend.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading dialog is hidden and the pay screen stays open for another
        // attempt.
        assertFalse(pay.loadingDialog.isShowing());
        assertFalse(pay.isFinishing());

        // Alipay answers that it cannot pay; the screen shows that answer and stays.
        tap(pay.findViewById(R.id.item_zfb_layout));
        tap(pay.findViewById(R.id.bt_pay));
        // The Alipay path reports its own message instead of the WeChat one.
        Backend.waitUntil(() -> "支付宝不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void job44_paymentRecordsOpenTheirDetail() {
        WalletHomeActivity wallet = fromMeTab(PERSON, 1, R.id.menu_item_wallet, WalletHomeActivity.class);
        // The right-hand header button opens the payment records.
        tap(wallet.findViewById(R.id.ll_right));
        PaymentListActivity records = Backend.awaitStarted(wallet, PaymentListActivity.class);
        RecyclerView list = records.findViewById(R.id.lv_list);
        Backend.waitUntil(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        String money = text(first, R.id.tv_money);
        // The channel is whatever follows the payment-method label in the row.
        String channel = text(first, R.id.tv_pay).substring("支付方式:".length());
        assertTrue(money, money.startsWith("¥ "));
        tap(first);
        PaymentDetailActivity detail = Backend.awaitStarted(records, PaymentDetailActivity.class);
        Backend.waitUntil(() -> text(detail, R.id.tv_money).length() > 0);
        // The list shows the sign as ¥ followed by a space, and the detail shows the full-width ￥
        // with no space, so ¥ 120.00 must appear as ￥120.00.
        assertEquals("￥" + money.substring(2), text(detail, R.id.tv_money));
        assertEquals(channel, text(detail, R.id.tv_pay_type));
        assertTrue(text(detail, R.id.tv_period_time).startsWith("交易时间：20"));
        // The first line of the detail's breakdown is the first-instalment entry.
        assertTrue(Backend.texts(detail.findViewById(R.id.ll_list)).get(0).startsWith("首期  "));
    }

    /** Logs in afresh (the account manager outlives tests) and opens a Me tab menu entry. */
    private <T extends Activity> T fromMeTab(String mobile, int userType, int menuId, Class<T> type) {
        // Logging out first makes each call start from an empty session, even when the previous
        // test left someone logged in.
        Backend.server();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        Backend.login(mobile, PWD, userType);
        main = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tabs = main.get();
        // The user info loads after the tab opens, and the menu is tapped only once it has
        // arrived.
        tabs.findViewById(R.id.rl_tab_three).performClick();
        Backend.waitUntil(() -> AccountManager.getInstance(tabs).getUserInfo() != null);
        tap(tabs.findViewById(menuId));
        return Backend.awaitStarted(tabs, type);
    }

    /**
     * The bills screen is returned only once its unpaid list has at least one bill, so callers can
     * read child 0 at once.
     */
    private TodoBillActivity billsOf(String person) {
        TodoBillActivity bills = fromMeTab(person, 1, R.id.menu_item_bill, TodoBillActivity.class);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        Backend.waitUntil(() -> undo.getChildCount() > 0);
        return bills;
    }

    /** The pay screen the bills started, once its pay modes and default card are shown. */
    private static PayActivity payScreen(TodoBillActivity bills) {
        PayActivity pay = Backend.awaitStarted(bills, PayActivity.class);
        // The bank name fills in last, so a non-empty name means the pay modes and default card
        // are in place.
        Backend.waitUntil(() -> text(pay, R.id.tv_bank_name).length() > 0);
        return pay;
    }

    /** A tap, then the main looper runs (ButterKnife's click gate reopens on the next loop). */
    private static void tap(View view) {
        view.performClick();
        // A condition that is already true still lets the looper run once, which is enough to
        // reopen the click gate.
        Backend.waitUntil(() -> true);
    }

    private static String text(Activity screen, int id) {
        // The id must name a TextView on the screen; otherwise the cast or the null view throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The fee row of the given name in the first unpaid bill. */
    private static View feeRow(TodoBillActivity bills, String fee) {
        RecyclerView list = bills.findViewById(R.id.lv_undo_list);
        // Only the first unpaid bill's fee layout is searched, so fees in later bills are never
        // found.
        return row((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_fee_layout), R.id.tv_fee_name, fee);
    }

    /** The child of a list whose text view of the given id shows the text, once there is one. */
    private static View row(ViewGroup list, int id, String text) {
        // A one-element array holds the match because the lambda cannot assign a local; if several
        // children match, the last one wins.
        View[] found = new View[1];
        Backend.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(id);
                if (name != null && text.equals(name.getText().toString())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The newest showing dialog of the given type, once there is one. */
    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        Backend.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Later dialogs in the shown list overwrite earlier ones, so the last showing
                // dialog of the type is returned, and hidden ones are skipped.
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}
