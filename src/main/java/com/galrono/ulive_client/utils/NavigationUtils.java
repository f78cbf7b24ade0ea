/*
 * Opens a car-route web navigation page between two points, in whichever app handles ACTION_VIEW
 * for that URL.
 */
package com.galrono.ulive_client.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 没有地图应用时，用浏览器打开高德网页导航
 */
public class NavigationUtils {

    public static void startAmapWebNavigation(Activity activity, String fromLongitude, String fromLatitude,
                                              String toLongitude, String toLatitude) {
        // Each point is written as longitude before latitude; the values are concatenated without
        // URL encoding.
        String url = "https://uri.amap.com/navigation?from=" + fromLongitude + "," + fromLatitude
                + "&to=" + toLongitude + "," + toLatitude + "&mode=car&coordinate=gaode&callnative=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this check, startActivity would throw ActivityNotFoundException when no app can
        // open the URL; here the call just does nothing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
