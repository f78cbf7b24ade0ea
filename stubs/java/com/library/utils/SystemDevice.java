// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// reads the device's display metrics once at start.
package com.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemDevice {

    private static DisplayMetrics displayMetrics;

    public static void initDevice(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
