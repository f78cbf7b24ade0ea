/*
 * Location helpers: they check whether GPS or network location is on and whether fine location
 * permission is missing, and open the matching settings screen. The permission check picks its API
 * from the device's Android level and the app's target level. The settings opener falls back to
 * the general settings screen when the chosen one cannot be started.
 */
package com.galrono.ulive_client.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;

public class LocationUtil
{
    /**
     * 判断是否有位置信息
     */
    public static boolean isLocationEnabled(Context context)
    {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS定位提供地理位置
        boolean isGPS = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过网络隧道来提供地理位置
        boolean isNetwork = lm
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGPS || isNetwork;
    }

    /**
     * 返回 true 表示精确定位权限被拒绝
     */
    public static boolean isLocationPermissionDenied(Context context)
    {
        boolean permissionMissing = true;
        // If the package lookup fails, the target level stays 1, which routes the check through
        // PermissionChecker below.
        int targetSdkVersion = 1;
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Below Android 6.0 permissions are granted at install time, so nothing is reported
        // missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (targetSdkVersion >= Build.VERSION_CODES.M)
            {
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_DENIED)
                {
                    permissionMissing = false;
                }
            }
            else
            {
                if (PermissionChecker.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PermissionChecker.PERMISSION_DENIED)
                {
                    permissionMissing = false;
                }
            }
        }
        else
        {
            permissionMissing = false;
        }
        return permissionMissing;
    }

    public static void openLocationSettings(final Activity activity, int reqCode)
    {
        Intent intent = new Intent();
        // reqCode 0 opens the location source settings; any other value opens this app's details
        // page, where its permissions can be changed.
        if (reqCode == 0)
        {
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
        else
        {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // If no activity handles the chosen screen, the same intent is retried with the
            // general settings action, and a second failure is only printed.
            intent.setAction(Settings.ACTION_SETTINGS);
            try
            {
                activity.startActivity(intent);
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }
}
