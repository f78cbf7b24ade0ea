/*
 * Runs the order list screen against the test backend. It logs in the seeded person account and
 * takes the first fee of its first bill. It then creates an order for that fee with
 * OrderMultipleCreateRequest and opens OrderListActivity directly. On the first ViewPager page the
 * new order must be the top row, and tapping it must open PayActivity with the returned order
 * number and the fee amount. On the second page the first paid row's channel text must match the
 * pay type that PaymentDetailActivity loads.
 */
package com.galrono.ulive_client.activity.me.wallet;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.activity.common.PayActivity;
import com.galrono.ulive_client.activity.me.bill.PaymentDetailActivity;
import com.galrono.ulive_client.api.BillListRequest;
import com.galrono.ulive_client.api.OrderMultipleCreateRequest;
import com.galrono.ulive_client.controller.AccountManager;
import com.galrono.ulive_client.entity.BillInfo;
import com.galrono.ulive_client.entity.FeeTypeInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.galrono.ulive_client.Backend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The order records screen nothing opens (OrderListActivity): the unpaid tab pays an order again, the paid tab
 * opens the payment detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Runs after every test, whether it passed or failed, so what Backend.closeStarted handles is
     * done before the next test.
     */
    @After
    public void close() {
        Backend.closeStarted();
    }

    @Test
    public void orderList_unpaidTabPaysAnOrderAndPaidTabOpensItsDetail() throws Exception {
        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // AccountManager is fetched per application with getInstance, so logging out first stops a
        // token left by an earlier test from being reused by this login.
        account.logout();
        Backend.login("13800000001", "12345678", 1);
        // Takes the first bill of the first entry the bill list returns; get(0) throws if the
        // account has no bill, so the test depends on seeded bills.
        BillInfo bill = call(l -> new BillListRequest().request(account.getToken(), 1, 1, l))
                .getBeanList(BillInfo.class).get(0).getBill_data().get(0);
        FeeTypeInfo fee = bill.getBill_fee_list().get(0);
        // The payload names one bill and one fee line carrying that fee's id and full amount, so
        // the order's total is fee.getAmount(), which the pay screen is checked against below.
        JSONArray chosen = new JSONArray().put(new JSONObject().put("bill_id", bill.getId()).put("bill_free_data",
                new JSONArray().put(new JSONObject().put("bill_fee_id", fee.getBill_fee_id()).put("amount", fee.getAmount()))));
        String orderNo = call(l -> new OrderMultipleCreateRequest().request(account.getToken(), 0, chosen, l))
                .getStringDataByKey("order_no");
        // setup() drives the activity through create, start and resume, which is what starts its
        // pages loading.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)).setup().get();
        ViewPager pages = orders.findViewById(R.id.vp_order_layout);

        // The list is looked up inside page 0's own view because both pages use the id lv_list; a
        // lookup on the activity would find whichever comes first.
        RecyclerView unpaid = pages.getChildAt(0).findViewById(R.id.lv_list);
        // The rows arrive asynchronously, so the test waits for the first child before reading it.
        Backend.waitUntil(() -> unpaid.getChildCount() > 0);
        // Position 0 must be the order created above, so the unpaid list is expected newest first
        // and titled with the rent bill label.
        View newest = unpaid.getChildAt(0);
        assertEquals("租金账单", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        newest.performClick();
        PayActivity pay = Backend.started(orders, PayActivity.class);
        assertEquals("账单编号：" + orderNo, ((TextView) pay.findViewById(R.id.tv_order)).getText().toString());
        assertEquals("￥" + fee.getAmount(), ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());

        // getChildAt(1) relies on the ViewPager already holding the neighbouring page's view,
        // which its default offscreen limit of one page keeps created.
        pages.setCurrentItem(1);
        RecyclerView paid = pages.getChildAt(1).findViewById(R.id.lv_list);
        Backend.waitUntil(() -> paid.getChildCount() > 0);
        String channel = ((TextView) paid.getChildAt(0).findViewById(R.id.tv_pay)).getText().toString();
        // The label is a fixed prefix followed by the channel; a trailing dash is rejected, and
        // the label itself is the failure message so a bad value is shown.
        assertTrue(channel, channel.startsWith("支付方式:") && !channel.endsWith("-"));
        paid.getChildAt(0).performClick();
        PaymentDetailActivity detail = Backend.started(orders, PaymentDetailActivity.class);
        TextView type = detail.findViewById(R.id.tv_pay_type);
        // The detail screen fills tv_pay_type after its own request, so the test waits until it
        // has any text.
        Backend.waitUntil(() -> type.length() > 0);
        assertEquals(channel.substring("支付方式:".length()), type.getText().toString());
    }
}
