package com.galrono.ulive_client.activity.me.bill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.MainTabActivity;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.widget.CouponsChooseDialog;
import com.galrono.ulive_client.widget.common.SmsVerifyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    @Test
    public void job37_explore() {
        Backend.login("13800000001", "12345678", 1);
        TodoBillActivity bills = fromMeTab(R.id.menu_item_bill, TodoBillActivity.class);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        Backend.waitUntil(() -> undo.getChildCount() > 0);
        System.out.println("[bills] " + Backend.texts(bills.getWindow().getDecorView()));
        feeRow(bills, "租金").findViewById(R.id.cb_select).performClick();
        Backend.waitUntil(() -> true);
        System.out.println("[total] " + ((TextView) bills.findViewById(R.id.tv_total_money)).getText());
        bills.findViewById(R.id.bt_pay).performClick();
        Dialog coupons = shown(CouponsChooseDialog.class);
        RecyclerView cl = coupons.findViewById(R.id.lv_list);
        Backend.waitUntil(() -> cl.getChildCount() > 0);
        System.out.println("[coupons] " + Backend.texts(coupons.getWindow().getDecorView()));
        cl.getChildAt(0).performClick();
        PayActivity pay = waitStarted(bills, PayActivity.class);
        Backend.waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_bank_name)).length() > 0);
        System.out.println("[pay] " + Backend.texts(pay.getWindow().getDecorView()));
        tap(pay.findViewById(R.id.item_bank_layout));
        tap(pay.findViewById(R.id.bt_pay));
        Dialog sms = shown(SmsVerifyDialog.class);
        System.out.println("[sms] " + Backend.texts(sms.getWindow().getDecorView()));
        ((EditText) sms.findViewById(R.id.et_code)).setText(Backend.server().smsCode("13800000001"));
        sms.findViewById(R.id.bt_commit).performClick();
        Backend.waitUntil(() -> {
            Backend.advance(50);
            return pay.isFinishing();
        });
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        Backend.waitUntil(() -> true);
        System.out.println("[bills] " + Backend.texts(bills.getWindow().getDecorView()));
    }

    @Test
    public void job39_exploreWallets() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Backend.login("13800000001", "12345678", 1);
        TodoBillActivity bills = fromMeTab(R.id.menu_item_bill, TodoBillActivity.class);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        Backend.waitUntil(() -> undo.getChildCount() > 0);
        feeRow(bills, "物业费").findViewById(R.id.cb_select).performClick();
        Backend.waitUntil(() -> true);
        tap(bills.findViewById(R.id.bt_pay));
        PayActivity pay = waitStarted(bills, PayActivity.class);
        Backend.waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_bank_name)).length() > 0);
        System.out.println("[pay] " + Backend.texts(pay.getWindow().getDecorView()));
        tap(pay.findViewById(R.id.item_wx_layout));
        tap(pay.findViewById(R.id.bt_pay));
        Backend.waitUntil(() -> { Backend.advance(50); return false || System.nanoTime() < 0; });
    }

    @Test
    public void job39_exploreAli() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Backend.login("13800000001", "12345678", 1);
        TodoBillActivity bills = fromMeTab(R.id.menu_item_bill, TodoBillActivity.class);
        RecyclerView undo = bills.findViewById(R.id.lv_undo_list);
        Backend.waitUntil(() -> undo.getChildCount() > 0);
        feeRow(bills, "物业费").findViewById(R.id.cb_select).performClick();
        Backend.waitUntil(() -> true);
        tap(bills.findViewById(R.id.bt_pay));
        PayActivity pay = waitStarted(bills, PayActivity.class);
        Backend.waitUntil(() -> ((TextView) pay.findViewById(R.id.tv_bank_name)).length() > 0);
        tap(pay.findViewById(R.id.item_zfb_layout));
        Backend.advance(10000);
        tap(pay.findViewById(R.id.bt_pay));
        try {
            Backend.waitUntil(() -> { Backend.advance(50); return pay.isFinishing(); });
        } finally {
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast() + " started " + shadowOf(pay).peekNextStartedActivity());
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                StackTraceElement[] st = t.getStackTrace();
                StringBuilder b = new StringBuilder();
                for (StackTraceElement e : st) if (e.getClassName().contains("alipay")) b.append("\n   ").append(e);
                if (b.length() > 0) System.out.println("[thread] " + t.getName() + b);
            }
        }
    }

    private static <T extends Activity> T fromMeTab(int menuId, Class<T> type) {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.rl_tab_three).performClick();
        Backend.waitUntil(() -> true);
        main.findViewById(menuId).performClick();
        return waitStarted(main, type);
    }

    /** A tap, then the main looper runs (ButterKnife's click gate reopens on the next loop). */
    private static void tap(View view) {
        view.performClick();
        Backend.waitUntil(() -> true);
    }

    /** The fee row of the given name in the unpaid list. */
    private static View feeRow(TodoBillActivity bills, String fee) {
        RecyclerView list = bills.findViewById(R.id.lv_undo_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup fees = list.getChildAt(i).findViewById(R.id.ll_fee_layout);
            for (int j = 0; fees != null && j < fees.getChildCount(); j++) {
                if (fee.equals(((TextView) fees.getChildAt(j).findViewById(R.id.tv_fee_name)).getText().toString())) {
                    return fees.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no fee " + fee);
    }

    /** The newest showing dialog of the given type, once there is one. */
    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        Backend.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found[0] = d;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Waits until the activity starts one of the given type (other starts, e.g. permission requests, are passed over). */
    private static <T extends Activity> T waitStarted(Activity from, Class<T> type) {
        Backend.waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).peekNextStartedActivity()) != null
                    && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
                shadowOf(from).getNextStartedActivity();
            }
            return next != null;
        });
        return Backend.started(from, type);
    }
}
