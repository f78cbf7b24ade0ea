/*
 * Opens the dialer with the number filled in; FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context
 * start it.
 */
package com.galrono.ulive_client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DialUtil
{
    /**
     * 注意 拨打电话号码 无READ_PHONE_STATE权限
     *
     * @param context     Context
     * @param phoneNumber 电话号码
     */
    public static void dial(Context context, String phoneNumber)
    {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
