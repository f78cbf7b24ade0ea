package com.galrono.ulive_client.pay;

import android.content.Intent;
import android.widget.TextView;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The pay test screen nothing opens: its buttons query an order that was never made through the Alipay and WeChat
 * channels; the stand-in knows no such order (an empty order number) and the screen shows nothing new.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTestActivityTest {

    @Test
    public void payTest_buttonsQueryNoOrderAndLeaveTheResultBlank() {
        Backend.login("13800000001", "12345678", 1);
        PayTestActivity screen = Robolectric.buildActivity(PayTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayTestActivity.class)).setup().get();
        screen.findViewById(R.id.tv_alipay_pay).performClick();
        Backend.advance(100);
        screen.findViewById(R.id.tv_wx_pay).performClick();
        int[] loops = {0};
        Backend.waitUntil(() -> ++loops[0] > 60);
        assertEquals("支付结果", ((TextView) screen.findViewById(R.id.tv_result)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
