/*
 * Tests the wallet flows reached from the Me tab: listing and unbinding a bank card, an empty
 * reload, binding a debit and a credit card, the bind form's checks, the coupon page and claiming
 * in the coupon center. Most tests set up state by calling API requests directly, such as bind,
 * unbind and e-sign auth. They then check the screens, or act on a screen and confirm the result
 * through a request. Navigation and row lookups come from MeListsJobsTest's shared helpers. submit
 * and pick here fill the bind form and answer its wheel dialog. Lists and results arrive
 * asynchronously, so checks go through Backend.waitUntil.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.me.Coupons.CouponsCenterActivity;
import com.galrono.ulive_client.activity.me.bill.TodoBillActivity;
import com.galrono.ulive_client.activity.me.contract.EsignAuthActivity;
import com.galrono.ulive_client.api.BankListRequest;
import com.galrono.ulive_client.api.BindBankRequest;
import com.galrono.ulive_client.api.EsignAuthListRequest;
import com.galrono.ulive_client.api.LoadMyCouponRequest;
import com.galrono.ulive_client.api.UnBindBankRequest;
import com.galrono.ulive_client.event.NotifyDispatcher;
import com.galrono.ulive_client.entity.BankInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.galrono.ulive_client.activity.me.MeListsJobsTest.USER;
import static com.galrono.ulive_client.Backend.call;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.confirm;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.layout;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.list;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.meTab;
import static com.galrono.ulive_client.Backend.newAccount;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.next;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.pageList;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.row;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.rowCount;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.tap;
import static com.galrono.ulive_client.activity.me.MeListsJobsTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 40-43 (bank cards and coupons) from the Me tab's wallet and coupon float, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Test
    public void job40_walletListsTheCardsAndUnbindsOne() {
        // Each call uses a fresh account, so the card block holds exactly the one card bound by
        // request.
        WalletHomeActivity wallet = walletWithOneCard();
        View cards = wallet.findViewById(R.id.ll_bank_warp);
        // The masked number's last four digits come from the card number bound in
        // walletWithOneCard, and the kind label from its card type 1.
        assertTrue(Backend.texts(cards).containsAll(Arrays.asList("储蓄卡", "**** **** **** 0001")));

        cards.findViewById(R.id.bt_unbind_bank).performClick();
        confirm();
        // The empty layout showing is the sign that the wallet reloaded after the confirmed
        // unbind.
        Backend.waitUntil(() -> wallet.findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("解绑成功!", ShadowToast.getTextOfLatestToast());
        // The server must agree: the bank list data, with spaces removed, is an empty JSON array.
        assertEquals("[]", call(l -> new BankListRequest().request(token(), l)).getData().replace(" ", ""));
    }

    @Test
    public void job40_aReloadedEmptyCardListDropsTheOldRows() {
        WalletHomeActivity wallet = walletWithOneCard();
        ViewGroup cards = wallet.findViewById(R.id.ll_bank_warp);

        // the card goes elsewhere (another device); the wallet's list is then reloaded
        int cardId = call(l -> new BankListRequest().request(token(), l)).getBeanList(BankInfo.class).get(0).getCard_id();
        call(l -> new UnBindBankRequest().request(token(), cardId, l));
        // The reload is started by dispatching this event name with a null payload through
        // NotifyDispatcher, not by any action on the wallet screen.
        NotifyDispatcher.getInstance().onEvent("flag_auto_verify_notify", null);
        Backend.waitUntil(() -> wallet.findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
        // Once the empty state shows, the card container must have no children; rows kept from the
        // first load would fail here.
        assertEquals(0, cards.getChildCount());
    }

    @Test
    public void job41_bindsADebitAndACreditCardTypingTheNumber() {
        // A new account has no cards, which is why the empty layout is the state waited for.
        String mobile = newAccount();
        WalletHomeActivity wallet = tap(meTab(mobile), R.id.menu_item_wallet, WalletHomeActivity.class);
        Backend.waitUntil(() -> wallet.findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
        BindBankActivity debit = tap(wallet, R.id.tv_add_bank, BindBankActivity.class);
        // scanning: the OCR stand-in answers unavailable, so no camera opens and the number is typed
        debit.findViewById(R.id.iv_bank_icon).performClick();
        // A wait on a condition that is already true, used throughout as a pause between an action
        // and its check.
        Backend.waitUntil(() -> true);
        // Drains every started intent and requires each to have no component, so tapping the scan
        // icon launched no explicit screen.
        for (Intent started; (started = shadowOf(debit).getNextStartedActivity()) != null; ) assertNull(started.getComponent());
        submit(debit, "王五", "6217000000000000002", "110101199003071234", mobile);
        Backend.waitUntil(() -> Backend.texts(debit.findViewById(R.id.layout_auto_count)).contains("绑卡成功"));
        // The success message sits in the layout_auto_count panel; advancing the clock 4000 ms
        // lets its timed step run, after which the bind screen must be finishing.
        Backend.advance(4000);
        assertTrue(debit.isFinishing());
        View cards = wallet.findViewById(R.id.ll_bank_warp);
        // The wallet list must then show the bank name for the debit number.
        Backend.waitUntil(() -> Backend.texts(cards).contains("中国建设银行"));

        BindBankActivity.start(wallet);
        BindBankActivity credit = Backend.started(wallet, BindBankActivity.class);
        credit.findViewById(R.id.item_bank_type_layout).performClick();
        // Row 1 of the card type wheel is the credit type, which also makes ll_credit_layout
        // visible for the expiry date and safety code.
        pick(1);
        assertEquals("信用卡", ((TextView) credit.findViewById(R.id.tv_bank_type)).getText().toString());
        assertEquals(View.VISIBLE, credit.findViewById(R.id.ll_credit_layout).getVisibility());
        credit.findViewById(R.id.item_expire_date_layout).performClick();
        // -1 leaves the expiry wheel at its default and only confirms.
        pick(-1);
        ((EditText) credit.findViewById(R.id.tv_safe_code)).setText("123");
        submit(credit, "王五", "6225750000000000003", "110101199003071234", mobile);
        Backend.waitUntil(() -> Backend.texts(credit.findViewById(R.id.layout_auto_count)).contains("绑卡成功"));
        Backend.advance(4000);
        Backend.waitUntil(() -> Backend.texts(cards).contains("信用卡"));
        // Both cards must now be listed, with the credit card's bank, its masked last four digits
        // and the earlier debit card's label.
        assertTrue(Backend.texts(cards).containsAll(Arrays.asList("招商银行", "**** **** **** 0003", "储蓄卡")));
    }

    @Test
    public void bindingChecksEmptyFieldsCardAndIdNumbersAndCreditDetails() {
        MainTabActivity main = meTab(USER);
        BindBankActivity.start(main);
        BindBankActivity bind = Backend.started(main, BindBankActivity.class);
        // Each row blanks exactly one of the four fields; index 4 holds the toast the form must
        // show for that row.
        String[][] empty = {{"", "6222020000000000001", "110101199003071234", USER, "输入本人姓名"},
                {"张三", "", "110101199003071234", USER, "输入开户行卡号"},
                {"张三", "6222020000000000001", "", USER, "输入持卡人身份证号"},
                {"张三", "6222020000000000001", "110101199003071234", "", "输入银行预留手机号"}};
        for (String[] c : empty) {
            submit(bind, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        View panel = bind.findViewById(R.id.layout_auto_count);
        // An 8-digit card number passes the empty check but fails the format check, which is
        // reported in the panel rather than a toast; after 4000 ms the panel must be GONE again.
        submit(bind, "张三", "62220212", "110101199003071234", USER);
        Backend.waitUntil(() -> Backend.texts(panel).contains("银行卡号格式不正确"));
        Backend.advance(4000);
        assertEquals(View.GONE, panel.getVisibility());
        // A 14-digit id number fails the format check that the 18-digit one above passes.
        submit(bind, "张三", "6222020000000000001", "11010119900307", USER);
        Backend.waitUntil(() -> Backend.texts(panel).contains("身份证号码格式不正确"));
        Backend.advance(4000);

        // With the credit type chosen, the form asks for an expiry date and then a safety code;
        // neither submit gets through, so the screen must not be finishing.
        bind.findViewById(R.id.item_bank_type_layout).performClick();
        pick(1);
        submit(bind, "张三", "6222020000000000001", "110101199003071234", USER);
        assertEquals("选择卡有效期", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.item_expire_date_layout).performClick();
        pick(-1);
        submit(bind, "张三", "6222020000000000001", "110101199003071234", USER);
        assertEquals("输入安全码", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void job42_myCouponsListedWithUseAndGetMore() {
        WalletHomeActivity wallet = tap(meTab(USER), R.id.menu_item_wallet, WalletHomeActivity.class);
        ((ViewGroup) wallet.findViewById(R.id.tab_layouts)).getChildAt(1).performClick();
        RecyclerView coupons = pageList(wallet, 1);
        // The seeded user is expected to hold exactly two coupons.
        Backend.waitUntil(() -> rowCount(coupons) == 2);
        List<String> texts = Backend.texts(coupons);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新人专享券", "限时券", "仅安居优家使用", "满2000元可用")));
        // newest first: the expired 限时券 is marked, the unused 新人专享券 offers 去使用
        assertEquals(View.VISIBLE, row(coupons, 0).findViewById(R.id.iv_used_status).getVisibility());
        // An expired coupon hides its use button, so only row 1 can be tapped to use a coupon.
        assertEquals(View.GONE, row(coupons, 0).findViewById(R.id.tv_apply).getVisibility());
        row(coupons, 1).findViewById(R.id.tv_apply).performClick();
        assertEquals(TodoBillActivity.class.getName(), next(wallet).getComponent().getClassName());
        wallet.findViewById(R.id.br_get_coupons).performClick();
        assertEquals(CouponsCenterActivity.class.getName(), next(wallet).getComponent().getClassName());
    }

    @Test
    public void job43_couponCenterClaimsARunningBatch() {
        String mobile = newAccount();
        MainTabActivity main = meTab(mobile);
        // Real-name authentication is done first by request and must return err_no 0, because
        // claiming without it leads to EsignAuthActivity, as the next test shows.
        assertEquals(0, call(l -> new EsignAuthListRequest().request(token(), "王五", "110101199003071234", 1, "", l)).getErr_no());
        CouponsCenterActivity center = tap(main, R.id.lv_float, CouponsCenterActivity.class);
        RecyclerView list = list(center, R.id.lv_list);
        // The center lists four batches: row 0 is one that can be claimed now, and row 1 shows a
        // countdown to its start.
        Backend.waitUntil(() -> rowCount(list) == 4);
        List<String> first = Backend.texts(row(list, 0));
        assertTrue(first.toString(), first.contains("仅安居优家使用") && first.contains("满3000元可用"));
        assertTrue(Backend.texts(row(list, 1)).toString().contains("距开始还剩"));

        row(list, 0).findViewById(R.id.bt_obtain).performClick();
        // Claiming raises an alert dialog; confirming it must open WalletHomeActivity, and the
        // claimed coupon must appear in the account's own coupon data.
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm();
        assertEquals(WalletHomeActivity.class.getName(), next(center).getComponent().getClassName());
        String mine = call(l -> new LoadMyCouponRequest().request(token(), 1, 20, l)).getData();
        assertTrue(mine, mine.contains("租金抵扣券"));
    }

    @Test
    public void claimingWithoutAuthenticationOrTwiceIsRefused() {
        MainTabActivity main = meTab(newAccount());
        CouponsCenterActivity center = tap(main, R.id.lv_float, CouponsCenterActivity.class);
        RecyclerView list = list(center, R.id.lv_list);
        Backend.waitUntil(() -> rowCount(list) == 4);
        row(list, 0).findViewById(R.id.bt_obtain).performClick();
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        confirm();
        // For an account with no real-name auth, confirming the claim dialog opens the
        // authentication screen instead.
        assertEquals(EsignAuthActivity.class.getName(), next(center).getComponent().getClassName());

        assertEquals(0, call(l -> new EsignAuthListRequest().request(token(), "王五", "110101199003071234", 1, "", l)).getErr_no());
        row(list, 0).findViewById(R.id.bt_obtain).performClick();
        // After auth by request, the same button claims again: the dialog shows, and the list
        // still has four rows, which means it was reloaded in place.
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && rowCount(list) == 4);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        row(list, 0).findViewById(R.id.bt_obtain).performClick();
        // A third tap on the same batch must be refused with the already-claimed toast.
        Backend.waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    /** A new account with one debit card bound by request, its wallet open with the card shown. */
    private static WalletHomeActivity walletWithOneCard() {
        // Binds the card by BindBankRequest before the wallet opens, so the wallet's first load
        // already includes it.
        MainTabActivity main = meTab(newAccount());
        BankInfo card = new BankInfo();
        card.setCard_user("王五");
        card.setUser_idno("110101199003071234");
        card.setCard_no("6222020000000000001");
        // Card type 1 is the type the wallet labels as a debit card in job40.
        card.setCard_type(1);
        card.setMobile("13900000009");
        assertEquals(0, call(l -> new BindBankRequest().request(token(), card, l)).getErr_no());
        WalletHomeActivity wallet = tap(main, R.id.menu_item_wallet, WalletHomeActivity.class);
        // The test waits for the bank name of the bound number, which shows that the wallet's
        // first list load has finished.
        Backend.waitUntil(() -> Backend.texts(wallet.findViewById(R.id.ll_bank_warp)).contains("中国工商银行"));
        return wallet;
    }

    /**
     * Sets all four text fields on every call, so an empty string is how a field is left blank,
     * and then taps commit.
     */
    private static void submit(BindBankActivity bind, String name, String cardNo, String idNo, String phone) {
        ((EditText) bind.findViewById(R.id.tv_user_name)).setText(name);
        ((EditText) bind.findViewById(R.id.tv_bank_no)).setText(cardNo);
        ((EditText) bind.findViewById(R.id.tv_ic_card)).setText(idNo);
        ((EditText) bind.findViewById(R.id.tv_phone)).setText(phone);
        bind.findViewById(R.id.by_commit).performClick();
        Backend.waitUntil(() -> true);
    }

    /** In the picker dialog now shown: selects row `value` of its first wheel (-1 keeps it) and confirms. */
    private static void pick(int value) {
        Backend.waitUntil(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The content frame's first child is the dialog's inflated layout. Its child 0 is taken as
        // the button bar and child 1 as the container of wheels.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        if (value >= 0) ((NumberPicker) wheels.getChildAt(0)).setValue(value);
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        // The last child of the bar is taken as the confirm button.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }
}
