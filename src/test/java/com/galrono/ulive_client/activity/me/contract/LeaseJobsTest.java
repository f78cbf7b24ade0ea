/*
 * Drives the lease screens reached from the Me tab with Robolectric against the Backend test
 * server. It covers the lease list by status tab, a lease's detail and contract, the check-out
 * fees of an ended lease, e-sign signing with an issued code, rent installments, the contract tab
 * before login, and an expired token. Most tests log into a seeded person or company account and
 * only read its data. The signing tests instead create a fresh account through newTenant, which
 * holds one offered lease, so the seeded leases keep their status. rows switches a ViewPager tab
 * and waits for its fragment's list to answer. It then lays the list out tall enough that every
 * row exists as a child, and row picks one row by text.
 */
package com.galrono.ulive_client.activity.me.contract;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.common.WebViewActivity;
import com.galrono.ulive_client.activity.me.UndoActivity;
import com.galrono.ulive_client.activity.me.installment.InstallMentListActivity;
import com.galrono.ulive_client.activity.me.installment.PaymentDetailActivity;
import com.galrono.ulive_client.activity.user.LoginActivity;
import com.galrono.ulive_client.adapter.BaseRecyclerViewAdapter;
import com.galrono.ulive_client.api.EsignAuthListRequest;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.fragment.tab.TabContractFragment;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.function.Consumer;

import static com.galrono.ulive_client.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leases, e-sign, check-out and rent installments (JOBS.md 32–36), from the Me tab against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaseJobsTest {

    /**
     * Seeded accounts. PERSON holds leases HT20240001, HT20240002 and HT20230009 and one
     * installment. COMPANY, which logs in with type 2, holds two signed leases.
     */
    private static final String PERSON = "13800000001";
    private static final String COMPANY = "13800000002";
    private static final String PASSWORD = "12345678";

    /**
     * Builds a fresh main screen and taps the third tab. It then taps the given menu entry and
     * returns the screen Backend.started reports for that tap. Unlike fromMe in RepairJobsTest, it
     * does not wait for the entry to exist first.
     */
    private static <T extends Activity> T fromMeTab(int menuId, Class<T> type) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_three).performClick();
        Backend.waitUntil(() -> true);
        main.findViewById(menuId).performClick();
        return Backend.started(main, type);
    }

    /** Shows tab `index` of a pager screen and returns the rows of its list once its answer is shown. */
    private static List<View> rows(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_layouts);
        // The fragment behind a page is attached only once the pager shows it, so the current item
        // is set before its view is read.
        pager.setCurrentItem(index);
        // getItem is expected to hand back the fragment the pager is showing; its view is read
        // directly below.
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        Backend.waitUntil(() -> tab.getView() != null);
        RecyclerView list = tab.getView().findViewById(R.id.lv_list);
        View empty = tab.getView().findViewById(R.id.lf_load_fail);
        // The adapter counts a footer row, so a count of 1 means no leases have arrived yet. An
        // empty answer is recognised by the failure view becoming visible instead.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() > 1 || empty.getVisibility() == View.VISIBLE);
        return laidOut(list);
    }

    /** The item rows of a list (footer left out), all laid out. */
    private static List<View> laidOut(RecyclerView list) {
        // Measuring and laying out at exactly 1080 × 20000 pixels makes RecyclerView bind every
        // row as a child, not only those that fit a phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Footer rows are left out by view type, so sizes like 3 in job 32 count only lease
            // rows.
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() != BaseRecyclerViewAdapter.TYPE_FOOTER) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Returns the first row containing the text and throws an AssertionError naming the row count
     * when none does.
     */
    private static View row(List<View> rows, String text) {
        for (View row : rows) {
            // Matching is done on the string form of the row's text list, so part of one text is
            // enough. For example, "HT" matches any lease number, and job 34 relies on this.
            if (Backend.texts(row).toString().contains(text)) return row;
        }
        throw new AssertionError("no row with " + text + " in " + rows.size() + " rows");
    }

    /**
     * All texts in the screen's window, as the list's string form. This differs from
     * RepairJobsTest.shown, which joins with "|".
     */
    private static String shown(Activity screen) {
        return Backend.texts(screen.getWindow().getDecorView()).toString();
    }

    /**
     * A new person account, logged in, holding one lease to sign that the landlord's side offered (on house 1012, which
     * is under offer already, so no listing changes); e-sign authenticated when asked. Returns the lease id.
     */
    private static int newTenant(boolean authenticated) {
        // A fresh account gets a lease offered by the server on house 1012. The returned id is
        // later used to read the e-sign code the server issues for it.
        String mobile = Backend.newAccount();
        int leaseId = Backend.server().offerLease(mobile, 1012);
        // Logs in only after the offer, so the lease lists built next already include it.
        Backend.login(mobile, PASSWORD, 1);
        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        if (authenticated) {
            // Authenticates the account for e-sign through the app's own request class.
            // Backend.call supplies the listener to the request.
            call(l -> new EsignAuthListRequest().request(account.getToken(), "王小明", "330106199203041234", 1, "", l));
            UserInfo[] info = new UserInfo[1];
            // Re-reads the user so that the e-sign status kept by AccountManager reflects the
            // authentication. Only onSuccess matters; the poll below waits for it.
            account.refreshUserInfo(new AccountManager.UserInfoListener() {
                public void onStart() {
                }

                public void onSuccess(UserInfo user) {
                    info[0] = user;
                }

                public void onFailure(ErrorObject error) {
                }
            });
            Backend.waitUntil(() -> info[0] != null);
        }
        // Checks the precondition each test relies on: e-sign status is 1 after authentication and
        // 0 without it.
        assertEquals(authenticated ? 1 : 0, account.getUserInfo().getEsign_status());
        return leaseId;
    }

    private static String page(String url) throws Exception {
        // The "\\A" delimiter makes the whole stream a single token, so next returns the full
        // page. An empty page makes Scanner.next throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void job32_listsLeasesByStatus() {
        Backend.login(PERSON, PASSWORD, 1);
        ContractListActivity list = fromMeTab(R.id.menu_item_contract, ContractListActivity.class);

        // Tab 0 lists all leases; tabs 1 to 3 hold those to sign, those signed and those ended, in
        // the order the tab labels appear in the contract tab test.
        List<View> all = rows(list, 0);
        assertEquals(3, all.size());
        List<String> toSign = Backend.texts(row(all, "HT20240002"));
        // The lease to sign offers signing, shows its monthly rent and offers no installment; the
        // lease in force shows the reverse.
        assertTrue(toSign.toString(), toSign.containsAll(Arrays.asList("待签署", "签约", "￥3000.00/月")) && !toSign.contains("分期"));
        List<String> inForce = Backend.texts(row(all, "HT20240001"));
        assertTrue(inForce.toString(), inForce.containsAll(Arrays.asList("履行中", "分期")) && !inForce.contains("签约"));

        List<View> pending = rows(list, 1);
        assertEquals(1, pending.size());
        row(pending, "HT20240002");
        row(rows(list, 2), "HT20240001");
        List<View> ended = rows(list, 3);
        assertEquals(1, ended.size());
        row(ended, "HT20230009");
    }

    @Test
    public void job33_showsLeaseDetailAndItsContract() {
        Backend.login(PERSON, PASSWORD, 1);
        ContractListActivity list = fromMeTab(R.id.menu_item_contract, ContractListActivity.class);
        row(rows(list, 0), "HT20240001").performClick();
        ContractDetailActivity detail = Backend.started(list, ContractDetailActivity.class);
        // The lease number is filled from the server's answer, so its presence shows that the
        // detail has loaded.
        Backend.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_contract_no)).getText().length() > 0);
        String text = shown(detail);
        assertTrue(text, text.contains("HT20240001") && text.contains("押一付三") && text.contains("12个月") && text.contains("￥4000.00/月"));
        // A lease in force hides both the sign link and the check-out section.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_sign).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_tuifang).getVisibility());

        detail.findViewById(R.id.bt_electronic_contract).performClick();
        ContractSignActivity contract = Backend.started(detail, ContractSignActivity.class);
        assertTrue(shown(contract).contains("我的合同"));
        assertEquals(View.GONE, contract.findViewById(R.id.bt_cancel).getVisibility());
        contract.findViewById(R.id.bt_commit).performClick();
        // Committing on a signed contract opens it in a browser. The intent is read from the
        // shadow rather than started.
        Intent browser = shadowOf(contract).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/files/contract-HT20240001.html"));
    }

    @Test
    public void job33_showsTheCheckOutListOfAnEndedLease() {
        Backend.login(PERSON, PASSWORD, 1);
        ContractListActivity list = fromMeTab(R.id.menu_item_contract, ContractListActivity.class);
        row(rows(list, 3), "HT20230009").performClick();
        ContractDetailActivity detail = Backend.started(list, ContractDetailActivity.class);
        // Only an ended lease shows the check-out order link, and only after its detail has
        // loaded.
        Backend.waitUntil(() -> detail.findViewById(R.id.tv_exit_order).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_exit_order).performClick();
        ExitRoomDetailActivity checkOut = Backend.started(detail, ExitRoomDetailActivity.class);
        ViewGroup fees = checkOut.findViewById(R.id.ll_fee_layout);
        // Three fee rows: the deposit refund, the utilities settlement and the cleaning fee.
        Backend.waitUntil(() -> fees.getChildCount() == 3);
        String text = shown(checkOut);
        assertTrue(text, text.contains("押金退还") && text.contains("￥-2900.00") && text.contains("水电结算") && text.contains("保洁费"));
        // The deposit refund of -2900.00 plus the other two fees, 326.50 together, gives the total
        // of -2573.50.
        assertEquals("￥-2573.50", ((TextView) checkOut.findViewById(R.id.tv_total_money)).getText().toString());
    }

    @Test
    public void job34_signsWithTheIssuedCodeAndRefusesAWrongOne() throws Exception {
        // A new authenticated tenant whose only lease waits to be signed, so tab 1 holds exactly
        // that row.
        int leaseId = newTenant(true);
        ContractListActivity list = fromMeTab(R.id.menu_item_contract, ContractListActivity.class);
        row(rows(list, 1), "待签署").findViewById(R.id.bt_sign).performClick();
        ContractSignActivity sign = Backend.started(list, ContractSignActivity.class);

        // The signing screen loads the server's contract template into its WebView. The URL is
        // kept so the page can be fetched again after signing.
        String url = shadowOf((WebView) sign.findViewById(R.id.wv_web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ConfigUtils.getApiBaseUrl() + "/api/signing/template?"));
        // Fetches the page over HTTP outside the WebView to check the contract content and status.
        String contract = page(url);
        assertTrue(contract, contract.contains("房屋租赁合同") && contract.contains("王小明") && contract.contains("待签署"));

        sign.findViewById(R.id.bt_commit).performClick();
        // Waits both for the server to have issued a code for this lease and for the code dialog
        // with its input field to be showing.
        Backend.waitUntil(() -> Backend.server().esignCode(leaseId) != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        String code = Backend.server().esignCode(leaseId);
        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        codeDialog.findViewById(R.id.bt_commit).performClick();
        Backend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the dialog open so the user can retry.
        assertTrue(codeDialog.isShowing());

        ((EditText) codeDialog.findViewById(R.id.et_code)).setText(code);
        codeDialog.findViewById(R.id.bt_commit).performClick();
        // The right code closes the code dialog and shows an alert. Tapping its positive button
        // finishes the signing screen.
        Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(codeDialog.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitUntil(sign::isFinishing);

        // Advances the clock so the list screen can refresh after the signing screen finishes.
        Backend.advance(1000);
        // rows is re-run on each poll until the to-sign tab is empty; the only lease then shows as
        // in force.
        Backend.waitUntil(() -> rows(list, 1).isEmpty());
        View signed = row(rows(list, 0), "HT");
        assertTrue(Backend.texts(signed).contains("履行中"));
        assertEquals(View.GONE, signed.findViewById(R.id.bt_sign).getVisibility());
        // The same template URL now reports the lease as signed.
        assertTrue(page(url).contains("已签署"));

        // Signing the lease creates a bill to pay and removes the to-do item for signing.
        UndoActivity todo = fromMeTab(R.id.menu_item_undo, UndoActivity.class);
        Backend.waitUntil(() -> shown(todo).contains("您有待缴账单"));
        assertFalse(shown(todo).contains("您有一份租约待签署"));
    }

    @Test
    public void job35_appliesForRentInstallments() {
        Backend.login(PERSON, PASSWORD, 1);
        ContractListActivity list = fromMeTab(R.id.menu_item_contract, ContractListActivity.class);
        View inForce = row(rows(list, 2), "HT20240001");
        // Pops every activity started so far; the loop body is empty on purpose. This way, the
        // peek below can only see the installment screen.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // the home tab's permission request
        }
        inForce.findViewById(R.id.bt_stages).performClick();
        // peekNextStartedActivity waits for the start without consuming it, so Backend.started can
        // still read it.
        Backend.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        WebViewActivity form = Backend.started(list, WebViewActivity.class);
        assertTrue(shown(form).contains("租了么信息完善"));
        String url = shadowOf((WebView) form.findViewById(R.id.web_view)).getLastLoadedUrl();
        String base = ConfigUtils.getApiBaseUrl();
        // The installment form URL carries an appId, a 32-character lowercase hex sign, and the
        // repayment page as its last parameter, unencoded.
        assertTrue(url, url.startsWith(base + "/h5/zulemo?appId=") && url.matches(".*&sign=[0-9a-f]{32}&url=" + base + "/h5/repayment$"));
    }

    @Test
    public void job36_listsInstallmentsAndTheirRepayments() {
        Backend.login(PERSON, PASSWORD, 1);
        InstallMentListActivity list = fromMeTab(R.id.menu_item_installment, InstallMentListActivity.class);
        List<View> all = rows(list, 0);
        // One installment order in total. It also appears in tab 2, while tab 3 has none.
        assertEquals(1, all.size());
        assertTrue(Backend.texts(all.get(0)).containsAll(Arrays.asList("订单编号：ZLM20240001", "履行中", "审核结果：审核通过", "￥4000.00")));
        row(rows(list, 2), "ZLM20240001");
        assertTrue(rows(list, 3).isEmpty());

        rows(list, 0).get(0).performClick();
        PaymentDetailActivity detail = Backend.started(list, PaymentDetailActivity.class);
        ViewGroup plan = detail.findViewById(R.id.ll_pay_warp_layout);
        // Twelve repayment rows, one per month of the 12-month lease.
        Backend.waitUntil(() -> plan.getChildCount() == 12);
        assertEquals("48000.00", ((TextView) detail.findViewById(R.id.tv_loan_amount)).getText().toString());
        // The loan of 48000.00 is 12 × 4000.00. The 40000.00 left is two 4000.00 periods less,
        // matching row 1 paid and row 2 not yet paid.
        assertEquals("40000.00", ((TextView) detail.findViewById(R.id.tv_surplus_amount)).getText().toString());
        assertTrue(Backend.texts(plan.getChildAt(1)).contains("已还款"));
        assertFalse(Backend.texts(plan.getChildAt(2)).contains("已还款"));

        detail.findViewById(R.id.bt_pay).performClick();
        WebViewActivity pay = Backend.started(detail, WebViewActivity.class);
        assertEquals(ConfigUtils.getApiBaseUrl() + "/h5/repayment", shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void contractBillDetail_showsOneBillPeriodWithItsFees() {
        Backend.login(PERSON, PASSWORD, 1);
        // Opens the bill screen directly for bill id 1 instead of going through the lease screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractBillDetailActivity.class).putExtra("id", 1);
        ContractBillDetailActivity bill = Robolectric.buildActivity(ContractBillDetailActivity.class, intent).setup().get();
        ViewGroup fees = bill.findViewById(R.id.ll_bill_warp_layout);
        Backend.waitUntil(() -> fees.getChildCount() == 3);
        String text = shown(bill);
        assertTrue(text, text.contains("押金") && text.contains("租金") && text.contains("物业费") && text.contains("已支付"));
        // The total line reads the period count, two spaces, then the amount.
        assertTrue(((TextView) bill.findViewById(R.id.tv_total)).getText().toString().startsWith("1期  ￥"));
        assertTrue(text, text.contains("最晚付款日："));
    }

    @Test
    public void tabContractFragment_coversTheListsUntilLogin() {
        Backend.server();
        // Logged out, the tab must cover its lists with a login prompt.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabContractFragment tab = new TabContractFragment();
        // commitNow attaches the fragment synchronously, so getView is set by the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.waitUntil(() -> true);
        assertTrue(Backend.texts(tab.getView()).contains("您还没有登录，无法查看租约"));
        // Pops every started activity, so that the login tap's intent is the next one read.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the home tab's permission request and the lists' own token-less answers
        }
        tab.getView().findViewById(R.id.tv_login).performClick();
        // The login link opens LoginActivity from the hosting main screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Backend.login(PERSON, PASSWORD, 1);
        // Advances the clock after login so the tab can react and load the lists.
        Backend.advance(1000);
        // The no-data cover is hidden as soon as the account is logged in, before the list answer
        // arrives.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_no_data).getVisibility());
        Backend.waitUntil(() -> Backend.texts(tab.getView()).toString().contains("HT20240002"));
        assertTrue(Backend.texts(tab.getView()).containsAll(Arrays.asList("全部", "待签约", "已签约", "已完成")));
    }

    @Test
    public void signWithoutEsignAuthentication_opensAuthenticationFirst() {
        // A new tenant without e-sign authentication, holding one lease to sign.
        newTenant(false);
        UndoActivity todo = fromMeTab(R.id.menu_item_undo, UndoActivity.class);
        Backend.waitUntil(() -> shown(todo).contains("您有一份租约待签署"));
        // The to-do list is laid out before searching, so its rows exist as children.
        row(laidOut(todo.findViewById(R.id.lv_list)), "您有一份租约待签署").performClick();
        ContractListActivity list = Backend.started(todo, ContractListActivity.class);

        View pending = row(rows(list, 1), "待签署");
        // Without authentication, the sign button opens the authentication screen instead of
        // signing.
        pending.findViewById(R.id.bt_sign).performClick();
        EsignAuthActivity auth = Backend.started(list, EsignAuthActivity.class);
        assertTrue(shown(auth).contains("您还没有进行过实名认证，实名认证通过才能在线签约"));

        // Tapping the same pending row's body opens the lease detail. There, the electronic
        // contract is hidden and the sign link also leads to authentication.
        pending.performClick();
        ContractDetailActivity detail = Backend.started(list, ContractDetailActivity.class);
        Backend.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_contract_no)).getText().length() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.bt_electronic_contract).getVisibility());
        detail.findViewById(R.id.tv_sign).performClick();
        Backend.started(detail, EsignAuthActivity.class);
    }

    @Test
    public void companyWithAllLeasesSigned_hasNothingToSign() {
        // COMPANY logs in with type 2.
        Backend.login(COMPANY, PASSWORD, 2);
        ContractListActivity list = fromMeTab(R.id.menu_item_contract, ContractListActivity.class);
        List<View> all = rows(list, 0);
        assertEquals(2, all.size());
        for (View lease : all) {
            assertEquals(View.GONE, lease.findViewById(R.id.bt_sign).getVisibility());
        }
        assertTrue(rows(list, 1).isEmpty());
    }

    @Test
    public void expiredToken_logsOutAndOpensLogin() {
        Backend.login(PERSON, PASSWORD, 1);
        ContractListActivity list = fromMeTab(R.id.menu_item_contract, ContractListActivity.class);
        // Loads tab 0 first, so the token has been used successfully before it is expired.
        rows(list, 0);
        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // The server expires the token. Switching tabs then sends a request with it, and the
        // answer makes the app log out.
        Backend.server().expireToken(account.getToken());
        ((ViewPager) list.findViewById(R.id.vp_layouts)).setCurrentItem(1);
        Backend.waitUntil(list::isFinishing);
        // The stored token is cleared, the list closes, and the login screen is started.
        assertFalse(account.hasToken());
        Backend.started(list, LoginActivity.class);
    }
}
