package com.galrono.ulive_client.activity.me;

import com.galrono.ulive_client.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugMewTest {
    @Test
    public void fresh() {
        String m = MeListsJobsTest.newAccount();
        try {
            MeListsJobsTest.meTab(m);
        } finally {
            System.out.println("TOASTS " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        }
    }
}
